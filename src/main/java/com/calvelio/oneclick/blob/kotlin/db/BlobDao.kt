/*
 * Room data access for blob metadata and for upload and download progress rows. The LiveData
 * queries run off the calling thread and emit again when their table changes. The insert, update
 * and delete methods run synchronously on the caller's thread.
 */
package com.calvelio.oneclick.blob.kotlin.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.calvelio.oneclick.blob.kotlin.db.model.BlobInfo
import com.calvelio.oneclick.blob.kotlin.db.model.DownloadBlobProgress
import com.calvelio.oneclick.blob.kotlin.db.model.UploadBlobProgress

@Dao
interface BlobDao {

    /**
     * Emits null when no row has this id, and emits again after later writes to BlobInfo.
     */
    @Query("SELECT * FROM BlobInfo WHERE id = :blobInfoId")
    fun findById(blobInfoId: String): LiveData<BlobInfo?>

    /**
     * The unique index on blobId means this matches at most one row.
     */
    @Query("SELECT * FROM BlobInfo WHERE blobId = :blobId")
    fun findByBlobId(blobId: String): LiveData<BlobInfo?>

    /**
     * Uses Room's default ABORT strategy, so a duplicate id or blobId makes this throw.
     */
    @Insert
    fun insert(blobInfo: BlobInfo)

    @Insert
    fun insertUploadBlobProgress(blobProgress: UploadBlobProgress)

    @Insert
    fun insertDownloadBlobProgress(blobProgress: DownloadBlobProgress)

    /**
     * Matches on the primary key. If no row matches, nothing changes and no error is raised, so a
     * progress row must be inserted before it is updated.
     */
    @Update
    fun updateUploadBlobProgress(blobProgress: UploadBlobProgress)

    @Update
    fun updateDownloadBlobProgress(blobProgress: DownloadBlobProgress)

    @Query("SELECT * FROM UploadBlobProgress WHERE id = :id")
    fun loadUploadBlobProgress(id: String): LiveData<UploadBlobProgress?>

    @Query("DELETE FROM UploadBlobProgress WHERE id = :uploadId")
    fun deleteUploadBlobProgress(uploadId: String)

    /**
     * blobId is the primary key of DownloadBlobProgress, so this emits one row or null.
     */
    @Query("SELECT * FROM DownloadBlobProgress WHERE blobId = :blobId")
    fun loadDownloadBlobProgress(blobId: String): LiveData<DownloadBlobProgress?>

}
