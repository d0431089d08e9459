/*
 * Extension helpers on BlobUploadRequest: one builds a storage request from its organizationId and
 * a given blob id, the other picks an event name.
 */
package com.calvelio.oneclick.blob.kotlin.model

import com.calvelio.oneclick.model.storage.UploadStorageRequest

fun BlobUploadRequest.toStorageRequest(blobInfoId: String): UploadStorageRequest = UploadStorageRequest(
    organizationId,
    blobInfoId,
)

fun BlobUploadRequest.eventName(): String {
    // Matches sourceTable exactly, and any other value falls back to Upload_File.
    return when (sourceTable) {
        "chat.Message" -> "Attachment_Upload"
        "documentmanagement.Version" -> "Document_Upload"
        else -> "Upload_File"
    }
}
