/*
 * Room entity holding one attachment action state and its embedded progress for each topic.
 */
package com.calvelio.oneclick.conversation.kotlin.db.model

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.calvelio.oneclick.db.model.AttachmentActionStateType
import com.calvelio.oneclick.db.model.Progress

/**
 * Because topicId is the primary key, each topic can have at most one row here.
 */
@Entity
data class TopicAttachmentsActionState (
    @PrimaryKey
    val topicId: String,

    val actionStateType: AttachmentActionStateType,

    @Embedded
    val progress: Progress
)
