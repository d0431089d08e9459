/*
 * Converts the Kotlin-layer topic requests to and from the same-named request types in the
 * model.conversation package, field by field. TopicUpdateRequest carries an old and a new Topic:
 * its change checks compare the two, while its builders read only the new one. An empty new circle
 * list means no circle change in both circlesChanged and toUpdateCirclesRequest.
 */
package com.calvelio.oneclick.conversation.kotlin.model

import com.calvelio.oneclick.common.diagnostics.EventProperties
import com.calvelio.oneclick.conversation.model.Topic
import com.calvelio.oneclick.model.conversation.TopicCirclesUpdateRequest

fun TopicCreateRequest.toRequest(): com.calvelio.oneclick.model.conversation.TopicCreateRequest =
    com.calvelio.oneclick.model.conversation.TopicCreateRequest(organizationId, memberId, topic.mapApi())

/**
 * Returns null when the new circle list is empty, so no request is built to set zero circles.
 */
fun TopicUpdateRequest.toUpdateCirclesRequest(): TopicCirclesUpdateRequest? = when(newTopic.circleIds.isEmpty()) {
    true -> null
    false -> TopicCirclesUpdateRequest(organizationId, memberId, newTopic.topicId, newTopic.circleIds)
}

fun TopicUpdateRequest.toUpdateTitleRequest(): com.calvelio.oneclick.model.conversation.TopicSetTitleRequest =
    com.calvelio.oneclick.model.conversation.TopicSetTitleRequest(organizationId, memberId, newTopic.topicId, newTopic.title)

/**
 * Plain string inequality, so a change in case or whitespace alone counts as a change.
 */
fun TopicUpdateRequest.titleChanged() = (oldTopic.title != newTopic.title)

fun TopicUpdateRequest.circlesChanged() = when(newTopic.circleIds.isEmpty()) {
    true -> false
    // Compares the two lists as sets, ignoring order and duplicates: old [a, b] against new [b, a,
    // a] gives false, and old [a] against new [a, b] gives true.
    false -> (newTopic.circleIds.containsAll(oldTopic.circleIds) && oldTopic.circleIds.containsAll(newTopic.circleIds)).not()
}

fun TopicSetCirclesRequest.toRequest(): TopicCirclesUpdateRequest =
    TopicCirclesUpdateRequest(organizationId, memberId, topicId, circleIds)
fun TopicCirclesUpdateRequest.toRequest(): TopicSetCirclesRequest =
    TopicSetCirclesRequest(organizationId, memberId, topicId, circleIds.toList())

fun TopicSetTitleRequest.toRequest(): com.calvelio.oneclick.model.conversation.TopicSetTitleRequest =
    com.calvelio.oneclick.model.conversation.TopicSetTitleRequest(organizationId, memberId, topicId, title)
fun com.calvelio.oneclick.model.conversation.TopicSetTitleRequest.toRequest(): TopicSetTitleRequest =
    TopicSetTitleRequest(organizationId, memberId, topicId, title)
fun TopicSetReadRequest.toRequest(): com.calvelio.oneclick.model.conversation.TopicSetReadRequest =
    com.calvelio.oneclick.model.conversation.TopicSetReadRequest(organizationId, memberId, topicId)

fun TopicSetArchivedRequest.toRequest(): com.calvelio.oneclick.model.conversation.TopicSetArchivedRequest =
    com.calvelio.oneclick.model.conversation.TopicSetArchivedRequest(organizationId, memberId, topicId, isArchived)

/**
 * Stores the topic's related object type under "relation", using "none" when that type is null or
 * empty.
 */
fun EventProperties.addRelation(topic: Topic): EventProperties =
    add("relation", if (topic.relatedObjectType.isNullOrEmpty()) "none" else topic.relatedObjectType)
