/*
 * Copies a picked content URI into a private per-upload folder, shrinks it when it is an image,
 * then uploads the copy and mirrors every progress step into the local store and to observers.
 * File work runs on the disk executor. The network LiveData is attached as a source on the main
 * thread, and each result it emits hops back to the disk executor to be saved and posted. The
 * atomics totalSize and blobInfoId, and the byte counter size, are shared between those threads
 * through saveAndPostProgress. The copy folder is deleted when the upload ends, fails on the
 * network, or when copying or compressing throws.
 */
package com.calvelio.oneclick.blob.kotlin.repository

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.lifecycle.MediatorLiveData
import com.calvelio.oneclick.R
import com.calvelio.oneclick.blob.kotlin.datastore.BlobStoreDb
import com.calvelio.oneclick.blob.kotlin.datastore.BlobStoreNetwork
import com.calvelio.oneclick.blob.kotlin.db.model.Progress
import com.calvelio.oneclick.blob.kotlin.db.model.ProgressState
import com.calvelio.oneclick.blob.kotlin.db.model.UploadBlobProgress
import com.calvelio.oneclick.blob.kotlin.model.map
import com.calvelio.oneclick.blob.kotlin.model.BlobUploadRequest
import com.calvelio.oneclick.blob.model.BlobInfo
import com.calvelio.oneclick.common.architecture.android.data.ProgressResource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiProgressEmptyResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiProgressErrorResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiProgressSuccessResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.AppExecutors
import com.calvelio.oneclick.common.compressor.Compressor
import com.calvelio.oneclick.common.compressor.constraint.format
import com.calvelio.oneclick.common.compressor.constraint.quality
import com.calvelio.oneclick.common.compressor.constraint.resolution
import com.calvelio.oneclick.common.io.FileInfo
import com.calvelio.oneclick.common.io.kotlin.tryDelete
import com.calvelio.oneclick.common.utils.DateUtils
import com.calvelio.oneclick.common.utils.ImageUtils
import com.calvelio.oneclick.common.utils.kotlin.copyFile
import com.calvelio.oneclick.common.utils.kotlin.getFileInfo
import java.io.File
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import timber.log.Timber

/**
 * A null or empty allowedMimeTypes means no restriction, so images are re-encoded as JPEG.
 */
