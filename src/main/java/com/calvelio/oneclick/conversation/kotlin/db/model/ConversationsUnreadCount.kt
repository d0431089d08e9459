package com.calvelio.oneclick.conversation.kotlin.db.model

/**
 * The unread count for one query; partnerId is null for the count over all clients.
 */
data class ConversationsUnreadCount(
    val queryId: String,
    val partnerId: String?,
    val count: Int,
    val shouldFetch: Boolean
)
