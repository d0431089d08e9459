/*
 * Builds the `BlobInfoRequest` sent when looking up blob metadata.
 */
package com.calvelio.oneclick.blob.kotlin.model

import com.calvelio.oneclick.model.blob.BlobInfoRequest

fun BlobInfoQuery.toRequest() = BlobInfoRequest().apply {
    // `this@toRequest` reads from the query rather than the request being built.
    setBlobId(this@toRequest.blobId)
    setOrganizationId(this@toRequest.organizationId)
}