class BlobUploadLiveData(
    private val request: BlobUploadRequest,
    private val storeNetwork: BlobStoreNetwork,
    private val storeDb: BlobStoreDb,
    private val appExecutors: AppExecutors,
    private val applicationContext: Context,
    private val allowedMimeTypes: Set<String>?,
) : MediatorLiveData<ProgressResource<BlobInfo>>() {

    companion object {
        private const val TAG = "BlobUploadLiveData"
    }

    /**
     * Bytes reported as sent so far. It stays 0 until the network reports progress and is set to
     * totalSize on completion.
     */
    var size: Long = 0L

    /**
     * The total used in every Progress row. It starts as the original file size and is replaced by
     * the compressed size for images.
     */
    val totalSize = AtomicLong(0)

    /**
     * A random id fixed for the instance's lifetime. It is passed to the network upload and stored
     * with every progress row, so all rows of one upload share it.
     */
    val blobInfoId = AtomicReference(UUID.randomUUID().toString())

    /**
     * Work starts on construction, before anyone observes. Because LiveData keeps the latest
     * posted value, a later observer still receives the current state.
     */
    init {
        startUpload()
    }

    override fun onInactive() {
        super.onInactive()
        Timber.tag(TAG).d("onInactive")
    }

    private fun startUpload() {
        appExecutors.diskIO().execute {
            val uri = Uri.parse(request.uriString)
            // If the URI cannot be resolved, an error is stored and posted and nothing is written
            // to disk.
            val fileInfo: FileInfo = uri.getFileInfo(applicationContext) ?: run {
                saveAndPostProgress(size, ProgressState.ERROR, applicationContext.getString(R.string.error_file_access), null)
                return@execute
            }
            val originalFileSize = fileInfo.size
            totalSize.set(fileInfo.size)
            // Posts 0 of total right away, so the total is known before the copy finishes.
            saveAndPostProgress(size, ProgressState.IN_PROGRESS, null, null)
            // Each upload gets its own folder named by uploadId, e.g.
            // filesDir/<uploadId>/photo.jpg, so parallel uploads with equal file names do not
            // collide.
            val destinationDirectory = File(applicationContext.filesDir.absolutePath, request.uploadId)
            // Keeps only the last path segment of the provider's name, e.g. "a/b/c.png" becomes
            // "c.png".
            val fileName = File(fileInfo.name).name
            var destinationFile = File(destinationDirectory, fileName)
            try {
                // Rejects names that resolve elsewhere. For example, ".." gives a canonical parent
                // above the upload folder, so the check fails and an error is posted.
                if (!isDirectChild(destinationFile, destinationDirectory)) {
                    saveAndPostProgress(size, ProgressState.ERROR, applicationContext.getString(R.string.error_file_access), null)
                    return@execute
                }
                uri.copyFile(applicationContext, destinationDirectory.absolutePath, fileName)
                val isImage = fileInfo.mimeType.startsWith("image/", true)
                if (isImage) {
                    // A null format means the image is only resized and keeps its format.
                    val compressFormat = getCompressFormat(allowedMimeTypes)
                    val boundsOptions = BitmapFactory.Options()
                    // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight
                    // and allocates no pixels.
                    boundsOptions.inJustDecodeBounds = true
                    BitmapFactory.decodeFile(destinationFile.absolutePath, boundsOptions)
                    val resolution = ImageUtils.getResolutionForImage(
                        2,
                        boundsOptions.outWidth,
                        boundsOptions.outHeight
                    )
                    // The [0] and [1] entries of the computed array are used as target width and
                    // height. The compressor returns a new file, which replaces destinationFile
                    // for the upload.
                    destinationFile = Compressor.compress(applicationContext, destinationFile) {
                        resolution(resolution[0], resolution[1])
                        compressFormat?.let {
                            format(it)
                            // Quality drops to 80 only when a format was chosen and the original
                            // exceeds 1,048,576 bytes. A 2,000,000-byte photo gets 80, while a
                            // 500,000-byte one keeps the compressor's default.
                            if (originalFileSize > (1024 * 1024)) { // 1 Mb
                                quality(80)
                            }
                        }
                    }
                    val compressedFileInfo = Uri.fromFile(destinationFile).getFileInfo(applicationContext) ?: run {
                        saveAndPostProgress(size, ProgressState.ERROR, applicationContext.getString(R.string.error_file_access), null)
                        return@execute
                    }
                    // The total is reset to the compressed size, so progress compares bytes
                    // actually sent against what is uploaded.
                    totalSize.set(compressedFileInfo.size)
                    saveAndPostProgress(size, ProgressState.IN_PROGRESS, null, null)
                }
            } catch (e: Throwable) {
                // Any copy, canonicalization or compression failure stores the exception message
                // and removes the partial folder.
                saveAndPostProgress(size, ProgressState.ERROR, e.localizedMessage, null)
                destinationDirectory.tryDelete()
                return@execute
            }
            // addSource has to be called on the main thread, so the upload is started there.
            appExecutors.mainThread().execute {
                val destinationUri = Uri.fromFile(destinationFile)
                val uriString = destinationUri.toString()
                val uploadRequest = BlobUploadRequest(
                    request.organizationId,
                    request.uploadId,
                    uriString,
                    request.sourceColumn,
                    request.sourceId,
                    request.sourceTable
                )
                val upload = storeNetwork.uploadBlob(uploadRequest, blobInfoId.get())
                addSource(upload) {
                    when (it) {
                        is ApiProgressSuccessResponse -> {
                            // The source is removed first so that no later emission reaches this
                            // observer. Then size is set to the total, so the final row reads
                            // total of total.
                            if (it.body.isDone) {
                                removeSource(upload)
                                size = totalSize.get()
                                appExecutors.diskIO().execute {
                                    // Database writes run on the disk executor, never in this
                                    // main-thread observer.
                                    saveAndPostProgress(size, ProgressState.DONE, null, it.body.data)
                                    destinationDirectory.tryDelete()
                                }
                            } else {
                                // An intermediate response carries the running byte count, and the
                                // `!!` throws if it is missing.
                                size = it.body.size!!
                                appExecutors.diskIO().execute {
                                    saveAndPostProgress(size, ProgressState.IN_PROGRESS, null, null)
                                }
                            }
                        }
                        is ApiProgressEmptyResponse -> {
                            // An empty response has no body to report, so it is stored as an error
                            // with a fixed message.
                            removeSource(upload)
                            appExecutors.diskIO().execute {
                                saveAndPostProgress(size, ProgressState.ERROR, "Unknown error", null)
                                destinationDirectory.tryDelete()
                            }
                        }
                        is ApiProgressErrorResponse -> {
                            removeSource(upload)
                            appExecutors.diskIO().execute {
                                saveAndPostProgress(size, ProgressState.ERROR, it.throwable.localizedMessage, null)
                                destinationDirectory.tryDelete()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a Progress from the current total and the given sent count, persists it, then posts
     * it. A DONE state requires a non-null blobInfo because of the `!!`, and the DONE insert
     * stores the blob record with the progress.
     */
    private fun saveAndPostProgress(
        size: Long,
        state: ProgressState,
        message: String?,
        blobInfo: com.calvelio.oneclick.blob.kotlin.db.model.BlobInfo?
    ) {
        val progress = Progress(totalSize.get(), size, DateUtils.getTimestamp(), state, message)
        val uploadBlobProgress = UploadBlobProgress(request.uploadId, blobInfoId.get(), progress)
        when {
            progress.state == ProgressState.DONE -> {
                storeDb.insertUploadProgressDone(uploadBlobProgress, blobInfo!!)
            }
            else -> {
                storeDb.insertUploadProgress(uploadBlobProgress)
            }
        }
        Timber.d("UPLOAD: progress $size of $totalSize")
        // postValue lets this run from the disk thread. The blob is mapped to its model only when
        // present.
        postValue(uploadBlobProgress.map(blobInfo?.map()))
    }

    /**
     * canonicalFile resolves ".." and symbolic links before the parents are compared. It can throw
     * IOException, which the caller's try block catches.
     */
    private fun isDirectChild(file: File, directory: File): Boolean =
        file.canonicalFile.parentFile == directory.canonicalFile

    /**
     * Returns JPEG when there is no restriction or when jpg or jpeg is allowed. For example,
     * {"image/png"} yields null. The parameter shadows the field of the same name.
     */
    private fun getCompressFormat(allowedMimeTypes: Set<String>?): Bitmap.CompressFormat? {
        return when {
            // allow jpeg compression
            allowedMimeTypes.isNullOrEmpty() || allowedMimeTypes.contains("image/jpg") || allowedMimeTypes.contains("image/jpeg") -> {
                Bitmap.CompressFormat.JPEG
            }
            // don't compress
            else -> {
                null
            }
        }
    }
}
