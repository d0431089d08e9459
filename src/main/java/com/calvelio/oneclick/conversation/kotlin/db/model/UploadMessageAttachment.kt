/*
 * Links an upload and a sent message to one attachment and URI.
 */
package com.calvelio.oneclick.conversation.kotlin.db.model

data class UploadMessageAttachment(
    val uploadId: String,
    val sendMessageId: String,
    val uriString: String,
    val attachment: MessageAttachment
)
