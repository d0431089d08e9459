package com.calvelio.oneclick.document.kotlin.model

import com.calvelio.oneclick.blob.kotlin.model.BlobCopyRequest
import com.calvelio.oneclick.blob.model.BlobInfo
import java.util.UUID

/**
 * The copy gets a new blob info tied to the document's id.
 */
fun DocumentCopyRequest.toBlobCopyRequest(): BlobCopyRequest {
    val blobInfo = BlobInfo(UUID.randomUUID().toString()).apply {
        sourceTable = "content.Document"
        sourceColumn = "Id"
        sourceId = document.id
        fileName = document.fileName
        fileSize = document.fileSize?.toLong()
    }
    return BlobCopyRequest(blobOrganizationId, blobId, blobInfo)
}

fun DocumentCopyRequest.toCreateRequest(): DocumentCreateRequest {
    return DocumentCreateRequest(organizationId, document)
}
