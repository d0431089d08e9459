/*
 * Converts a stored upload progress row into a ProgressResource; unlike the download mapping, the
 * success payload comes from the caller, not from the row.
 */
package com.calvelio.oneclick.blob.kotlin.model

import com.calvelio.oneclick.blob.kotlin.db.model.ProgressState
import com.calvelio.oneclick.blob.kotlin.db.model.UploadBlobProgress
import com.calvelio.oneclick.blob.model.BlobInfo
import com.calvelio.oneclick.common.architecture.android.data.ProgressResource

fun UploadBlobProgress.map(blobInfo: BlobInfo?): ProgressResource<BlobInfo> = when (progress.state) {
    // blobInfo may be null, so a DONE row can yield a success with no data; the explicit type
    // argument fixes the resource type.
    ProgressState.DONE -> ProgressResource.success<BlobInfo>(blobInfo)
    ProgressState.IN_PROGRESS -> ProgressResource.inProgress(progress.size, progress.totalSize)
    ProgressState.ERROR -> ProgressResource.error(progress.error)
    ProgressState.CANCELED -> ProgressResource.error("canceled")
}
