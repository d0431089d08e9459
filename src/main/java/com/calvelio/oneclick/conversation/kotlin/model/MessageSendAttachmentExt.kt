/*
 * Converts a pending attachment into three other shapes: a blob upload request tied to a message,
 * the API attachment model, and a database attachment row. The API and database mappings copy the
 * same five AttachmentItem fields, and only the database row also takes a message id.
 */
package com.calvelio.oneclick.conversation.kotlin.model

import com.calvelio.oneclick.blob.kotlin.model.BlobUploadRequest
import com.calvelio.oneclick.model.conversation.MessageAttachment

/**
 * Passes, in this positional order, blobOrganizationId, the upload id, the Uri as a string, a
 * fixed string, messageId and a second fixed string to BlobUploadRequest.
 */
internal fun MessageSendAttachment.toBlobUploadRequest(blobOrganizationId: String, messageId: String): BlobUploadRequest {
    return BlobUploadRequest(
        blobOrganizationId,
        uploadId,
        uri.toString(),
        "Id",
        messageId,
        "chat.Message"
    )
}

internal fun MessageSendAttachment.mapApi(): MessageAttachment {
    return MessageAttachment().apply {
        id = attachment.id
        fileName = attachment.filename
        fileSizeInBytes = attachment.fileSizeInBytes
        blobId = attachment.blobId
        ordering = attachment.ordering
    }
}

/**
 * The fully qualified name keeps the database MessageAttachment apart from the API
 * MessageAttachment imported above.
 */
internal fun MessageSendAttachment.map(messageId: String): com.calvelio.oneclick.conversation.kotlin.db.model.MessageAttachment {
    return com.calvelio.oneclick.conversation.kotlin.db.model.MessageAttachment(
        attachment.id,
        messageId,
        attachment.blobId,
        attachment.filename,
        attachment.fileSizeInBytes,
        attachment.ordering
    )
}
