/*
 * Converts to the conversation model request, passing the five ids and leaving out
 * currentMessageContent.
 */
package com.calvelio.oneclick.conversation.kotlin.model

fun AttachmentDeleteRequest.toRequest() = com.calvelio.oneclick.model.conversation.AttachmentDeleteRequest(
    this.organizationId,
    this.memberId,
    this.topicId,
    this.messageId,
    this.attachmentId
)
