/*
 * Room entity recording a change to a topic: its type, old and new values, author and time.
 */
package com.calvelio.oneclick.conversation.kotlin.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * Only id is the key, so many events can share one topicId.
 */
@Entity
data class TopicEvent (
    @PrimaryKey
    val id: String,
    val topicId: String,
    val type: Int,
    var oldValue: String,
    var newValue: String,
    var createdById: String,
    var createdOn: Date
)
