package com.calvelio.oneclick.blob.kotlin.datastore

import android.net.Uri
import androidx.lifecycle.LiveData
import com.calvelio.oneclick.api.portal.PortalApi
import com.calvelio.oneclick.blob.kotlin.db.model.BlobInfo
import com.calvelio.oneclick.blob.kotlin.model.BlobCopyRequest
import com.calvelio.oneclick.blob.kotlin.model.BlobDownloadRequest
import com.calvelio.oneclick.blob.kotlin.model.BlobInfoQuery
import com.calvelio.oneclick.blob.kotlin.model.BlobUploadRequest
import com.calvelio.oneclick.blob.kotlin.model.eventName
import com.calvelio.oneclick.blob.kotlin.model.map
import com.calvelio.oneclick.blob.kotlin.model.toRequest
import com.calvelio.oneclick.blob.kotlin.model.toStorageRequest
import com.calvelio.oneclick.common.architecture.android.data.LiveDataFactory
import com.calvelio.oneclick.common.architecture.android.data.ProgressData
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiProgressResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiProgressResponseTransformer
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponseTransformer
import com.calvelio.oneclick.common.diagnostics.EventProperties
import com.calvelio.oneclick.common.diagnostics.RxLogger
import com.calvelio.oneclick.common.diagnostics.TimberUtil
import com.calvelio.oneclick.common.utils.FileUtils
import com.calvelio.oneclick.model.blob.UpdateBlobInfoRequest
import com.calvelio.oneclick.model.storage.Progress
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Network repository for downloading, uploading and managing blob data.
 *
 * @see PortalApi
 */
class BlobStoreNetwork(private val api: PortalApi) {

    companion object {
        private val TAG: String = BlobStoreNetwork::class.java.simpleName
    }

    fun getBlobInfo(query: BlobInfoQuery): LiveData<ApiResponse<BlobInfo>> {
        return getBlobInfo(query, null)
    }

    /**
     * Provides blob information based on the specified query.
     * The result can be observed by subscribing to the [LiveData] instance.
     *
     * @param query Blob to get info on.
     * @param logger Logger instance used to log data about the request.
     */
    fun getBlobInfo(query: BlobInfoQuery, logger: RxLogger?): LiveData<ApiResponse<BlobInfo>> {
        val retryCount = AtomicInteger(0)
        // The counter lives outside the stream, so it keeps its count across the repeated
        // requests.
        val result: Observable<ApiResponse<BlobInfo>> = api.getBlobInfo(query.toRequest())
            .map { response -> response.map() }
            .filter { blobInfo ->
                val done = blobInfo.previewContentLarge != null && blobInfo.previewContentSmall != null
                // Counts each response that is still missing a preview.
                if (!done) retryCount.incrementAndGet()
                // An incomplete response is dropped, and repeatWhen asks again 3 s after the round
                // completes. The fifth incomplete response (count 5 > 4) is passed through even
                // without previews.
                done || retryCount.get() > 4
            }
            .repeatWhen { completed -> completed.delay(3, TimeUnit.SECONDS) }
            // The first response passed ends the stream, so no request follows it.
            .take(1)
            .compose(ApiResponseTransformer<BlobInfo>(logger))
        return LiveDataFactory.createFromObservable(result)
    }

    /**
     * Downloads blob files based according the settings of [downloadRequest].
     * The resulting uri from the download process can be observed
     * by subscribing to the [LiveData] instance.
     *
     * @param downloadRequest Downloading specifications.
     */
    fun downloadBlob(downloadRequest: BlobDownloadRequest): LiveData<ApiProgressResponse<Uri>> {
        val uri = Uri.parse(downloadRequest.uriString)
        // Throws if the uri has no path. The local file is both the download target and the source
        // of the logged MIME type.
        val file = File(uri.path!!)
        val properties = EventProperties().apply {
            add("type", FileUtils.getMimeType(file))
        }
        val logger = TimberUtil.eventRx(TAG, downloadRequest.eventName(), properties)
        // startWith emits 0 of totalSize before the download URL is requested, so observers see
        // progress right away.
        val download = api.getDownloadUrl(downloadRequest.toStorageRequest())
            .concatMap { response ->
                api.download(response.url, file).map {
                    // Only the final event carries the uri. Earlier events carry byte progress
                    // against the total.
                    if (it.isDone) Progress.done(uri, it.total)
                    else Progress.progress(it.progress, it.total)
                }
            }
            .compose(ApiProgressResponseTransformer<Uri>(logger))
            .startWith(ApiProgressResponse.create(ProgressData.inProgress(0, downloadRequest.totalSize)))
        return LiveDataFactory.createFromObservable(download)
    }

