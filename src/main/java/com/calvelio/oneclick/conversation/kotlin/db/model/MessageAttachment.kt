/*
 * One attachment record, linked to its message by messageId, with an Int ordering.
 */
package com.calvelio.oneclick.conversation.kotlin.db.model

public data class MessageAttachment(
    val id: String,
    val messageId: String,
    var blobId: String?,
    var fileName: String?,
    var fileSizeInBytes: Long?,
    var ordering: Int,
)
