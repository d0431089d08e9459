/*
 * Convert query models into TopicsRequest objects for the conversation request layer.
 */
package com.calvelio.oneclick.conversation.kotlin.model

import com.calvelio.oneclick.model.conversation.TopicsRequest

fun ObjectTopicRelationsQuery.toRequest(): TopicsRequest {
    return TopicsRequest(organizationId, memberId).addRelationIds(objectIds)
}

fun TopicsQuery.toRequest(): TopicsRequest {
    return TopicsRequest(organizationId, memberId).apply {
        // A null or blank related id adds no relation, so the request carries only organization
        // and member.
        relatedObjectId?.let { if (!it.isBlank()) addRelationId(it) }
    }
}
