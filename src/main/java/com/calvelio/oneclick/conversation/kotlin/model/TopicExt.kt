/*
 * Converts topics between three forms: the API model, the stored entity and the conversation
 * model. Data flows API to entity, entity to conversation model, and conversation model back to
 * either the API or the entity. The remaining helpers compare two stored topics to detect title or
 * circle changes, or pick the other party's organization.
 */
package com.calvelio.oneclick.conversation.kotlin.model

import com.calvelio.oneclick.conversation.kotlin.db.model.Topic
import com.calvelio.oneclick.model.conversation.Topics
import com.calvelio.oneclick.conversation.model.Topic as OCTopic
import com.calvelio.oneclick.model.conversation.Topic as TopicApi

fun Topics.map(): List<Topic> {
    return map { it.map() }
}

/**
 * Topics from the API are stored as fetched (shouldFetch false) and never temporary.
 */
fun TopicApi.map(): Topic {
    // A null circle list from the API becomes an empty list, so the stored entity never carries
    // null circles.
    val circleIds = this.circleIds ?: listOf()
    return Topic(
            id = id,
            title = title,
            initiatorOrganizationId = initiatorOrganizationId,
            receiverOrganizationId = receiverOrganizationId,
            isInitiator = initiator,
            relatedObjectId = relatedObjectId,
            relatedObjectType = relatedObjectType,
            archivedOn = archivedOn,
            archivedBy = archivedBy,
            circleIds = circleIds,
            shouldFetch = false,
            isTemp = false
    )
}

fun Topic.map(): OCTopic {
    // Id and temp flag go through the constructor. Every other field is copied onto the new object
    // afterwards.
    return OCTopic(this.id, this.isTemp).also {
        it.title = this.title
        it.initiatorOrganizationId = this.initiatorOrganizationId
        it.receiverOrganizationId = this.receiverOrganizationId
        it.isInitiator = this.isInitiator
        it.relatedObjectId = this.relatedObjectId
        it.relatedObjectType = this.relatedObjectType
        it.archivedOn = this.archivedOn
        it.archivedBy = this.archivedBy
        // Circles are appended to the list the new object already owns rather than replacing it.
        it.circleIds.addAll(this.circleIds)
    }
}

fun OCTopic.mapApi(): TopicApi {
    return TopicApi().also {
        it.id = this.topicId
        it.title = this.title
        it.initiatorOrganizationId = this.initiatorOrganizationId
        it.receiverOrganizationId = this.receiverOrganizationId
        it.setInitiator(this.isInitiator)
        it.relatedObjectId = this.relatedObjectId
        it.relatedObjectType = this.relatedObjectType
        it.archivedOn = this.archivedOn
        it.archivedBy = this.archivedBy
        // An empty circle set leaves the API field at whatever a fresh TopicApi holds, instead of
        // assigning an empty list.
        if (this.circleIds.isNotEmpty()) {
            // toList hands the API object its own copy, so later edits to the conversation topic's
            // circles do not leak into it.
            it.circleIds = this.circleIds.toList()
        }
    }
}

/**
 * Keeps the temp flag but always resets shouldFetch to false.
 */
fun OCTopic.map(): Topic {
    return Topic(
            id = topicId,
            title = title,
            initiatorOrganizationId = initiatorOrganizationId,
            receiverOrganizationId = receiverOrganizationId,
            isInitiator = isInitiator,
            relatedObjectId = relatedObjectId,
            relatedObjectType = relatedObjectType,
            archivedOn = archivedOn,
            archivedBy = archivedBy,
            circleIds = circleIds.toList(),
            shouldFetch = false,
            isTemp = this.isTemp
    )
}

fun OCTopic.getContactOrganizationId(): String {
    // The contact is always the opposite side. When this member's organization initiated the
    // topic, the receiver is returned, otherwise the initiator.
    val organizationId = if (isInitiator) {
        receiverOrganizationId
    } else {
        initiatorOrganizationId
    }

    return organizationId
}

fun Topic.titleChanged(other: Topic, ignoreCase: Boolean): Boolean {
    // With ignoreCase true, "Plan" versus "plan" counts as unchanged. With ignoreCase false it
    // counts as changed.
    return !this.title.equals(other.title, ignoreCase = ignoreCase)
}

fun Topic.circlesChanged(other: Topic): Boolean {
    // Mutual containment compares the lists as sets, ignoring order and duplicates. For example,
    // [a, b] against [b, a, a] is unchanged, while [a] against [a, b] is changed.
    return !this.circleIds.containsAll(other.circleIds) || !other.circleIds.containsAll(this.circleIds)
}

fun Topic.stateChanged(other: Topic): Boolean {
    return false
}
