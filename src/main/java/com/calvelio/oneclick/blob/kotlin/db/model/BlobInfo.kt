/*
 * Defines the BlobInfo table, with one row per stored file keyed by id and a unique index on
 * blobId. Each row holds where the file came from, its size, optional text and two optional
 * preview images. Equality and hashing are written by hand so the two preview byte arrays are
 * compared by content. The data-class default would compare array references, so two reads of the
 * same row would never be equal.
 */
package com.calvelio.oneclick.blob.kotlin.db.model

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Date

/**
 * Because blobId is unique, inserting a second row with the same blobId fails even when its id
 * differs.
 */
@Entity(
    indices = [Index(value = ["blobId"], unique = true)]
)
data class BlobInfo (
    @PrimaryKey val id: String,
    var blobId: String,
    var containerId: String,
    var sourceTable: String,
    var sourceColumn: String,
    var sourceId: String,
    var fileName : String,
    var fileSize: Long,
    var description: String?,
    var content: String?,
    var fileCreationDate: Date?,
    var previewContentSmall: ByteArray?,
    var previewContentLarge: ByteArray?,
    var deletedDate: Date?
) {

    // Preview arrays are compared and hashed by content.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so the cast below cannot fail.
        if (javaClass != other?.javaClass) return false

        other as BlobInfo

        if (id != other.id) return false
        if (blobId != other.blobId) return false
        if (containerId != other.containerId) return false
        if (sourceTable != other.sourceTable) return false
        if (sourceColumn != other.sourceColumn) return false
        if (sourceId != other.sourceId) return false
        if (fileName != other.fileName) return false
        if (fileSize != other.fileSize) return false
        if (description != other.description) return false
        if (content != other.content) return false
        if (fileCreationDate != other.fileCreationDate) return false
        // contentEquals on nullable arrays treats two nulls as equal, and a null against a
        // non-null array as different.
        if (!previewContentSmall.contentEquals(other.previewContentSmall)) return false
        if (!previewContentLarge.contentEquals(other.previewContentLarge)) return false
        if (deletedDate != other.deletedDate) return false

        return true
    }

    /**
     * Must stay in step with equals: every field compared there is mixed in here, and the arrays
     * use content hashes so equal previews give equal hashes.
     */
    override fun hashCode(): Int {
        // Each step multiplies the running result by 31 and adds the next field's hash, with null
        // fields contributing 0.
        var result = id.hashCode()
        result = 31 * result + blobId.hashCode()
        result = 31 * result + containerId.hashCode()
        result = 31 * result + sourceTable.hashCode()
        result = 31 * result + sourceColumn.hashCode()
        result = 31 * result + sourceId.hashCode()
        result = 31 * result + fileName.hashCode()
        result = 31 * result + fileSize.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (fileCreationDate?.hashCode() ?: 0)
        result = 31 * result + (previewContentSmall?.contentHashCode() ?: 0)
        result = 31 * result + (previewContentLarge?.contentHashCode() ?: 0)
        result = 31 * result + (deletedDate?.hashCode() ?: 0)
        return result
    }
}
