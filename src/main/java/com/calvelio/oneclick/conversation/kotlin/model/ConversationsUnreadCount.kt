package com.calvelio.oneclick.conversation.kotlin.model

data class ConversationsUnreadCount(
    val count: Int,
    val shouldFetch: Boolean
)
