/*
 * Converts message queries into API requests, and turns a received-message request into a message
 * query or a topic query.
 */
package com.calvelio.oneclick.conversation.kotlin.model

import com.calvelio.oneclick.model.conversation.MessageRequest

/**
 * The arguments are positional, so their order must match the MessageRequest constructor.
 */
internal fun MessageQuery.toRequest() = MessageRequest(
    organizationId,
    memberId,
    topicId,
    messageId
)

fun MessageReceivedRequest.toMessageQuery() = MessageQuery(
    organizationId = organizationId,
    memberId = memberId,
    topicId = topicId,
    messageId = messageId
)
/**
 * The message id is dropped, which leaves a query for the whole topic.
 */
fun MessageReceivedRequest.toTopicQuery() = TopicQuery(
    organizationId = organizationId,
    memberId = memberId,
    topicId = topicId
)
