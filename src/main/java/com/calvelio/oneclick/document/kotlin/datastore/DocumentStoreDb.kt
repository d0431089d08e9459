package com.calvelio.oneclick.document.kotlin.datastore

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.calvelio.oneclick.common.architecture.android.data.AbsentLiveData
import com.calvelio.oneclick.common.architecture.android.network.kotlin.Entity
import com.calvelio.oneclick.common.architecture.android.network.kotlin.PagingList
import com.calvelio.oneclick.db.OneClickDb
import com.calvelio.oneclick.db.model.Query
import com.calvelio.oneclick.document.kotlin.db.model.Document
import com.calvelio.oneclick.document.kotlin.db.model.DocumentsQueryPagingResult
import com.calvelio.oneclick.document.kotlin.db.model.DocumentsUnreadCount
import com.calvelio.oneclick.document.kotlin.db.model.UploadDocument
import com.calvelio.oneclick.document.kotlin.model.DocumentSetReadRequest
import timber.log.Timber

/**
 * Local store for documents, paged document lists, uploads and unread counts. New or changed
 * documents mark the stored lists stale (should fetch), so the lists reload them from the server.
 * Each private *WithoutTransaction helper does no transaction handling of its own.
 */
class DocumentStoreDb(private val db: OneClickDb) {

    private val documentDao = db.documents()

    /**
     * DOCUMENT
     */
    fun getDocument(documentId: String): LiveData<Document?> {
        return documentDao.findById(documentId)
    }

    fun existsDocument(documentId: String): Boolean {
        return documentDao.getDocument(documentId) != null
    }

    /**
     * Stores the document; a new or changed document marks the lists stale.
     */
    fun insert(document: Document) {
        db.runInTransaction {
            insertWithoutTransaction(document)
        }
    }

    /**
     * Stores a document that was just created, and marks every list and the unread counts stale.
     */
    fun insertNew(document: Document) {
        Timber.d("insertNew: %s", document.id)
        db.runInTransaction {
            insertNewWithoutTransaction(document)
        }
    }

    /**
     * Returns true when the received document was new or differs from the stored one.
     */
    fun insertReceivedDocument(document: Document): Boolean {
        var changed = false
        db.runInTransaction {
            changed = insertWithoutTransaction(document)
        }
        return changed
    }

    private fun insertWithoutTransaction(document: Document): Boolean {
        val existingDocument = documentDao.getDocument(document.id)
        if (existingDocument == document) {
            return false
        }
        documentDao.insert(document)
        documentDao.setDocumentsShouldFetch()
        if (existingDocument == null || existingDocument.hasBeenRead != document.hasBeenRead) {
            documentDao.setDocumentsUnreadCountShouldFetch()
        }
        return true
    }

    private fun insertNewWithoutTransaction(document: Document) {
        documentDao.insert(document)
        documentDao.setDocumentsShouldFetch()
        documentDao.setDocumentsUnreadCountShouldFetch()
    }

    fun deleteDocument(documentId: String) {
        db.runInTransaction {
            documentDao.deleteDocumentById(documentId)
            documentDao.setDocumentsUnreadCountShouldFetch()
        }
    }

    fun setDocumentDeleted(documentId: String, deleted: Boolean) {
        documentDao.setDocumentDeleted(documentId, deleted)
    }

    /**
     * Marks the document read; the folder it lies in is marked read too once all of the folder's
     * stored documents are read.
     */
    fun setDocumentRead(request: DocumentSetReadRequest) {
        db.runInTransaction {
            documentDao.setDocumentRead(request.documentId)
            val folderId = request.folderId
            if (!folderId.isNullOrEmpty() && documentDao.isEveryDocumentInFolderRead(folderId)) {
                documentDao.setDocumentRead(folderId)
            }
            documentDao.setDocumentsUnreadCountShouldFetch()
        }
    }

    /**
     * UPLOAD
     */
    fun getUploadDocument(uploadId: String): LiveData<UploadDocument?> {
        return documentDao.loadUploadDocument(uploadId)
    }

    fun insertUploadDocument(uploadDocument: UploadDocument) {
        documentDao.insert(uploadDocument)
    }

    /**
     * Stores the final upload state together with the created document.
     */
    fun insertUploadDocumentSucceed(uploadDocument: UploadDocument, document: Document) {
        db.runInTransaction {
            documentDao.insert(uploadDocument)
            insertNewWithoutTransaction(document)
        }
    }

    /**
     * DOCUMENTS (paged)
     */
    fun getDocumentsPaged(queryId: String): LiveData<Entity<List<Document>>?> {
        // A null paging result yields AbsentLiveData. Otherwise documents load in resultIds order,
        // and shouldFetch comes from the paging result.
        return Transformations.switchMap(documentDao.queryDocumentsPaged(queryId)) { pagingResult ->
            if (pagingResult == null) {
                AbsentLiveData.create<Entity<List<Document>>?>()
            } else {
                Transformations.map(documentDao.loadOrdered(pagingResult.resultIds)) { documents ->
                    Entity(documents ?: emptyList(), pagingResult.shouldFetch)
                }
            }
        }
    }

    fun getDocumentsPagingResult(queryId: String): LiveData<DocumentsQueryPagingResult?> {
        return documentDao.queryDocumentsPaged(queryId)
    }

    /**
     * Stores a first page: the paging result of the query is replaced by this page's ids.
     */
    fun insertDocumentsPaged(query: Query, documents: PagingList<Document>) {
        val queryPagingResult = documents.toPagingResult(query)
        db.runInTransaction {
            insertDocumentsPagedWithoutTransaction(queryPagingResult, documents.items)
        }
    }

    /**
     * Stores a further page; result already lists the ids of all pages loaded so far.
     */
    fun insertDocumentsPaged(
        query: Query,
        documents: Collection<Document>,
        result: DocumentsQueryPagingResult
    ) {
        val queryPagingResult =
            DocumentsQueryPagingResult(
                query,
                result.resultIds,
                result.next,
                result.totalCount,
                shouldFetch = false
            )
        db.runInTransaction {
            insertDocumentsPagedWithoutTransaction(queryPagingResult, documents)
        }
    }

    fun replaceDocumentsPaged(query: Query, documents: PagingList<Document>) {
        val queryPagingResult = documents.toPagingResult(query)
        db.runInTransaction {
            // The old page result for this query is dropped first, so earlier pages are not merged
            // with the new one.
            documentDao.deleteQueryPagingResult(query.queryId)
            insertDocumentsPagedWithoutTransaction(queryPagingResult, documents.items)
        }
    }

    private fun PagingList<Document>.toPagingResult(query: Query): DocumentsQueryPagingResult {
        // resultIds keep the order of the items, and that order drives loadOrdered.
        return DocumentsQueryPagingResult(
            query,
            items.map { it.itemId },
            nextPage,
            allCount,
            shouldFetch = false
        )
    }

    private fun insertDocumentsPagedWithoutTransaction(
        queryPagingResult: DocumentsQueryPagingResult,
        documents: Collection<Document>
    ) {
        documentDao.insert(documents.toList())
        documentDao.insertPageResult(queryPagingResult)
    }

    /**
     * UNREAD COUNT
     */
    fun insertDocumentsUnreadCount(item: DocumentsUnreadCount) {
        documentDao.insertDocumentsUnreadCount(item)
    }

    fun getDocumentsUnreadCount(queryId: String): LiveData<DocumentsUnreadCount?> {
        return documentDao.loadDocumentsUnreadCount(queryId)
    }
}
