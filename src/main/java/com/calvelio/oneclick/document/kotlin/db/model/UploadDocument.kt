package com.calvelio.oneclick.document.kotlin.db.model

import com.calvelio.oneclick.db.model.Progress

/**
 * Ties an upload id to the source URI, the document to create and the upload progress.
 */
data class UploadDocument(
    val uploadId: String,
    val uriString: String,
    val document: Document,
    val progress: Progress
)