    /**
     * Uploads blob files based according the settings of [uploadRequest].
     * The resulting blob data can be observed by subscribing to the [LiveData] instance.
     *
     * @param uploadRequest Uploading specifications.
     * @param blobInfoId ID of the resulting [BlobInfo].
     */
    fun uploadBlob(uploadRequest: BlobUploadRequest, blobInfoId: String): LiveData<ApiProgressResponse<BlobInfo>> {
        val uri = Uri.parse(uploadRequest.uriString)
        val file = File(uri.path!!)
        val properties = EventProperties().apply {
            add("type", FileUtils.getMimeType(file))
        }
        val logger = TimberUtil.eventRx(TAG, uploadRequest.eventName(), properties)
        val storageRequest = uploadRequest.toStorageRequest(blobInfoId)
        // concatMap keeps upload events in order. The last event becomes done only after
        // updateBlobInfo answers, so observers get the BlobInfo the server returns rather than a
        // local one. The first emitted progress uses file.length() as its total.
        val download = api.getUploadStorage(storageRequest)
            .concatMap { response ->
                api.upload(response, file).concatMap { progress ->
                    if (progress.isDone) {
                        // The full name is needed because the server-side model shares its simple
                        // name with the imported database BlobInfo.
                        val blobInfo = com.calvelio.oneclick.model.blob.BlobInfo()
                        blobInfo.id = storageRequest.blobInfoId
                        blobInfo.blobId = response.blobName
                        blobInfo.containerId = response.containerName
                        blobInfo.fileName = file.name
                        // The size is read from the local file after the upload. File.length()
                        // gives 0 if the file no longer exists.
                        blobInfo.fileSize = file.length()
                        blobInfo.sourceColumn = uploadRequest.sourceColumn
                        blobInfo.sourceId = uploadRequest.sourceId
                        blobInfo.sourceTable = uploadRequest.sourceTable
                        api.updateBlobInfo(UpdateBlobInfoRequest(uploadRequest.organizationId, blobInfo)).map {
                            Progress.done(it.map(), progress.total)
                        }
                    } else {
                        // Wrapped in an Observable so both branches match the type concatMap
                        // expects.
                        Observable.just(Progress.progress(progress.progress, progress.total))
                    }
                }
            }
            .compose(ApiProgressResponseTransformer<BlobInfo>(logger))
            .startWith(ApiProgressResponse.create(ProgressData.inProgress(0, file.length())))
        // LATEST drops intermediate progress events when the observer falls behind, but it always
        // keeps the newest one.
        return LiveDataFactory.createFromObservable(download, BackpressureStrategy.LATEST)
    }

    /**
     * Copy blob to another container/source.
     * The resulting blob data can be observed by subscribing to the [LiveData] instance.
     *
     * @param blobCopyRequest Copying specifications.
     */
    fun copyBlob(blobCopyRequest: BlobCopyRequest): LiveData<ApiResponse<BlobInfo>> {
        val copy: Observable<ApiResponse<BlobInfo>> = api.copyBlob(blobCopyRequest.toRequest())
            .map { response ->
                val info = blobCopyRequest.blobInfo
                // Only blobName and containerName come from the response. Every other field is
                // copied unchanged from the request's blob info.
                BlobInfo(
                    info.id,
                    response.blobName,
                    response.containerName,
                    info.sourceTable,
                    info.sourceColumn,
                    info.sourceId,
                    info.fileName,
                    info.fileSize,
                    info.description,
                    info.content,
                    info.fileCreationDate,
                    info.previewContentSmall,
                    info.previewContentLarge,
                    info.deletedDate)
            }
            .compose(ApiResponseTransformer<BlobInfo>())
        return LiveDataFactory.createFromObservable(copy)
    }
}
