/*
 * Records an upload's progress under its own id. blobInfoId is a plain column with no foreign key,
 * so the schema does not tie it to any BlobInfo row.
 */
package com.calvelio.oneclick.blob.kotlin.db.model

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class UploadBlobProgress (
    @PrimaryKey val id: String,
    val blobInfoId: String,
    @Embedded var progress: Progress
)
