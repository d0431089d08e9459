package com.calvelio.oneclick.document.kotlin.db

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.calvelio.oneclick.document.kotlin.db.model.Document
import com.calvelio.oneclick.document.kotlin.db.model.DocumentsQueryPagingResult
import com.calvelio.oneclick.document.kotlin.db.model.DocumentsQueryResult
import com.calvelio.oneclick.document.kotlin.db.model.DocumentsUnreadCount
import com.calvelio.oneclick.document.kotlin.db.model.UploadDocument
import java.util.Locale

@Dao
abstract class DocumentDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(documents: List<Document>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(document: Document)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertQueryResult(documentsQueryResult: List<DocumentsQueryResult>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertDocumentsUnreadCount(item: DocumentsUnreadCount)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertPageResult(result: DocumentsQueryPagingResult)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(uploadDocument: UploadDocument)

    @Update
    abstract fun update(document: Document)

    @Query("DELETE FROM document WHERE id = :documentId")
    abstract fun deleteDocumentById(documentId: String)

    @Query("UPDATE document SET has_been_read = 1 WHERE id = :documentId")
    abstract fun setDocumentRead(documentId: String): Int

    @Query("UPDATE document SET has_been_deleted = :deleted WHERE id = :documentId")
    abstract fun setDocumentDeleted(documentId: String, deleted: Boolean): Int

    @Query("UPDATE documents_unread_count SET should_fetch = 1")
    abstract fun setDocumentsUnreadCountShouldFetch()

    @Query("UPDATE documents_query_paging_result SET should_fetch = 1")
    abstract fun setDocumentsShouldFetch()

    @Query("UPDATE documents_query_paging_result SET should_fetch = :shouldFetch")
    abstract fun setDocumentsShouldFetch(shouldFetch: Boolean)

    @Query("UPDATE documents_query_paging_result SET should_fetch = 1 WHERE query_id in (:queryIds)")
    abstract fun setDocumentsShouldFetch(queryIds: List<String>)

    @Query("DELETE FROM documents_query_result WHERE query_id = :queryId")
    abstract fun deleteQueryResult(queryId: String)

    @Query("DELETE FROM documents_Query_Paging_Result WHERE query_id = :queryId")
    abstract fun deleteQueryPagingResult(queryId: String)

    @Query("SELECT * FROM document WHERE id = :documentId LIMIT 1")
    abstract fun findById(documentId: String): LiveData<Document?>

    @Query("SELECT * FROM document WHERE id = :documentId LIMIT 1")
    abstract fun getDocument(documentId: String): Document?

    @Query("SELECT * FROM documents_unread_count WHERE query_id = :queryId")
    abstract fun loadDocumentsUnreadCount(queryId: String): LiveData<DocumentsUnreadCount?>

    @Query("SELECT * FROM documents_query_paging_result")
    abstract fun getDocumentsQueryResults(): List<DocumentsQueryPagingResult>

    @Query("SELECT MAX(index_in_response) + 1 FROM documents_query_result WHERE query_id = :queryId")
    abstract fun getNextIndexInQueryResult(queryId: String): Int

    @Query("SELECT * FROM documents_Query_Paging_Result WHERE query_id = :queryId")
    abstract fun queryDocumentsPaged(queryId: String): LiveData<DocumentsQueryPagingResult?>

    @Query("SELECT * FROM document WHERE id in (:documentIds)")
    protected abstract fun loadDocumentsById(documentIds: List<String>): LiveData<List<Document>>

    @Query("SELECT has_been_read FROM document WHERE folder_id = :folderId")
    protected abstract fun getHasBeenReadOfDocumentsInFolder(folderId: String): List<Boolean>

    @Query("SELECT * FROM upload_document WHERE upload_id = :uploadId LIMIT 1")
    abstract fun loadUploadDocument(uploadId: String): LiveData<UploadDocument?>

    /**
     * Loads the documents in the order of the given ids; ids without a stored row are left out.
     * Ids are compared without case, as the id column is.
     */
    fun loadOrdered(documentIds: List<String>): LiveData<List<Document>> {
        val order = HashMap<String, Int>()
        documentIds.forEachIndexed { index, id -> order[id.lowercase(Locale.ROOT)] = index }
        return Transformations.map(loadDocumentsById(documentIds)) { documents ->
            documents?.sortedBy { order[it.id.lowercase(Locale.ROOT)] ?: Int.MAX_VALUE }
        }
    }

    /**
     * True when every stored document of the folder has been read (also for an empty folder).
     */
    fun isEveryDocumentInFolderRead(folderId: String): Boolean {
        return getHasBeenReadOfDocumentsInFolder(folderId).all { it }
    }
}
