/*
 * Turns a copy request into the `CopyBlobRequest` that the model layer takes.
 */
package com.calvelio.oneclick.blob.kotlin.model

import com.calvelio.oneclick.model.blob.CopyBlobRequest

/**
 * `blobInfo.map()` converts the metadata into the `model.blob.BlobInfo` form that
 * `CopyBlobRequest` expects.
 */
fun BlobCopyRequest.toRequest() = CopyBlobRequest(organizationId, sourceBlobId, blobInfo.map())
