/*
 * Maps network conversation models into stored Conversation entities, and those entities into
 * ConversationItem objects for display. The paged variant wraps the mapped entities in a
 * PagingList and, from how full the page came back, either fixes the total count or points to the
 * next page.
 */
package com.calvelio.oneclick.conversation.kotlin.model

import com.calvelio.oneclick.common.architecture.android.network.kotlin.PagingList
import com.calvelio.oneclick.conversation.kotlin.db.model.Conversation
import com.calvelio.oneclick.conversation.kotlin.db.model.MemberTopicInfo
import com.calvelio.oneclick.conversation.model.ConversationItem
import com.calvelio.oneclick.model.conversation.Conversations
import java.util.ArrayList

internal fun Conversations.map(): List<Conversation> {
    val result = ArrayList<Conversation>()
    forEach { conversation ->
        result.add(conversation.map())
    }
    return result
}

internal fun Conversations.map(page: Int, pageSize: Int): PagingList<Conversation> {
    val result = PagingList<Conversation>()
    forEach { conversation ->
        result.addItem(conversation.map())
    }
    // Page 0 is treated as page 1. Example: page 3, pageSize 20, 5 items gives 2 * 20 + 5 = 45,
    // which becomes allCount because the page is short; 20 items instead would set nextPage to 4.
    val currentPage = if (page == 0) 1 else page
    val currentItemsCount = (currentPage - 1) * pageSize + result.items.size
    if (result.items.size < pageSize) {
        result.allCount = currentItemsCount
    } else {
        result.nextPage = currentPage + 1
    }
    return result
}

/**
 * A null partnerId becomes an empty string and null attachments become 0. Each call draws a new
 * randomColorNumber in [0, 1) and starts topic info keyed by the conversation id.
 */
internal fun com.calvelio.oneclick.model.conversation.Conversation.map(): Conversation =
        Conversation(
                conversationId,
                partnerName,
                partnerId.orEmpty(),
                title,
                lastMessageTimeStamp,
                initiator,
                relatedObjectId,
                relatedObjectType,
                messageToShow,
                archivedOnByMe,
                deletedOnByMe,
                attachments ?: 0,
                MemberTopicInfo(conversationId),
                forceOrdering = false,
                randomColorNumber = Math.random())
internal fun Conversation.map(): ConversationItem =
        ConversationItem(id).also {
            it.partnerName = partnerName
            it.partnerId = partnerId
            it.title = title
            it.lastMessageTimeStamp = lastMessageTimeStamp
            it.initiator = isInitiator
            it.relatedObjectId = relatedObjectId
            it.relatedObjectType = relatedObjectType
            it.messageToShow = messageToShow
            it.attachmentsCount = attachments
            // The unread count comes from the attached topic info, not from the conversation
            // fields.
            it.unreadMessagesCount = topicInfo.unreadCount
            it.randomColorNumber = randomColorNumber
            it.archivedOn = archivedOnByMe
        }
