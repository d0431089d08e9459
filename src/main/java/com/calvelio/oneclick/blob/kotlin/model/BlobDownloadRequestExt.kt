/*
 * Maps a download request to storage's `DownloadRequest` and chooses its event name.
 */
package com.calvelio.oneclick.blob.kotlin.model

import com.calvelio.oneclick.model.storage.DownloadRequest

fun BlobDownloadRequest.toStorageRequest() = DownloadRequest(organizationId, blobId, filename, contentDisposition)
/**
 * Only an exact "attachment" yields "Attachment_Download". Null or "inline" yields
 * "Document_Download".
 */
fun BlobDownloadRequest.eventName() = if (contentDisposition?.compareTo("attachment") == 0) "Attachment_Download" else "Document_Download"
