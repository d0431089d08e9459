/*
 * Room row tying an attachment URI and its order to an editor topic.
 */
package com.calvelio.oneclick.conversation.kotlin.db.model

import androidx.room.Entity
import androidx.room.ForeignKey

/**
 * The composite key allows each URI once per topic, and the cascade removes these rows when their
 * editor_topic row is deleted.
 */
@Entity(
    tableName = "editor_message_attachment",
    primaryKeys = ["topicId", "uriString"],
    foreignKeys = [
        ForeignKey(
            entity = EditorTopic::class,
            parentColumns = ["topicId"],
            childColumns = ["topicId"],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
data class EditorMessageAttachment(
    val topicId: String, val uriString: String, val order: Int
)
