/*
 * Records download progress for a blob, with one row per blobId because it is the primary key; the
 * embedded Progress fields become columns of this table.
 */
package com.calvelio.oneclick.blob.kotlin.db.model

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class DownloadBlobProgress (
    @PrimaryKey val blobId: String,
    val uriString: String,
    @Embedded var progress: Progress
)
