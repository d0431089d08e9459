package com.calvelio.oneclick.conversation.kotlin.db.model

import androidx.room.Embedded
import androidx.room.Relation

class SendMessageAndAttachments (
    @Embedded
    val message: SendMessage
) {
    /**
     * Room fills this after construction with attachments whose messageSendId equals sendId.
     */
    @Relation(parentColumn = "sendId", entityColumn = "messageSendId")
    var attachments: Set<UploadMessageAttachment>? = null
}
