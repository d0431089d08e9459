/*
 * Pairs a blob id with a target URI string for download progress.
 */
package com.calvelio.oneclick.blob.kotlin.model

data class BlobDownloadProgressRequest(
        val blobId: String,
        val uriString: String)
