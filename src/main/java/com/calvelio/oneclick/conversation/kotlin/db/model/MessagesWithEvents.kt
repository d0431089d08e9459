package com.calvelio.oneclick.conversation.kotlin.db.model

/**
 * Bundles a set of messages with a set of topic events; either may be null.
 */
data class MessagesWithEvents(
    var messages: Set<MessageAndAttachments>?,
    var events: Set<TopicEvent>?
)
