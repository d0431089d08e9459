/*
 * Request setting a topic's circle ids; converts both ways with TopicCirclesUpdateRequest.
 */
package com.calvelio.oneclick.conversation.kotlin.model

data class TopicSetCirclesRequest(
    val organizationId: String,
    val memberId: String,
    val topicId: String,
    val circleIds: List<String>
)
