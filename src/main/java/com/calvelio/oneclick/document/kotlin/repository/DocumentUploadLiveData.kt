/*
 * Uploads a file given by a Uri string and creates its document on the server, persisting every
 * progress step to the local database as it goes. Work hops between the disk IO executor and the
 * main thread. File info, database writes and posting happen on IO, while addSource and the
 * network sources are handled on the main thread. Blob upload must succeed before document
 * creation, because its result fills blobId, fileName and fileSize in request.document, which the
 * create request and every later database record read. totalSize is shared state written from both
 * threads and read by saveAndPostProgress to fill each Progress record.
 */
package com.calvelio.oneclick.document.kotlin.repository

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MediatorLiveData
import com.calvelio.oneclick.R
import com.calvelio.oneclick.blob.kotlin.repository.BlobRepository
import com.calvelio.oneclick.common.architecture.android.data.ProgressResource
import com.calvelio.oneclick.common.architecture.android.data.ProgressStatus
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiEmptyResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiErrorResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiSuccessResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.AppExecutors
import com.calvelio.oneclick.common.utils.DateUtils
import com.calvelio.oneclick.common.utils.kotlin.getFileInfo
import com.calvelio.oneclick.db.model.Progress
import com.calvelio.oneclick.db.model.ProgressState
import com.calvelio.oneclick.document.kotlin.datastore.DocumentStoreDb
import com.calvelio.oneclick.document.kotlin.datastore.DocumentStoreNetwork
import com.calvelio.oneclick.document.kotlin.db.model.UploadDocument
import com.calvelio.oneclick.document.kotlin.model.DocumentUploadRequest
import com.calvelio.oneclick.document.kotlin.model.map
import com.calvelio.oneclick.document.kotlin.model.toBlobUploadRequest
import com.calvelio.oneclick.document.kotlin.model.toCreateRequest
import com.calvelio.oneclick.document.model.Document
import timber.log.Timber

/**
 * LiveData that runs the following upload sequence:
 *  - Save the Uri into the local database
 *  - Trigger Blob upload
 *  - Trigger Document creation
 *  - Save result to local database if document is uploaded successfully
 */
