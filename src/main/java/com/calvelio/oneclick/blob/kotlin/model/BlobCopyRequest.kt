/*
 * Carries the organization, source blob id and blob metadata for a copy.
 */
package com.calvelio.oneclick.blob.kotlin.model

import com.calvelio.oneclick.blob.model.BlobInfo

data class BlobCopyRequest(
        val organizationId: String,
        val sourceBlobId: String,
        val blobInfo: BlobInfo)
