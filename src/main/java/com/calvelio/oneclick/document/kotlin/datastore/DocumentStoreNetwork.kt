package com.calvelio.oneclick.document.kotlin.datastore

import androidx.lifecycle.LiveData
import com.calvelio.oneclick.api.portal.PortalApi
import com.calvelio.oneclick.common.architecture.android.data.LiveDataFactory
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponseTransformer
import com.calvelio.oneclick.common.architecture.android.network.kotlin.PagingList
import com.calvelio.oneclick.common.diagnostics.EventRxLogger
import com.calvelio.oneclick.document.kotlin.db.model.Document
import com.calvelio.oneclick.document.kotlin.db.model.DocumentsUnreadCount
import com.calvelio.oneclick.document.kotlin.model.DocumentCreateRequest
import com.calvelio.oneclick.document.kotlin.model.DocumentQuery
import com.calvelio.oneclick.document.kotlin.model.DocumentSetReadRequest
import com.calvelio.oneclick.document.kotlin.model.DocumentUpdateRequest
import com.calvelio.oneclick.document.kotlin.model.DocumentsQuery
import com.calvelio.oneclick.document.kotlin.model.DocumentsUnreadCountQuery
import com.calvelio.oneclick.document.kotlin.model.map
import com.calvelio.oneclick.document.kotlin.model.toRequest

/**
 * Wraps the PortalApi document calls and maps their responses into the db model types. Async
 * methods return LiveData from an Observable. The *Synchronized methods block and turn any
 * exception into an error ApiResponse.
 */
class DocumentStoreNetwork(private val api: PortalApi) {

    companion object {
        private val TAG = DocumentStoreNetwork::class.java.simpleName
    }

    fun getDocument(query: DocumentQuery): LiveData<ApiResponse<Document>> {
        return LiveDataFactory.createFromObservable(api.getDocument(query.toRequest())
                .map { documentResponse -> documentResponse.map() }
                .compose(ApiResponseTransformer<Document>()))
    }

    fun getDocumentSynchronized(query: DocumentQuery): ApiResponse<Document> {
        try {
            val document = api.getDocumentSynchronized(query.toRequest())?.map()

            return ApiResponse.create<Document>(document)
        } catch (e: Exception) {
            return ApiResponse.create<Document>(e)
        }
    }

    fun getDocumentsFirstPage(query: DocumentsQuery, pageSize: Int): LiveData<ApiResponse<PagingList<Document>>> {
        // Pages are counted from 1.
        val firstPageIndex = 1
        return getDocumentsPage(query, firstPageIndex, pageSize)
    }

    fun getDocumentsPage(query: DocumentsQuery, page: Int, pageSize: Int): LiveData<ApiResponse<PagingList<Document>>> {
        return LiveDataFactory.createFromObservable(api.getDocuments(query.toRequest(page, pageSize))
                .map { documentsResponse -> documentsResponse.map(page, pageSize) }
                .compose(ApiResponseTransformer<PagingList<Document>>()))
    }

    fun createDocument(request: DocumentCreateRequest): LiveData<ApiResponse<Document>> {
        return LiveDataFactory.createFromObservable(api.createDocument(request.toRequest())
                .map { documentResponse -> documentResponse.map() }
                .compose(ApiResponseTransformer<Document>()))
    }

    fun updateDocument(request: DocumentUpdateRequest): LiveData<ApiResponse<Unit>> {
        return LiveDataFactory.createFromObservable(api.updateDocument(request.toRequest())
                .map { }
                .compose(ApiResponseTransformer<Unit>()))
    }

    fun deleteDocument(query: DocumentQuery): LiveData<ApiResponse<Unit>> {
        return LiveDataFactory.createFromObservable(api.deleteDocument(query.toRequest())
                .map { }
                .compose(ApiResponseTransformer<Unit>()))
    }

    fun setDocumentRead(request: DocumentSetReadRequest): LiveData<ApiResponse<Unit>> {
        return LiveDataFactory.createFromObservable(api.setDocumentState(request.toRequest())
                .map { }
                .compose(ApiResponseTransformer<Unit>()))
    }

    fun getDocumentsUnreadCount(query: DocumentsUnreadCountQuery): LiveData<ApiResponse<DocumentsUnreadCount>> {
        return LiveDataFactory.createFromObservable(api.getDocumentsUnreadCount(query.toRequest())
                .map { unreadCountResponse -> DocumentsUnreadCount(query.id, unreadCountResponse, false) }
                .compose(ApiResponseTransformer<DocumentsUnreadCount>(EventRxLogger(TAG, "Documents_Unread_Count"))))
    }
}
