/*
 * Converts an upload record's progress state into a progress resource, passing the document only
 * on success.
 */
package com.calvelio.oneclick.document.kotlin.model

import com.calvelio.oneclick.common.architecture.android.data.ProgressResource
import com.calvelio.oneclick.db.model.ProgressState
import com.calvelio.oneclick.document.kotlin.db.model.UploadDocument
import com.calvelio.oneclick.document.model.Document

fun UploadDocument.map(document: Document?): ProgressResource<Document> {
    // The when covers every state with no else, so a new ProgressState value fails to compile
    // here.
    return when (progress.state) {
        ProgressState.SUCCEED -> ProgressResource.success(document)
        ProgressState.IN_PROGRESS ->
            ProgressResource.inProgress(progress.size, progress.totalSize)
        ProgressState.ERROR -> ProgressResource.error(progress.error)
    }
}
