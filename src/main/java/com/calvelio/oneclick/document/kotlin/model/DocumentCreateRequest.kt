package com.calvelio.oneclick.document.kotlin.model

import com.calvelio.oneclick.document.model.Document

/**
 * Creates the document in the given organization.
 */
data class DocumentCreateRequest(
    val organizationId: String,
    val document: Document
) : DocumentSaveRequest()
