/*
 * Exposes document data to callers as LiveData by pairing a local store (DocumentStoreDb) with a
 * remote one (DocumentStoreNetwork). Most operations are anonymous subclasses of shared
 * network-bound resource types that override hooks for loading, fetching, saving and result
 * creation, then call asLiveData(). Push-message handlers instead call the network synchronously
 * and write the result straight into the local store. Those handlers and the ignore-set editors
 * run inside synchronized(this), so they run one at a time. Both rate limiters are reset only
 * through failure hooks or the push handlers.
 */
package com.calvelio.oneclick.document.kotlin.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import com.calvelio.oneclick.blob.kotlin.repository.BlobRepository
import com.calvelio.oneclick.common.architecture.android.data.ProgressResource
import com.calvelio.oneclick.common.architecture.android.data.Resource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiEmptyResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiErrorResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiSuccessResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.AppExecutors
import com.calvelio.oneclick.common.architecture.android.network.kotlin.Entity
import com.calvelio.oneclick.common.architecture.android.network.kotlin.NetworkBoundInsertUpdateDeleteResource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.NetworkBoundNextPageResource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.NetworkBoundRefreshResource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.NetworkBoundResource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.PagingList
import com.calvelio.oneclick.common.architecture.android.network.kotlin.RateLimiter
import com.calvelio.oneclick.common.architecture.android.network.kotlin.logEvent
import com.calvelio.oneclick.db.model.ProgressState
import com.calvelio.oneclick.document.kotlin.datastore.DocumentStoreDb
import com.calvelio.oneclick.document.kotlin.datastore.DocumentStoreNetwork
import com.calvelio.oneclick.document.kotlin.db.model.DocumentsQueryPagingResult
import com.calvelio.oneclick.document.kotlin.model.DocumentCreateRequest
import com.calvelio.oneclick.document.kotlin.model.DocumentQuery
import com.calvelio.oneclick.document.kotlin.model.DocumentReceivedRequest
import com.calvelio.oneclick.document.kotlin.model.DocumentSaveRequest
import com.calvelio.oneclick.document.kotlin.model.DocumentSetReadRequest
import com.calvelio.oneclick.document.kotlin.model.DocumentUpdateRequest
import com.calvelio.oneclick.document.kotlin.model.DocumentUploadRequest
import com.calvelio.oneclick.document.kotlin.model.DocumentsQuery
import com.calvelio.oneclick.document.kotlin.model.DocumentsUnreadCount
import com.calvelio.oneclick.document.kotlin.model.DocumentsUnreadCountQuery
import com.calvelio.oneclick.document.kotlin.model.map
import com.calvelio.oneclick.document.kotlin.model.toDocumentQuery
import com.calvelio.oneclick.document.model.Document
import java.util.concurrent.TimeUnit

/**
 * networkPageSize is passed to both the first-page and the next-page network queries, so every
 * page of one list uses the same size.
 */
