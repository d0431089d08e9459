/*
 * Holds message editor state for one topic, including content, attachments and a cancelling flag.
 */
package com.calvelio.oneclick.conversation.kotlin.model

data class MessageEditorData(
    val topicId: String,
    val content: String?,
    val sendId: String?,
    val isCancelling: Boolean,
    var attachments: Set<MessageEditorAttachmentData>?
)
