package com.calvelio.oneclick.conversation.kotlin.model

/**
 * Unread conversations of one member; partnerId narrows the count to one client when set.
 */
data class ConversationsUnreadCountQuery(
    val organizationId: String,
    val memberId: String,
    val partnerId: String?
) {
    val id: String
        get() = listOf(organizationId, memberId, partnerId ?: "").joinToString("|")
}
