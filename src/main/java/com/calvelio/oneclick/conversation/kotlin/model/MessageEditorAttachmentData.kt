package com.calvelio.oneclick.conversation.kotlin.model

import android.net.Uri

/**
 * One file picked for a draft.
 */
data class MessageEditorAttachmentData(
    val uri: Uri
)
