/*
 * Wraps the blob DAO from OneClickDb: reads come back as nullable LiveData from the DAO, and most
 * writes pass straight through. Only insertUploadProgressDone combines writes, storing a finished
 * upload's BlobInfo and its progress row in one Room transaction.
 */
package com.calvelio.oneclick.blob.kotlin.datastore

import androidx.lifecycle.LiveData
import com.calvelio.oneclick.blob.kotlin.db.BlobDao
import com.calvelio.oneclick.blob.kotlin.db.model.BlobInfo
import com.calvelio.oneclick.blob.kotlin.db.model.DownloadBlobProgress
import com.calvelio.oneclick.blob.kotlin.db.model.ProgressState
import com.calvelio.oneclick.blob.kotlin.db.model.UploadBlobProgress
import com.calvelio.oneclick.db.OneClickDb

/**
 * Database repository for downloading, uploading and managing blob data locally.
 *
 * @see BlobDao
 */
class BlobStoreDb(private val db: OneClickDb) {

    /**
     * Fetched once at construction and shared by every method.
     */
    private val blobDao: BlobDao = db.blobs()

    fun getBlobInfo(blobInfoId: String): LiveData<BlobInfo?> =
        blobDao.findById(blobInfoId)

    fun getBlobInfoByBlobId(blobId: String): LiveData<BlobInfo?> =
        blobDao.findByBlobId(blobId)

    fun getUploadProgress(uploadId: String): LiveData<UploadBlobProgress?> =
        blobDao.loadUploadBlobProgress(uploadId)

    fun insertUploadProgress(blobProgress: UploadBlobProgress) =
        blobDao.insertUploadBlobProgress(blobProgress)

    /**
     * Inside runInTransaction, both inserts commit together or not at all.
     */
    fun insertUploadProgressDone(blobProgress: UploadBlobProgress, blobInfo: BlobInfo) =
        db.runInTransaction(Runnable {
            // If the progress is not DONE, nothing is written, not even the progress row; use
            // insertUploadProgress for intermediate states.
            if (blobProgress.progress.state == ProgressState.DONE) {
                blobDao.insert(blobInfo)
                blobDao.insertUploadBlobProgress(blobProgress)
            }
        })

    fun insertDownloadProgress(blobProgress: DownloadBlobProgress) =
        blobDao.insertDownloadBlobProgress(blobProgress)

    fun getDownloadProgress(blobId: String): LiveData<DownloadBlobProgress?> =
        blobDao.loadDownloadBlobProgress(blobId)

    fun insert(blobInfo: BlobInfo) =
        blobDao.insert(blobInfo)
}
