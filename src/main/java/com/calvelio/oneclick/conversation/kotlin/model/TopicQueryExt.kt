/*
 * Turns a topic query into the API's topic or events request, and builds a query from
 * received-notification requests. In every case the organization, member and topic ids pass
 * through in that order.
 */
package com.calvelio.oneclick.conversation.kotlin.model

import com.calvelio.oneclick.model.conversation.TopicEventsRequest
import com.calvelio.oneclick.model.conversation.TopicRequest

fun TopicQuery.toRequest(): TopicRequest {
    return TopicRequest(organizationId, memberId, topicId)
}

fun TopicReceivedRequest.toTopicQuery(): TopicQuery {
    return TopicQuery(organizationId, memberId, topicId)
}

fun TopicChangeReceivedRequest.toTopicQuery(): TopicQuery {
    return TopicQuery(organizationId, memberId, topicId)
}

fun TopicQuery.toEventsRequest(): TopicEventsRequest {
    return TopicEventsRequest(organizationId, memberId, topicId)
}
