/*
 * Maps the parcelable edit request onto the same-named model class, copying all five fields
 * unchanged.
 */
package com.calvelio.oneclick.conversation.kotlin.model

fun UpdateMessageContentRequest.toRequest(): com.calvelio.oneclick.model.conversation.UpdateMessageContentRequest {
    return com.calvelio.oneclick.model.conversation.UpdateMessageContentRequest(
        organizationId, memberId, topicId, messageId, content)
}
