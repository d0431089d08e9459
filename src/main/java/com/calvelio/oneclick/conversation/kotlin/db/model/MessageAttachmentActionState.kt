package com.calvelio.oneclick.conversation.kotlin.db.model

import com.calvelio.oneclick.db.model.AttachmentActionStateType
import com.calvelio.oneclick.db.model.Progress

/**
 * Records one attachment action, with its topic and message ids, its state type and progress;
 * equality compares every field.
 */
public data class MessageAttachmentActionState(
    val attachmentId: String,
    val actionStateType: AttachmentActionStateType,
    val topicId: String,
    val messageId: String,
    val progress: Progress
)
