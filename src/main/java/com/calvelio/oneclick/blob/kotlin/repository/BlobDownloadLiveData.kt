/*
 * Drives one blob download as observable data: constructing it starts the download, and each
 * network progress update is written to the local database and then posted as a ProgressResource
 * of Uri. Work alternates between threads, with database writes on the disk executor and the
 * network LiveData created and subscribed on the main thread, where addSource must run. The size
 * and totalSize counters are shared between the network callback and the disk tasks, which read
 * them when they run, not when they are queued. Empty, error and done responses detach the network
 * source, so no further progress is recorded after them.
 */
package com.calvelio.oneclick.blob.kotlin.repository

import android.content.Context
import android.net.Uri

import androidx.lifecycle.MediatorLiveData

import com.calvelio.oneclick.blob.kotlin.datastore.BlobStoreDb
import com.calvelio.oneclick.blob.kotlin.datastore.BlobStoreNetwork
import com.calvelio.oneclick.blob.kotlin.db.model.DownloadBlobProgress
import com.calvelio.oneclick.blob.kotlin.db.model.Progress
import com.calvelio.oneclick.blob.kotlin.db.model.ProgressState
import com.calvelio.oneclick.blob.kotlin.model.BlobDownloadRequest
import com.calvelio.oneclick.blob.kotlin.model.map
import com.calvelio.oneclick.common.architecture.android.data.ProgressResource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiProgressEmptyResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiProgressErrorResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiProgressSuccessResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.AppExecutors
import com.calvelio.oneclick.common.utils.DateUtils
import com.calvelio.oneclick.common.utils.kotlin.getFileInfo

import java.util.concurrent.atomic.AtomicLong

import timber.log.Timber

/**
 * Custom implementation of LiveData that downloads blob data from the server, saves the download
 * progress to the local database, and posts updates to its client (e.g. progress).
 */
class BlobDownloadLiveData(
    private val request: BlobDownloadRequest,
    private val storeNetwork: BlobStoreNetwork,
    private val storeDb: BlobStoreDb,
    private val appExecutors: AppExecutors,
    private val applicationContext: Context
) : MediatorLiveData<ProgressResource<Uri>>() {
    // TODO: double-check if AtomicLong even needed here
    var size = AtomicLong(0L)
    /**
     * Starts from the request's expected total, so error and progress rows have a total before the
     * server reports one.
     */
    var totalSize = AtomicLong(request.totalSize)

    /**
     * The download begins as soon as the object exists, whether or not anyone observes it.
     */
    init {
        startDownload()
    }

    private fun startDownload() {
        appExecutors.diskIO().execute {
            // Records an IN_PROGRESS row with size 0 before any network call, so the stored state
            // shows the download has started.
            saveAndPostProgress(size.get(), request.totalSize, ProgressState.IN_PROGRESS)
            // Hops to the main thread because addSource must be called there.
            appExecutors.mainThread().execute {
                val apiResponse = storeNetwork.downloadBlob(request)
                addSource(apiResponse) { response ->
                    when (response) {
                        is ApiProgressEmptyResponse -> {
                            // An empty response counts as a failure; removing the source first
                            // stops later emissions from following the ERROR row.
                            removeSource(apiResponse)
                            appExecutors.diskIO().execute {
                                saveAndPostProgress(size.get(), totalSize.get(), ProgressState.ERROR, "Unknown error")
                            }
                        }
                        is ApiProgressErrorResponse -> {
                            removeSource(apiResponse)
                            appExecutors.diskIO().execute {
                                saveAndPostProgress(
                                    size.get(), totalSize.get(),
                                    ProgressState.ERROR, response.throwable.localizedMessage
                                )
                            }
                        }
                        is ApiProgressSuccessResponse -> {
                            // Only a done response is terminal; intermediate ones keep the source
                            // attached.
                            if (response.body.isDone) {
                                removeSource(apiResponse)
                                // Example: server total 500 and a saved file of 480 bytes give a
                                // DONE row of 480 of 500; with no file info, size equals the
                                // total, 500.
                                val fileInfo = response.body.data?.getFileInfo(applicationContext)
                                // Keeps the previous total when the server omits one.
                                totalSize.set(response.body.totalSize ?: totalSize.get())
                                size.set(fileInfo?.size ?: totalSize.get())
                                appExecutors.diskIO().execute {
                                    saveAndPostProgress(size.get(), totalSize.get(), ProgressState.DONE, uri = response.body.data)
                                }
                            } else {
                                // A missing size counts as 0 and a missing total keeps the last
                                // known one, so a request total of 1000 and a body with size 200
                                // and no total give 200 of 1000.
                                size = AtomicLong(response.body.size ?: 0L)
                                totalSize = AtomicLong(response.body.totalSize ?: totalSize.get())
                                appExecutors.diskIO().execute {
                                    saveAndPostProgress(size.get(), totalSize.get(), ProgressState.IN_PROGRESS)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a row keyed by the request's blobId and uriString, stores it, and posts its mapped
     * resource; callers run it on the disk executor, which is why postValue is used rather than
     * setValue.
     */
    private fun saveAndPostProgress(
        size: Long,
        totalSize: Long,
        state: ProgressState,
        error: String? = null,
        uri: Uri? = null
    ) {
        val progress = DownloadBlobProgress(
            blobId = request.blobId,
            uriString = request.uriString,
            progress = Progress(
                totalSize = totalSize,
                size = size,
                timestamp = DateUtils.getTimestamp(),
                state = state,
                error = error
            )
        )
        storeDb.insertDownloadProgress(progress)
        Timber.d("DOWNLOAD: progress $size of $totalSize")
        // Mapping turns a DONE row into a success carrying the parsed request uriString.
        postValue(progress.map())
    }

    /**
     * The inherited MediatorLiveData behaviour stops observing sources until active again; this
     * override only adds a log line.
     */
    override fun onInactive() {
        super.onInactive()
        Timber.tag(TAG).d("onInactive")
    }

    companion object {
        private const val TAG = "BlobDownloadLiveData"
    }
}