class DocumentRepository(
    private val dataStoreDb: DocumentStoreDb,
    private val dataStoreNetwork: DocumentStoreNetwork,
    private val appExecutors: AppExecutors,
    private val networkPageSize: Int = DEFAULT_NETWORK_PAGE_SIZE
) {

    /**
     * Rate limiter for list queries, keyed by DocumentsQuery.id. queryDocuments resets a single
     * key when its fetch fails, and the push handlers call reset() with no key.
     */
    private val listRateLimit = RateLimiter<String>(10, TimeUnit.MINUTES)

    /**
     * Rate limiter for single documents, keyed by document id. It is reset only by getDocument
     * when that fetch fails.
     */
    private val elementRateLimit = RateLimiter<String>(10, TimeUnit.MINUTES)

    /**
     * Element ids edited only inside synchronized(this), so a HashSet without its own locking is
     * used.
     */
    private val ignorePushMessage = HashSet<String>()

    /**
     * Loads one document from the local store and also fetches it from the network, storing the
     * fetched row under its own id.
     */
    fun getDocument(query: DocumentQuery): LiveData<Resource<Document>> =
        object :
            NetworkBoundResource<Document, com.calvelio.oneclick.document.kotlin.db.model.Document>(
                appExecutors
            ) {

            // Returns true for any cached value, including null, so a fetch is requested even when
            // a local copy exists.
            override fun shouldFetch(data: Document?): Boolean = true

            override fun saveCallResult(item: com.calvelio.oneclick.document.kotlin.db.model.Document) {
                dataStoreDb.insert(item)
            }

            // Resets only this document's key, leaving other documents' limiter state untouched.
            override fun onFetchFailed() {
                elementRateLimit.reset(query.documentId)
            }

            // Emits null while no row exists for the id; otherwise the database model is mapped to
            // the domain Document.
            override fun loadFromDb(): LiveData<Document?> =
                Transformations.map(dataStoreDb.getDocument(query.documentId)) { it?.map() }

            // The mapping returns the response unchanged; its only effect is to log the load
            // event.
            override fun createCall() =
                Transformations.map(dataStoreNetwork.getDocument(query)) {
                    it.logEvent(TAG, "Document_Load")
                    it
                }
        }.asLiveData()

    /**
     * Serves a list of documents for a query from its paged cache, with a network fetch of the
     * first page requested on every call.
     */
    fun queryDocuments(query: DocumentsQuery): LiveData<Resource<Entity<List<Document>>>> =
        object :
            NetworkBoundResource<Entity<List<Document>>, PagingList<com.calvelio.oneclick.document.kotlin.db.model.Document>>(
                appExecutors
            ) {

            override fun shouldFetch(data: Entity<List<Document>>?): Boolean = true

            // Stores the page under query.map(), the same query whose id loadFromDb reads back by
            // query.id.
            override fun saveCallResult(item: PagingList<com.calvelio.oneclick.document.kotlin.db.model.Document>) {
                dataStoreDb.insertDocumentsPaged(
                    query = query.map(),
                    documents = item
                )
            }

            // Resets the key for this query id only.
            override fun onFetchFailed() {
                listRateLimit.reset(query.id)
            }

            // Documents flagged hasBeenDeleted are removed before mapping. This hides rows that
            // deleteDocument has marked but the server has not yet confirmed. For example, three
            // cached rows with one flagged emit a list of two.
            override fun loadFromDb(): LiveData<Entity<List<Document>>?> =
                Transformations.map(dataStoreDb.getDocumentsPaged(queryId = query.id)) { entity ->
                    entity?.let {
                        // The cached entity's shouldFetch flag is passed through unchanged next to
                        // the filtered data.
                        Entity(
                            data = it.data.filter {
                                !it.hasBeenDeleted
                            }.map { it.map() },
                            shouldFetch = it.shouldFetch
                        )
                    }
                }

            // Requests page one with networkPageSize items; later pages come from
            // queryDocumentsNextPage.
            override fun createCall() =
                Transformations.map(dataStoreNetwork.getDocumentsFirstPage(query, networkPageSize)) {
                    it.logEvent(TAG, "Documents_Load")
                    it
                }

        }.asLiveData()

    /**
     * Loads one further page for a query and stores it with paging metadata. The returned Boolean
     * carries no document data.
     */
    fun queryDocumentsNextPage(query: DocumentsQuery): LiveData<Resource<Boolean>> =
        object :
            NetworkBoundNextPageResource<Boolean, com.calvelio.oneclick.document.kotlin.db.model.Document, DocumentsQueryPagingResult>(
                appExecutors
            ) {

            // Saves the new documents together with their paging result in one call, so the stored
            // result ids and the documents for this query are written together.
            override fun saveCallAndPagingResult(
                callResult: Collection<com.calvelio.oneclick.document.kotlin.db.model.Document>,
                pagingResult: DocumentsQueryPagingResult
            ) {
                dataStoreDb.insertDocumentsPaged(
                    query = query.map(),
                    documents = callResult,
                    result = pagingResult
                )
            }

            // Reads the stored paging result for this query id. It is the record that
            // createPagingResult builds and saveCallAndPagingResult writes.
            override fun loadFromDb(): LiveData<DocumentsQueryPagingResult?> =
                dataStoreDb.getDocumentsPagingResult(queryId = query.id)

            // The page number is supplied by the base class; the page size is fixed at
            // networkPageSize.
            override fun createCall(page: Int) =
                Transformations.map(
                    dataStoreNetwork.getDocumentsPage(
                        query = query,
                        page = page,
                        pageSize = networkPageSize
                    )
                ) {
                    it.logEvent(TAG, "Documents_Load_More")
                    it
                }

            // ids is copied to a list. shouldFetch is always false on a result built here, and
            // next is whatever nextPage the caller passed, possibly null.
            override fun createPagingResult(
                ids: Collection<String>,
                nextPage: Int?,
                totalCount: Int
            ) =
                DocumentsQueryPagingResult(
                    query = query.map(),
                    resultIds = ids.toList(),
                    next = nextPage,
                    totalCount = totalCount,
                    shouldFetch = false
                )
        }.asLiveData()

    /**
     * Fetches page one again and stores it with replaceDocumentsPaged, not insertDocumentsPaged.
     * It emits only status (Unit) and no documents.
     */
    fun refreshDocuments(query: DocumentsQuery): LiveData<Resource<Unit>> =
        object :
            NetworkBoundRefreshResource<Unit, PagingList<com.calvelio.oneclick.document.kotlin.db.model.Document>>(
                appExecutors
            ) {

            override fun saveCallResult(item: PagingList<com.calvelio.oneclick.document.kotlin.db.model.Document>) {
                dataStoreDb.replaceDocumentsPaged(
                    query = query.map(),
                    documents = item
                )
            }

            override fun createCall(): LiveData<ApiResponse<PagingList<com.calvelio.oneclick.document.kotlin.db.model.Document>>> =
                Transformations.map(dataStoreNetwork.getDocumentsFirstPage(query = query, pageSize = networkPageSize)) {
                    it.logEvent(TAG, "Documents_Refresh")
                    it
                }
        }.asLiveData()

    /**
     * Deletes a document optimistically. onBeforeNetwork flags the row deleted, which hides it
     * from queryDocuments. A successful call removes the row, and a failure clears the flag so the
     * row shows again.
     */
    fun deleteDocument(query: DocumentQuery): LiveData<Resource<DocumentQuery>> =
        object :
            NetworkBoundInsertUpdateDeleteResource<DocumentQuery, Unit>(appExecutors) {

            // The server returns no body; success alone triggers removal of the local row.
            override fun saveCallResult(item: Unit?) {
                dataStoreDb.deleteDocument(query.documentId)
            }

            override fun onBeforeNetwork() {
                dataStoreDb.setDocumentDeleted(query.documentId, true)
            }

            override fun createCall() =
                Transformations.map(dataStoreNetwork.deleteDocument(query)) {
                    it.logEvent(TAG, "Document_Delete")
                    it
                }

            // Undoes the flag set in onBeforeNetwork, so a failed delete leaves the document
            // visible as before.
            override fun onNetworkFailed(throwable: Throwable) {
                dataStoreDb.setDocumentDeleted(query.documentId, false)
            }

            // Every state (loading, success, error) reports the original query, so observers can
            // tell which document the status belongs to.
            override fun createResultDataOnSucceed(item: Unit?): DocumentQuery? = query

            override fun createResultDataOnLoading(): DocumentQuery? = query

            override fun createResultDataOnError(response: ApiErrorResponse<Unit>): DocumentQuery? =
                query
        }.asLiveData()

    /**
     * Delegates the whole upload to DocumentUploadLiveData. The blob repository and application
     * context come from the caller, not from this repository.
     */
    fun uploadDocument(
        request: DocumentUploadRequest,
        blobRepository: BlobRepository,
        applicationContext: Context,
        allowedMimeTypes: Set<String>?
    ): LiveData<ProgressResource<Document>> =
        DocumentUploadLiveData(
            request = request,
            storeNetwork = dataStoreNetwork,
            storeDb = dataStoreDb,
            blobRepository = blobRepository,
            appExecutors = appExecutors,
            applicationContext = applicationContext,
            allowedMimeTypes = allowedMimeTypes
        )

    /**
     * Turns the stored upload record into progress updates. Until the state is SUCCEED it emits
     * the record mapped with no document. After SUCCEED it waits for the stored document and emits
     * it once.
     */
    fun getUploadProgress(uploadId: String): LiveData<ProgressResource<Document>> {
        val source = dataStoreDb.getUploadDocument(uploadId)
        val result = MediatorLiveData<ProgressResource<Document>>()
        result.addSource(source) { document ->
            if (document != null && document.progress.state == ProgressState.SUCCEED) {
                // Once the upload succeeded, emit the stored document a single time
                val documentSource = dataStoreDb.getDocument(document.document.id)
                // The source is removed on its first emission, so later changes to the stored
                // document do not re-emit a finished upload.
                result.addSource(documentSource) {
                    result.removeSource(documentSource)
                    result.value = document.map(it?.map())
                }
            } else {
                // A missing upload record emits null, not a ProgressResource.
                result.value = document?.map(null)
            }
        }

        return result
    }

    /**
     * The when is an expression with no else branch. It compiles only because the compiler knows
     * these two subtypes cover every DocumentSaveRequest, so a new subtype needs a branch here.
     */
    fun saveDocument(request: DocumentSaveRequest): LiveData<Resource<Document>> =
        when (request) {
            is DocumentCreateRequest -> createDocument(request)
            is DocumentUpdateRequest -> updateDocument(request)
        }

    /**
     * Creates a document on the server and stores the server's copy locally.
     */
    private fun createDocument(request: DocumentCreateRequest): LiveData<Resource<Document>> =
        object :
            NetworkBoundInsertUpdateDeleteResource<Document, com.calvelio.oneclick.document.kotlin.db.model.Document>(
                appExecutors
            ) {

            // If the response has no body, the request's own document is stored instead, so a
            // local row is written either way.
            override fun saveCallResult(item: com.calvelio.oneclick.document.kotlin.db.model.Document?) {
                dataStoreDb.insertNew(item ?: request.document.map())
            }

            override fun createCall() =
                Transformations.map(dataStoreNetwork.createDocument(request)) {
                    it.logEvent(TAG, "Document_Create")
                    it
                }

            // Success data comes only from the response body. When no body came back, the result
            // data is null even though saveCallResult stored the request's document.
            override fun createResultDataOnSucceed(item: com.calvelio.oneclick.document.kotlin.db.model.Document?): Document? {
                return item?.map()
            }
        }.asLiveData()

    /**
     * Updates a document on the server. The server sends no body, so the request's document is
     * treated as the new state.
     */
    private fun updateDocument(request: DocumentUpdateRequest): LiveData<Resource<Document>> =
        object : NetworkBoundInsertUpdateDeleteResource<Document, Unit>(appExecutors) {
            // Writes the caller's document over the local row only after the network call
            // succeeds.
            override fun saveCallResult(item: Unit?) {
                dataStoreDb.insert(request.document.map())
            }

            override fun createCall() =
                Transformations.map(dataStoreNetwork.updateDocument(request)) {
                    it.logEvent(TAG, "Document_Change")
                    it
                }

            // Reports the request's document unchanged as the success data.
            override fun createResultDataOnSucceed(item: Unit?): Document? = request.document
        }.asLiveData()

    /**
     * Returns HashSet.remove's result: true only if the id was present.
     */
    fun removeIgnorePushMessage(elementId: String) =
        synchronized(this) {
            ignorePushMessage.remove(elementId)
        }

    /**
     * Returns HashSet.add's result: false if the id was already present.
     */
    fun setIgnorePushMessage(elementId: String) =
        synchronized(this) {
            ignorePushMessage.add(elementId)
        }

    /**
     * Handles a push for a document only if it already exists locally; otherwise it returns false
     * without any network call. The network call is synchronous and runs while holding the lock,
     * so other synchronized methods wait until it returns.
     */
    fun updateReceivedDocument(documentReceivedRequest: DocumentReceivedRequest): Boolean {
        synchronized(this) {
            if (dataStoreDb.existsDocument(documentReceivedRequest.documentId)) {
                val documentSynchronized =
                    dataStoreNetwork.getDocumentSynchronized(documentReceivedRequest.toDocumentQuery())
                // Returns true only when the store accepts the fetched document and the document
                // was created by a member other than request.memberId.
                if (documentSynchronized is ApiSuccessResponse) {
                    if (dataStoreDb.insertReceivedDocument(documentSynchronized.body)) {
                        // Only report documents created by another member
                        if (documentReceivedRequest.memberId != documentSynchronized.body.createdByMemberId) {
                            return true
                        }
                    }
                } else if (documentSynchronized is ApiEmptyResponse) {
                    // Empty and error responses both post a keyless listRateLimit reset to the
                    // main-thread executor instead of running it on the calling thread.
                    appExecutors.mainThread().execute {
                        listRateLimit.reset()
                    }
                } else if (documentSynchronized is ApiErrorResponse) {
                    appExecutors.mainThread().execute {
                        listRateLimit.reset()
                    }
                }
                return false
            }
        }
        return false
    }

    /**
     * Removes the local row under the same lock as the other push handlers. Unlike deleteDocument,
     * it makes no network call and sets no deleted flag.
     */
    fun handleDocumentDeleteReceived(documentReceivedRequest: DocumentReceivedRequest) {
        synchronized(this) {
            dataStoreDb.deleteDocument(documentReceivedRequest.documentId)
        }
    }

    /**
     * Same flow as updateReceivedDocument but without the local existence check, so it also stores
     * documents not yet cached.
     */
    fun insertReceivedDocument(documentReceivedRequest: DocumentReceivedRequest): Boolean =
        synchronized(this) {
            val documentSynchronized =
                dataStoreNetwork.getDocumentSynchronized(documentReceivedRequest.toDocumentQuery())
            if (documentSynchronized is ApiSuccessResponse) {
                if (dataStoreDb.insertReceivedDocument(documentSynchronized.body)) {
                    // Only report documents created by another member
                    if (documentReceivedRequest.memberId != documentSynchronized.body.createdByMemberId) {
                        return true
                    }
                }
            } else if (documentSynchronized is ApiEmptyResponse) {
                appExecutors.mainThread().execute {
                    listRateLimit.reset()
                }
            } else if (documentSynchronized is ApiErrorResponse) {
                appExecutors.mainThread().execute {
                    listRateLimit.reset()
                }
            }
            return false
        }

    /**
     * Loads the unread count for a query id from the local store and always requests a network
     * fetch. No load event is logged for this call.
     */
    fun getDocumentsUnreadCount(query: DocumentsUnreadCountQuery): LiveData<Resource<DocumentsUnreadCount>> =
        object : NetworkBoundResource<DocumentsUnreadCount, com.calvelio.oneclick.document.kotlin.db.model.DocumentsUnreadCount>(
            appExecutors
        ) {

            override fun shouldFetch(data: DocumentsUnreadCount?): Boolean = true

            override fun saveCallResult(item: com.calvelio.oneclick.document.kotlin.db.model.DocumentsUnreadCount) {
                dataStoreDb.insertDocumentsUnreadCount(item)
            }

            override fun loadFromDb(): LiveData<DocumentsUnreadCount?> =
                Transformations.map(dataStoreDb.getDocumentsUnreadCount(query.id)) { it?.map() }

            // Returns the network LiveData directly, with no logging step.
            override fun createCall() = dataStoreNetwork.getDocumentsUnreadCount(query)
        }.asLiveData()

    /**
     * Fetches the unread count and writes it with the same insert that getDocumentsUnreadCount
     * uses. It emits only status.
     */
    fun refreshDocumentsUnreadCount(query: DocumentsUnreadCountQuery): LiveData<Resource<Unit>> =
        object : NetworkBoundRefreshResource<Unit, com.calvelio.oneclick.document.kotlin.db.model.DocumentsUnreadCount>(
            appExecutors
        ) {
            override fun saveCallResult(item: com.calvelio.oneclick.document.kotlin.db.model.DocumentsUnreadCount) {
                dataStoreDb.insertDocumentsUnreadCount(item)
            }

            override fun createCall() = dataStoreNetwork.getDocumentsUnreadCount(query)

        }.asLiveData()

    /**
     * Marks a document read on the server, then applies the same request to the local store once
     * the call succeeds.
     */
    fun setDocumentRead(request: DocumentSetReadRequest): LiveData<Resource<Unit>> =
        object : NetworkBoundInsertUpdateDeleteResource<Unit, Unit>(appExecutors) {
            override fun saveCallResult(item: Unit?) {
                dataStoreDb.setDocumentRead(request)
            }

            override fun createCall() = Transformations.map(dataStoreNetwork.setDocumentRead(request)) {
                it.logEvent(TAG, "Document_Read")
                it
            }
        }.asLiveData()

    /**
     * Sends the same network request as setDocumentRead but changes nothing locally and logs no
     * event.
     */
    fun setFolderRead(request: DocumentSetReadRequest): LiveData<Resource<Unit>> =
        object : NetworkBoundInsertUpdateDeleteResource<Unit, Unit>(appExecutors) {
            override fun saveCallResult(item: Unit?) {
                // Nothing is stored locally
            }

            override fun createCall() = dataStoreNetwork.setDocumentRead(request)
        }.asLiveData()

    companion object {
        private const val TAG = "DocumentRepository"
        // Default for networkPageSize, used for both first-page and next-page requests when the
        // caller gives no size.
        private const val DEFAULT_NETWORK_PAGE_SIZE = 10
    }
}
