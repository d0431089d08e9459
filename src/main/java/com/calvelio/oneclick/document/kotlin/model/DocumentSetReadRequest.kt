package com.calvelio.oneclick.document.kotlin.model

/**
 * Marks one document (or folder) read; folderId is the folder the document lies in, if any.
 */
data class DocumentSetReadRequest(
    val organizationId: String,
    val documentId: String,
    val folderId: String?
)
