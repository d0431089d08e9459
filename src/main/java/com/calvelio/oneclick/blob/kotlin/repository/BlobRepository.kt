/*
 * Exposes blob metadata, uploads, downloads, copies and their progress as LiveData by combining a
 * local database store with a network store, running work on the given AppExecutors. Metadata
 * reads go through a network-bound resource that shows the cached row and fetches only when it is
 * incomplete. Copies go through an insert/update/delete resource that stores the returned row.
 * Uploads and downloads are handed to dedicated LiveData classes, while the progress methods watch
 * database rows and map them into ProgressResource values, adding the finished blob or a checked
 * local Uri.
 */
package com.calvelio.oneclick.blob.kotlin.repository

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import com.calvelio.oneclick.blob.kotlin.datastore.BlobStoreDb
import com.calvelio.oneclick.blob.kotlin.datastore.BlobStoreNetwork
import com.calvelio.oneclick.blob.kotlin.db.model.ProgressState
import com.calvelio.oneclick.blob.kotlin.model.BlobCopyRequest
import com.calvelio.oneclick.blob.kotlin.model.BlobDownloadProgressRequest
import com.calvelio.oneclick.blob.kotlin.model.BlobDownloadRequest
import com.calvelio.oneclick.blob.kotlin.model.BlobInfoQuery
import com.calvelio.oneclick.blob.kotlin.model.BlobUploadRequest
import com.calvelio.oneclick.blob.kotlin.model.map
import com.calvelio.oneclick.blob.model.BlobInfo
import com.calvelio.oneclick.common.architecture.android.data.ProgressResource
import com.calvelio.oneclick.common.architecture.android.data.Resource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.AppExecutors
import com.calvelio.oneclick.common.architecture.android.network.kotlin.NetworkBoundInsertUpdateDeleteResource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.NetworkBoundResource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.RateLimiter
import com.calvelio.oneclick.common.architecture.android.network.kotlin.logEvent
import com.calvelio.oneclick.common.utils.kotlin.isValid
import timber.log.Timber
import java.util.concurrent.TimeUnit
import com.calvelio.oneclick.blob.kotlin.db.model.BlobInfo as DbBlobInfo

class BlobRepository(
    private val dataStoreDb: BlobStoreDb,
    private val dataStoreNetwork: BlobStoreNetwork,
    private val appExecutors: AppExecutors
) {
    companion object {
        private const val TAG = "BlobRepository"
    }

    /**
     * Keyed by blob id with a 10-minute window; getBlobInfo clears a blob's entry when its fetch
     * fails.
     */
    private val elementRateLimit =
        RateLimiter<String>(
            10,
            TimeUnit.MINUTES
        )

    fun getBlobInfo(query: BlobInfoQuery): LiveData<Resource<BlobInfo?>> =
        object : NetworkBoundResource<BlobInfo, DbBlobInfo>(appExecutors) {
            override fun saveCallResult(item: DbBlobInfo) {
                dataStoreDb.insert(item)
            }

            // A network fetch runs when nothing is cached or either preview is missing, e.g. a
            // cached row with a small preview but a null large one is fetched again.
            override fun shouldFetch(data: BlobInfo?) =
                data == null || data.previewContentLarge == null || data.previewContentSmall == null

            override fun onFetchFailed() {
                elementRateLimit.reset(query.blobId)
            }

            override fun loadFromDb(): LiveData<BlobInfo?> =
                Transformations.map(dataStoreDb.getBlobInfoByBlobId(query.blobId)) {
                    // A missing row maps to null, which makes shouldFetch return true.
                    it?.map()
                }

            override fun createCall(): LiveData<ApiResponse<DbBlobInfo>> =
                dataStoreNetwork.getBlobInfo(query)
        }.asLiveData()

    fun upload(
        request: BlobUploadRequest,
        applicationContext: Context,
        allowedMimeTypes: Set<String>?
    ): LiveData<ProgressResource<BlobInfo>> = BlobUploadLiveData(
        request,
        dataStoreNetwork,
        dataStoreDb,
        appExecutors,
        applicationContext,
        allowedMimeTypes
    )

    fun getUploadProgress(request: BlobUploadRequest): LiveData<ProgressResource<BlobInfo>> {
        val ret = MediatorLiveData<ProgressResource<BlobInfo>>()
        // Runs on every emission of the progress row for this upload id, including null when no
        // row exists.
        ret.addSource(dataStoreDb.getUploadProgress(request.uploadId)) {
            // Once the upload is DONE, the finished blob row is loaded by blobInfoId so the result
            // carries the uploaded BlobInfo.
            if (it != null && it.progress.state == ProgressState.DONE) {
                val blob = dataStoreDb.getBlobInfo(it.blobInfoId)
                ret.addSource(blob) { blobInfo ->
                    ret.removeSource(blob)
                    ret.value = it.map(blobInfo?.map())
                }
            } else {
                // Unfinished uploads are emitted without a blob; a null row yields a null value.
                ret.value = it?.map(null)
            }
        }
        return ret
    }

    fun download(
        request: BlobDownloadRequest,
        context: Context
    ): LiveData<ProgressResource<Uri>> =
        BlobDownloadLiveData(request, dataStoreNetwork, dataStoreDb, appExecutors, context)

    fun copy(request: BlobCopyRequest, context: Context) =
        object : NetworkBoundInsertUpdateDeleteResource<BlobInfo, DbBlobInfo>(appExecutors) {
            override fun onBeforeNetwork() {
                // Do nothing here
            }

            // The response item may be null, and only a non-null item is written to the database.
            override fun saveCallResult(item: DbBlobInfo?) {
                if (item != null) {
                    dataStoreDb.insert(item)
                }
            }

            override fun createResultDataOnSucceed(item: DbBlobInfo?) = item?.map()

            override fun createCall(): LiveData<ApiResponse<DbBlobInfo>> =
                Transformations.map(dataStoreNetwork.copyBlob(request)) {
                    // Logs each copy response under the "Blob_Info_Copy" event and passes it on
                    // unchanged.
                    it.logEvent(TAG, "Blob_Info_Copy")
                    it
                }
        }.asLiveData()

    fun getDownloadProgress(request: BlobDownloadProgressRequest, context: Context): LiveData<ProgressResource<Uri>?> =
        Transformations.map(dataStoreDb.getDownloadProgress(request.blobId)) {
            val uri: Uri = Uri.parse(request.uriString)

            // With no progress row for this blob, the download counts as finished if the target
            // Uri checks out as valid, giving success with that Uri; otherwise, or if the check
            // throws, the value is null.
            if (it == null) {
                try {
                    if (uri.isValid(context, null)) ProgressResource.success(uri) else null
                } catch (e: Exception) {
                    Timber.tag(TAG)
                        .e(e)
                    null
                }
            } else {
                // While a progress row exists, its own state is mapped and reported.
                it.map()
            }
        }
}