class DocumentUploadLiveData(
    private val request: DocumentUploadRequest,
    private val storeNetwork: DocumentStoreNetwork,
    private val storeDb: DocumentStoreDb,
    private val blobRepository: BlobRepository,
    private val appExecutors: AppExecutors,
    private val applicationContext: Context,
    private val allowedMimeTypes: Set<String>?
) : MediatorLiveData<ProgressResource<Document>>() {

    /**
     * Starts at 0 and is first set from the file info. It is then replaced by the blob upload's
     * reported total, then by the uploaded file size.
     */
    private var totalSize: Long = 0

    /**
     * Mapped from the current request on each read and stored with every UploadDocument record.
     */
    private val requestDocument get() = request.document.map()

    /**
     * The upload starts on construction, whether or not anything observes.
     */
    init {
        startUpload()
    }

    /**
     * Start the upload sequence.
     */
    private fun startUpload() {
        // Parse uriString and check file access on the IO thread.
        appExecutors.diskIO().execute {
            val uri = Uri.parse(request.uriString)
            // A null file info means the Uri can't be read. An ERROR record with size 0 and
            // totalSize 0 is saved, and nothing is uploaded.
            val fileInfo = uri.getFileInfo(applicationContext)
            if (fileInfo == null) {
                saveAndPostProgress(
                    0,
                    ProgressState.ERROR,
                    applicationContext.getString(R.string.error_file_access),
                    null
                )
                return@execute
            }

            totalSize = fileInfo.size

            // Writes an initial 0-byte IN_PROGRESS record, so a database row exists before any
            // network work.
            saveAndPostProgress(0, ProgressState.IN_PROGRESS, null, null)

            // MediatorLiveData.addSource needs to be called in the Main Thread.
            appExecutors.mainThread().execute {
                // Start upload blob.
                val uploadBlobLiveData = blobRepository.upload(request.toBlobUploadRequest(), applicationContext, allowedMimeTypes)

                // Null emissions are ignored.
                addSource(uploadBlobLiveData) { resource ->
                    if (resource == null) {
                        return@addSource
                    }

                    if (resource.status == ProgressStatus.SUCCESS) {
                        removeSource(uploadBlobLiveData)
                        // SUCCESS must carry data with non-null inner data.
                        request.document.blobId = resource.data!!.data!!.blobId
                        totalSize = resource.data!!.data!!.fileSize
                        request.document.fileName = resource.data!!.data!!.fileName
                        // toInt keeps the low 32 bits, so a file above Int.MAX_VALUE bytes gets a
                        // wrapped fileSize.
                        request.document.fileSize = totalSize.toInt()

                        appExecutors.diskIO().execute {
                            // A full-size IN_PROGRESS record marks the blob as done while document
                            // creation is still pending.
                            saveAndPostProgress(totalSize, ProgressState.IN_PROGRESS, null, null)

                            // MediatorLiveData.addSource needs to be called in the Main Thread.
                            appExecutors.mainThread().execute {
                                // Create document in server.
                                val createDocumentLiveData = storeNetwork.createDocument(request.toCreateRequest())

                                // The source is removed on its first response, so only one create
                                // result is ever handled.
                                addSource(createDocumentLiveData) { response ->
                                    removeSource(createDocumentLiveData)

                                    // On success the server's returned document is stored.
                                    if (response is ApiSuccessResponse) {
                                        appExecutors.diskIO().execute {
                                            saveAndPostProgress(totalSize, ProgressState.SUCCEED, null, response.body)
                                        }
                                    } else if (response is ApiEmptyResponse) {
                                        // An empty response falls back to the locally mapped
                                        // request document.
                                        appExecutors.diskIO().execute {
                                            saveAndPostProgress(totalSize, ProgressState.SUCCEED, null, request.document.map())
                                        }
                                    } else if (response is ApiErrorResponse) {
                                        // A create failure is stored with the exception message,
                                        // while size stays at the full blob size.
                                        appExecutors.diskIO().execute {
                                            saveAndPostProgress(totalSize, ProgressState.ERROR, response.throwable.message, null)
                                        }
                                    }
                                }
                            }
                        }
                    } else if (resource.status == ProgressStatus.ERROR) {
                        removeSource(uploadBlobLiveData)

                        appExecutors.diskIO().execute {
                            // Error progress may omit sizes. Missing values become 0, so totalSize
                            // can be reset from a known value to 0.
                            totalSize = resource.data?.totalSize ?: 0
                            saveAndPostProgress(resource.data?.size ?: 0, ProgressState.ERROR, resource.message, null)
                        }
                    } else if (resource.status == ProgressStatus.IN_PROGRESS) {
                        // IN_PROGRESS emissions must include both totalSize and size.
                        totalSize = resource.data!!.totalSize!!
                        appExecutors.diskIO().execute {
                            val size = resource.data!!.size!!
                            saveAndPostProgress(size, ProgressState.IN_PROGRESS, null, null)
                        }
                    }
                }
            }
        }
    }

    /**
     * Save document upload result to local database and post value to this LiveData.
     */
    private fun saveAndPostProgress(
        size: Long,
        state: ProgressState,
        error: String?,
        document: com.calvelio.oneclick.document.kotlin.db.model.Document?
    ) {
        // totalSize is read at call time, not when the task was queued, so a record may pair an
        // older size with a newer total. The timestamp is taken here.
        val progress = Progress(
            totalSize,
            size,
            DateUtils.getTimestamp(),
            state,
            error
        )

        // Every record uses request.uploadId and re-maps request.document now, so records made
        // after blob success include the new blob fields.
        val uploadDocument = UploadDocument(request.uploadId, request.uriString, requestDocument, progress)
        // SUCCEED with a null document takes the plain insert, and no linked document is stored.
        if (state == ProgressState.SUCCEED && document != null) {
            storeDb.insertUploadDocumentSucceed(uploadDocument, document)
            // postValue is used because this runs on the IO executor. LiveData may drop
            // intermediate posted values, so observers can skip progress steps that are still
            // saved to the database.
            postValue(uploadDocument.map(document.map()))
        } else {
            storeDb.insertUploadDocument(uploadDocument)
            postValue(uploadDocument.map(null))
        }
    }

    /**
     * While inactive, MediatorLiveData stops observing its sources, so upload and create emissions
     * reach this class only when an observer is attached.
     */
    override fun onInactive() {
        super.onInactive()
        Timber.tag(TAG).d("onInactive")
    }

    companion object {
        private const val TAG = "DocumentUploadLiveData"
    }
}
