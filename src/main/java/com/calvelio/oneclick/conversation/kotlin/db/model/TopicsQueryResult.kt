/*
 * Holds a query's id, the ids it returned and a fetch flag.
 */
package com.calvelio.oneclick.conversation.kotlin.db.model

data class TopicsQueryResult(
    val queryId: String,
    val resultIds: List<String>,
    val shouldFetch: Boolean
)
