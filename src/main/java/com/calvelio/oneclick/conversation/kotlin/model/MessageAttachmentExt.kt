package com.calvelio.oneclick.conversation.kotlin.model

import com.calvelio.oneclick.conversation.kotlin.db.model.MessageAttachment
import com.calvelio.oneclick.conversation.model.AttachmentItem

fun MessageAttachment.map(): AttachmentItem {
    return AttachmentItem(id).also {
        it.blobId = blobId
        it.filename = fileName
        it.fileSizeInBytes = fileSizeInBytes
        it.ordering = ordering
    }
}

/**
 * A missing ordering becomes 0.
 */
fun com.calvelio.oneclick.model.conversation.MessageAttachment.map(messageId: String): MessageAttachment {
    return MessageAttachment(
        id = id,
        messageId = messageId,
        blobId = blobId,
        fileName = fileName,
        fileSizeInBytes = fileSizeInBytes,
        ordering = ordering ?: 0
    )
}

fun AttachmentItem.map(messageId: String): MessageAttachment {
    return MessageAttachment(
        id = id,
        messageId = messageId,
        blobId = blobId,
        fileName = filename,
        fileSizeInBytes = fileSizeInBytes,
        ordering = ordering
    )
}
