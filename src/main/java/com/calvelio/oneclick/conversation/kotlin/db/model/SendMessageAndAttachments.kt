package com.calvelio.oneclick.conversation.kotlin.db.model

import androidx.room.Embedded
import androidx.room.Relation

class SendMessageAndAttachments (
    @Embedded
    val message: SendMessage
) {
    /**
     * Room fills this after construction with attachments whose sendMessageId equals sendId.
     */
    @Relation(parentColumn = "sendId", entityColumn = "sendMessageId")
    var attachments: Set<UploadMessageAttachment>? = null
}
