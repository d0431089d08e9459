package com.calvelio.oneclick.conversation.kotlin.db.model

/**
 * Bundles a set of messages with a set of attachment action states; either may be null.
 */
data class MessagesAndAttachmentActionStates(
    var messages: Set<MessageAndAttachments>?,
    var attachmentActionStates: Set<MessageAttachmentActionState>?
)
