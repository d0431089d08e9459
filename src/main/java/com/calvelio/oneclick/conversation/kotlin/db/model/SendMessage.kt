/*
 * Room entity for an outgoing message keyed by sendId, storing Message and Progress columns
 * flattened into its own table.
 */
package com.calvelio.oneclick.conversation.kotlin.db.model

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.calvelio.oneclick.db.model.Progress

/**
 * Attachment rows point back to this entity when their sendMessageId column equals sendId.
 */
@Entity
data class SendMessage (
    @PrimaryKey
    val sendId: String,
    @Embedded
    var message: Message,
    @Embedded
    var progress: Progress
)
