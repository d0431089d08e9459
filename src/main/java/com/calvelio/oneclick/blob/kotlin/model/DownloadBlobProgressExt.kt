/*
 * Converts a stored download progress row into a ProgressResource for observers, turning a
 * finished row's saved uriString into a Uri.
 */
package com.calvelio.oneclick.blob.kotlin.model

import android.net.Uri

import com.calvelio.oneclick.blob.kotlin.db.model.DownloadBlobProgress
import com.calvelio.oneclick.blob.kotlin.db.model.ProgressState
import com.calvelio.oneclick.common.architecture.android.data.ProgressResource

fun DownloadBlobProgress.map(): ProgressResource<Uri> = when (progress.state) {
    ProgressState.DONE -> ProgressResource.success(Uri.parse(uriString))
    ProgressState.IN_PROGRESS -> ProgressResource.inProgress(progress.size, progress.totalSize)
    ProgressState.ERROR -> ProgressResource.error(progress.error)
    // Cancellation has no resource state of its own, so it surfaces as an error carrying the
    // message canceled.
    ProgressState.CANCELED -> ProgressResource.error("canceled")
}
