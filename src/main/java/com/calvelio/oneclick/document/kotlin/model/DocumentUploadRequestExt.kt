package com.calvelio.oneclick.document.kotlin.model

import com.calvelio.oneclick.blob.kotlin.model.BlobUploadRequest

/**
 * The blob belongs to the blob organization and is tied to the document's id.
 */
fun DocumentUploadRequest.toBlobUploadRequest(): BlobUploadRequest {
    return BlobUploadRequest(
        blobOrganizationId,
        uploadId,
        uriString,
        "Id",
        document.id,
        "content.Document"
    )
}

fun DocumentUploadRequest.toCreateRequest(): DocumentCreateRequest {
    return DocumentCreateRequest(organizationId, document)
}
