package com.calvelio.oneclick.conversation.kotlin.db.model

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.calvelio.oneclick.common.architecture.android.network.kotlin.PagingListItem
import java.util.Date

/**
 * One row of the conversation list. The member's own view of the topic (unread count, dates) is
 * embedded; forceOrdering and randomColorNumber are not stored.
 */
@Entity(tableName = "conversation")
data class Conversation(
    @PrimaryKey
    val id: String,
    var partnerName: String?,
    var partnerId: String,
    var title: String?,
    var lastMessageTimeStamp: Date?,
    var isInitiator: Boolean?,
    var relatedObjectId: String?,
    var relatedObjectType: String?,
    var messageToShow: String?,
    var archivedOnByMe: Date?,
    var deletedOnByMe: Date?,
    var attachments: Int,
    @Embedded
    var topicInfo: MemberTopicInfo,
    var shouldFetch: Boolean = false,
    @Ignore
    var forceOrdering: Boolean = false,
    @Ignore
    var randomColorNumber: Double? = null
) : PagingListItem {
    override val itemId: String
        get() = id
}
