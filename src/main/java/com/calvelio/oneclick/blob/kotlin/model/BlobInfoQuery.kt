/*
 * Identifies one blob within an organization for a metadata lookup.
 */
package com.calvelio.oneclick.blob.kotlin.model

data class BlobInfoQuery(
        val organizationId: String,
        val blobId: String)
