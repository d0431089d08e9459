package com.calvelio.oneclick.document.kotlin.model

import com.calvelio.oneclick.document.model.Document

/**
 * Replaces the stored document of the given organization.
 */
data class DocumentUpdateRequest(
    val organizationId: String,
    val document: Document
) : DocumentSaveRequest()
