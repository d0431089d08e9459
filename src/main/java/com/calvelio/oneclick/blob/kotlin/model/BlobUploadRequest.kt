/*
 * Describes an upload: source URI plus the table, column and row it belongs to.
 */
package com.calvelio.oneclick.blob.kotlin.model

data class BlobUploadRequest(val organizationId: String, val uploadId: String, val uriString: String, val sourceColumn: String, val sourceId: String, val sourceTable: String )
