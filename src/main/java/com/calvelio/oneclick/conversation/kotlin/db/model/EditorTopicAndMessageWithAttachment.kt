/*
 * Room query result that embeds an EditorTopic and attaches the EditorMessageAndAttachments
 * sharing its topicId, or null when none matches.
 */
package com.calvelio.oneclick.conversation.kotlin.db.model

import androidx.room.Embedded
import androidx.room.Relation

class EditorTopicAndMessageWithAttachment(
    @Embedded
    val topic: EditorTopic,

    @Relation(
        entity = EditorMessageAndAttachments::class,
        parentColumn = "topicId",
        entityColumn = "topicId"
    )
    val message: EditorMessageAndAttachments?
)
