/*
 * Converts blob metadata between three `BlobInfo` types. `model.blob.BlobInfo` maps to the
 * database type `DbBlobInfo`, that maps to `blob.model.BlobInfo`, and that maps back to
 * `model.blob.BlobInfo`. All three are overloads of `map()`, chosen by receiver type. They copy
 * fields one by one. Only the first direction substitutes defaults for missing values.
 */
package com.calvelio.oneclick.blob.kotlin.model

import com.calvelio.oneclick.blob.kotlin.db.model.BlobInfo as DbBlobInfo
import com.calvelio.oneclick.blob.model.BlobInfo

// Missing optional values fall back to empty strings and a zero size for the local store.
fun com.calvelio.oneclick.model.blob.BlobInfo.map() = DbBlobInfo(
        getId(),
        getBlobId(),
        getContainerId(),
        getSourceTable() ?: "",
        getSourceColumn() ?: "",
        getSourceId() ?: "",
        getFileName() ?: "",
        getFileSize() ?: 0L,
        getDescription(),
        getContent(),
        getFileCreationDate(),
        getPreviewContentSmall(),
        getPreviewContentLarge(),
        getDeletedDate()
)

/**
 * Passes `id` to the constructor and sets the other fields inside `apply`. `this@map` points at
 * the source row, since a bare name inside `apply` would resolve to the new object.
 */
fun DbBlobInfo.map() = BlobInfo(id).apply {
        blobId = this@map.blobId
        containerId = this@map.containerId
        sourceTable = this@map.sourceTable
        sourceColumn = this@map.sourceColumn
        sourceId = this@map.sourceId
        fileName = this@map.fileName
        fileSize = this@map.fileSize
        description = this@map.description
        content = this@map.content
        fileCreationDate = this@map.fileCreationDate
        previewContentSmall = this@map.previewContentSmall
        previewContentLarge = this@map.previewContentLarge
        deletedDate = this@map.deletedDate
}

/**
 * Used by `BlobCopyRequest.toRequest`. Every field, including `id`, is assigned through `apply`,
 * with `this@map` naming the source.
 */
fun BlobInfo.map() = com.calvelio.oneclick.model.blob.BlobInfo().apply {
        id = this@map.id
        blobId = this@map.blobId
        containerId = this@map.containerId
        sourceTable = this@map.sourceTable
        sourceColumn = this@map.sourceColumn
        sourceId = this@map.sourceId
        fileName = this@map.fileName
        fileSize = this@map.fileSize
        description = this@map.description
        content = this@map.content
        fileCreationDate = this@map.fileCreationDate
        previewContentSmall = this@map.previewContentSmall
        previewContentLarge = this@map.previewContentLarge
        deletedDate = this@map.deletedDate
}
