package com.calvelio.oneclick.conversation.kotlin.model

import com.calvelio.oneclick.model.conversation.ConversationsUnreadCountRequest

/**
 * Counts the active (not archived) conversations only.
 */
fun ConversationsUnreadCountQuery.toRequest(): ConversationsUnreadCountRequest {
    return ConversationsUnreadCountRequest(organizationId, memberId)
        .partnerId(partnerId)
        .filterState(ConversationsQuery.StateFlags.Flag.Active.value)
}

fun com.calvelio.oneclick.conversation.kotlin.db.model.ConversationsUnreadCount.map(): ConversationsUnreadCount {
    return ConversationsUnreadCount(count, shouldFetch)
}
