package com.calvelio.oneclick.document.kotlin.model

import com.calvelio.oneclick.document.model.Document

/**
 * Copies the blob blobId (stored under blobOrganizationId) and creates document with the copy in
 * organizationId.
 */
data class DocumentCopyRequest(
    val organizationId: String,
    val blobOrganizationId: String,
    val blobId: String,
    val document: Document
)
