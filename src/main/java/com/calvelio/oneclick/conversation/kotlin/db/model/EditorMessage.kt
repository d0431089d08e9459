package com.calvelio.oneclick.conversation.kotlin.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The draft of one topic. sendId is set while the draft is being sent.
 */
@Entity(tableName = "editor_message")
data class EditorMessage(
    @PrimaryKey
    val topicId: String,
    val content: String?,
    val sendId: String?,
    val isCancelling: Boolean
)
