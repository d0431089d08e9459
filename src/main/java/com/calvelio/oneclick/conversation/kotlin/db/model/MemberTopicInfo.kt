package com.calvelio.oneclick.conversation.kotlin.db.model

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "TopicMemberInfo")
data class MemberTopicInfo constructor(
    @PrimaryKey val topicId: String,
    var unreadCount: Int,
    var lastSeenOn: Date?,
    var archivedOn: Date?,
    var deletedOn: Date?,
    var addedOn: Date?,
    var removedOn: Date?,
    var flags: Int?
)  {
    // Construct a new MemberTopicInfo with a zero unread count and no dates or flags
    @Ignore
    constructor(topicId: String) : this(topicId, 0, null, null, null, null, null, null)
}
