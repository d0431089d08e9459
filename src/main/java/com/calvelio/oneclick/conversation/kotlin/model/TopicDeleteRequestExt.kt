/*
 * Copies the delete request field by field into the API model's request of the same name.
 */
package com.calvelio.oneclick.conversation.kotlin.model

fun TopicDeleteRequest.toRequest() = com.calvelio.oneclick.model.conversation.TopicDeleteRequest(
    organizationId,
    memberId,
    topicId
)
