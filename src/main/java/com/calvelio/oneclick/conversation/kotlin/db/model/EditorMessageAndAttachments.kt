/*
 * Room loads a draft row together with the attachment rows that share its topicId.
 */
package com.calvelio.oneclick.conversation.kotlin.db.model

import androidx.room.Embedded
import androidx.room.Relation

/**
 * A draft with the attachments picked for it, in their order.
 */
class EditorMessageAndAttachments(
    @Embedded
    val message: EditorMessage,
    @Relation(parentColumn = "topicId", entityColumn = "topicId")
    val attachments: List<EditorMessageAttachment>?
) {
    /**
     * Two instances are equal when their drafts and attachment lists are equal; a plain class
     * would otherwise compare by identity.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EditorMessageAndAttachments) return false
        return message == other.message && attachments == other.attachments
    }

    /**
     * A null attachment list hashes as 0, consistent with equals.
     */
    override fun hashCode(): Int = message.hashCode() * 31 + (attachments?.hashCode() ?: 0)
}
