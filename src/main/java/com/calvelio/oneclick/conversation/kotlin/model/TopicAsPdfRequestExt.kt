/*
 * Adapts a PDF export request to a TopicRequest and compares it with a messages query by
 * organization, member and topic.
 */
package com.calvelio.oneclick.conversation.kotlin.model

import com.calvelio.oneclick.model.conversation.TopicRequest

fun TopicAsPdfRequest.toTopicRequest() =
    TopicRequest(
        organizationId,
        memberId,
        topicId,
    )

/**
 * Keys are the fields which immutably define the query.
 */
fun TopicAsPdfRequest.hasSameKeys(query: MessagesQuery?) =
    query != null && query.organizationId == organizationId &&
        query.memberId == memberId &&
        query.topicId == topicId
