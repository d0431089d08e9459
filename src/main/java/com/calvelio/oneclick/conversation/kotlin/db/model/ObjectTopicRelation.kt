package com.calvelio.oneclick.conversation.kotlin.db.model

/**
 * Holds two flags for one object id: whether it has a topic, and whether to fetch.
 */
data class ObjectTopicRelation(
    val objectId: String,
    val hasTopic: Boolean,
    val shouldFetch: Boolean
)
