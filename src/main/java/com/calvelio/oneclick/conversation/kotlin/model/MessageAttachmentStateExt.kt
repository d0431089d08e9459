/*
 * Converts a database attachment action state into the conversation model's AttachmentActionState
 * by translating the action type and reducing the progress record to a busy flag and an optional
 * error.
 */
package com.calvelio.oneclick.conversation.kotlin.model

import com.calvelio.oneclick.conversation.kotlin.db.model.MessageAttachmentActionState
import com.calvelio.oneclick.conversation.model.AttachmentActionState
import com.calvelio.oneclick.conversation.model.AttachmentActionStateType
import com.calvelio.oneclick.db.model.ProgressState

fun MessageAttachmentActionState.map(): AttachmentActionState {
    // Only IN_PROGRESS sets the flag, and only ERROR yields an Exception carrying progress.error;
    // every other progress state gives null.
    return AttachmentActionState(
        when (this.actionStateType) {
            com.calvelio.oneclick.db.model.AttachmentActionStateType.DELETE -> AttachmentActionStateType.Delete
            com.calvelio.oneclick.db.model.AttachmentActionStateType.UPLOAD_TO_DOCUMENT -> AttachmentActionStateType.Upload_To_Document
        },
        progress.state == ProgressState.IN_PROGRESS,
        if (progress.state == ProgressState.ERROR) Exception(progress.error) else null,
    )
}
