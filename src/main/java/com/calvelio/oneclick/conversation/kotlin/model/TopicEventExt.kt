/*
 * Converts topic events between the API event, the stored TopicEvent row and the TopicEventItem
 * used by the conversation model. API events carry no topic id, so the caller supplies one when
 * storing them. The event type is stored as an Int and turned back into an enum through
 * TopicEventType.get.
 */
package com.calvelio.oneclick.conversation.kotlin.model

import com.calvelio.oneclick.conversation.kotlin.db.model.TopicEvent
import com.calvelio.oneclick.conversation.model.TopicEventItem
import com.calvelio.oneclick.conversation.model.TopicEventType
import com.calvelio.oneclick.model.conversation.TopicEvents

fun TopicEvents.map(topicId: String): List<TopicEvent> = this.map { it.map(topicId) }

fun com.calvelio.oneclick.model.conversation.TopicEvent.map(topicId: String) = TopicEvent(
    id = this.id,
    topicId = topicId,
    type = this.type.toInt(),
    oldValue = this.oldValue,
    newValue = this.newValue,
    createdById = this.createdById,
    createdOn = this.createdOn
)

fun TopicEventItem.map() = TopicEvent(
    id = this.eventId,
    topicId = this.topicId,
    type = this.eventType.value.toInt(),
    oldValue = this.oldValue,
    newValue = this.newValue,
    createdById = this.createdById,
    createdOn = this.createdOn
)

fun List<TopicEvent>.map() = this.map { it.map() }

fun TopicEvent.map() = TopicEventItem(id).also {
    it.topicId = this.topicId
    // Whatever get returns for a stored type number becomes the item's event type.
    it.eventType = TopicEventType.get(this.type)
    it.oldValue = this.oldValue
    it.newValue = this.newValue
    it.createdById = this.createdById
    it.createdOn = this.createdOn
}

/**
 * Maps the topic event item to the API model
 */
fun TopicEventItem.mapApi() = com.calvelio.oneclick.model.conversation.TopicEvent().also {
    it.id = this.eventId
    it.oldValue = this.oldValue
    it.newValue = this.newValue
    // The raw enum value is sent without the Int conversion used for storage.
    it.type = this.eventType.value
    it.createdById = this.createdById
    it.createdOn = this.createdOn
}
