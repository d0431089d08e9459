/*
 * Wraps the sick-note and employee DAOs of OneClickDb in a local store that writes notes, their
 * employees, paged query results and configurations, and exposes LiveData reads. Single writes
 * compare the incoming note with the stored one. A new note sets the should-fetch flag through the
 * no-argument setSickNotesShouldFetch. A changed note flags only the stored queries whose parsed
 * SickNotesQuery depends on that change. Paged writes store employees, notes and a paging result
 * with shouldFetch false in one transaction, and getSickNotesPaged joins that result with its
 * notes in the result's id order.
 */
package com.calvelio.oneclick.sicknote.datastore

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.calvelio.oneclick.common.architecture.android.data.AbsentLiveData
import com.calvelio.oneclick.common.architecture.android.network.kotlin.Entity
import com.calvelio.oneclick.common.architecture.android.network.kotlin.PagingList
import com.calvelio.oneclick.common.utils.DateUtils
import com.calvelio.oneclick.db.OneClickDb
import com.calvelio.oneclick.db.model.Query
import com.calvelio.oneclick.employee.db.EmployeeDao
import com.calvelio.oneclick.sicknote.db.SickNoteDao
import com.calvelio.oneclick.sicknote.db.model.ChangeSickNoteStatus
import com.calvelio.oneclick.sicknote.db.model.SickNote
import com.calvelio.oneclick.sicknote.db.model.SickNoteConfiguration
import com.calvelio.oneclick.sicknote.db.model.SickNoteWithEmployee
import com.calvelio.oneclick.sicknote.db.model.SickNotesQueryPagingResult
import com.calvelio.oneclick.sicknote.domain.model.SickNotesQuery
import com.calvelio.oneclick.sicknote.domain.model.dependsOnChange

class SickNoteStoreDb(private val db: OneClickDb) {

    private val sickNoteDao: SickNoteDao = db.sickNotes()
    private val employeeDao: EmployeeDao = db.employee()

    /**
     * Stores the note and sets the should-fetch flag in one transaction, without comparing against
     * any stored copy.
     */
    fun insertNew(item: SickNote) {
        db.runInTransaction {
            sickNoteDao.insert(item)
            sickNoteDao.setSickNotesShouldFetch()
        }//db.runInTransaction
    }

    fun insert(item: SickNote) {
        // The stored copy is read before insertSickNote opens its transaction, and a null copy
        // sends the note down the insert branch.
        insertSickNote(item, sickNoteDao.getSickNote(item.id))
    }

    fun updateStatus(item: SickNote) {
        // Does nothing when no note with this id is stored; otherwise the stored note serves as
        // the old state for the dependency check.
        sickNoteDao.getSickNote(item.id)?.let {
            db.runInTransaction {
                sickNoteDao.setSickNoteStatus(ChangeSickNoteStatus(item.id, item.status, item.unread))
                setShouldFetchOnSickNoteChangesWithoutTransaction(item, it)
            }
        }
    }

    fun insert(item: SickNoteWithEmployee) {
        // The previous state is read before the transaction starts, as in insert(SickNote).
        val oldSickNote = sickNoteDao.getSickNote(item.sickNote.id)
        db.runInTransaction {
            insertSickNoteWithoutTransaction(item.sickNote, oldSickNote)
            // Only the first employee of the list is saved, and a null or empty list skips the
            // employee insert.
            item.employee?.firstOrNull()?.let {
                employeeDao.insert(it)
            }
        }
    }

    /**
     * For example, with three stored queries of which only one depends on the change, only that
     * query's id is flagged; with none, the DAO is not called at all.
     */
    private fun setShouldFetchOnSickNoteChangesWithoutTransaction(sickNote: SickNote, oldSickNote: SickNote) {
        val idsToDelete = mutableListOf<String>()
        sickNoteDao.getSickNotesQueryResults()?.forEach {
            val query = SickNotesQuery.fromJson(it.query.queryJson)
            if (query.dependsOnChange(oldSickNote, sickNote)) {
                idsToDelete.add(query.id)
            }
        }

        if (idsToDelete.isNotEmpty()) {
            sickNoteDao.setSickNotesShouldFetch(idsToDelete)
        }
    }

    private fun insertSickNote(
            item: SickNote,
            oldItem: SickNote?
    ) {
        db.runInTransaction {
            if (oldItem != null) {
                // When the stored copy equals the incoming note by equals, nothing is written and
                // no query is flagged.
                if (item != oldItem) {
                    sickNoteDao.update(item)
                    setShouldFetchOnSickNoteChangesWithoutTransaction(item, oldItem)
                }
            } else {
                sickNoteDao.insert(item)
                sickNoteDao.setSickNotesShouldFetch()
            }
        }
    }

    /**
     * Takes the same branches as insertSickNote but runs inside the caller's transaction.
     */
    private fun insertSickNoteWithoutTransaction(item: SickNote, oldItem: SickNote?) {
        if (oldItem != null) {
            if (item != oldItem) {
                sickNoteDao.update(item)
                setShouldFetchOnSickNoteChangesWithoutTransaction(item, oldItem)
            }
        } else {
            sickNoteDao.insert(item)
            sickNoteDao.setSickNotesShouldFetch()
        }
    }

    fun getSickNote(id: String): LiveData<SickNoteWithEmployee?> {
        return sickNoteDao.findById(id)
    }

    fun setSickNoteDeletedTemp(sickNoteId: String, deleted: Boolean) {
        db.runInTransaction {
            // True stores the current time as the deletion mark, and false clears it with null.
            sickNoteDao.setSickNoteDeleted(sickNoteId, if (deleted) {
                DateUtils.getNow()
            } else {
                null
            })
        }
    }

    fun insertSickNotesPaged(
            query: Query,
            sickNotes: Collection<SickNoteWithEmployee>,
            pagingResult: SickNotesQueryPagingResult
    ) {
        // Rebuilt with shouldFetch false so the page just stored reads as fresh, while ids, next
        // and total count are copied from the given result.
        val result = SickNotesQueryPagingResult(
                query = query,
                resultIds = pagingResult.resultIds,
                next = pagingResult.next,
                totalCount = pagingResult.totalCount,
                shouldFetch = false
        )
        db.runInTransaction { insertSickNotesPagedWithoutTransaction(result, sickNotes) }
    }

    fun insertSickNotesPaged(query: Query, item: PagingList<SickNoteWithEmployee>) {
        // Result ids follow the order of the received items, which is the order getSickNotesPaged
        // later returns them in.
        val result = SickNotesQueryPagingResult(
                query = query,
                resultIds = item.items.map { it.itemId },
                next = item.nextPage,
                totalCount = item.allCount,
                shouldFetch = false
        )
        db.runInTransaction { insertSickNotesPagedWithoutTransaction(result, item.items) }
    }

    fun replaceSickNotesPaged(query: Query, item: PagingList<SickNoteWithEmployee>) {
        val result = SickNotesQueryPagingResult(
                query = query,
                resultIds = item.items.map { it.itemId },
                next = item.nextPage,
                totalCount = item.allCount,
                shouldFetch = false
        )
        db.runInTransaction {
            // The previous paging result for this query is removed before the new one is stored,
            // so its old ids are not kept.
            sickNoteDao.deleteQueryPagingResult(query.queryId)
            insertSickNotesPagedWithoutTransaction(result, item.items)
        }
    }

    fun getSickNotesPagingResult(queryId: String): LiveData<SickNotesQueryPagingResult> {
        return sickNoteDao.querySickNotesPaged(queryId)
    }

    fun getSickNotesPaged(queryId: String): LiveData<Entity<List<SickNoteWithEmployee>>> {
        // Each new paging result re-subscribes to a fresh ordered load, and a missing result
        // yields an absent LiveData rather than an empty list.
        return Transformations.switchMap(sickNoteDao.querySickNotesPaged(queryId)) { result ->
            if (result == null) {
                AbsentLiveData.create<Entity<List<SickNoteWithEmployee>>>()
            } else {
                Transformations.map(sickNoteDao.loadOrdered(result.resultIds)) {
                    // The entity pairs the loaded notes with the paging result's shouldFetch flag.
                    Entity(it, result.shouldFetch)
                }
            }
        }
    }

    fun deleteSickNote(sickNoteId: String) {
        db.runInTransaction {
            // Sets the flag through the no-argument call, with no dependency check against the
            // removed note.
            sickNoteDao.deleteSickNoteById(sickNoteId)
            sickNoteDao.setSickNotesShouldFetch()
        }
    }

    private fun insertSickNotesPagedWithoutTransaction(
            queryPagingResult: SickNotesQueryPagingResult,
            sickNotes: Collection<SickNoteWithEmployee>
    ) {
        // Employees are written before the notes and the page result, and each note contributes at
        // most its first employee.
        val employees = sickNotes.mapNotNull { it.employee?.firstOrNull() }
        if (employees.isNotEmpty()) {
            employeeDao.insert(employees)
        }
        sickNoteDao.insert(sickNotes.map { it.sickNote })
        sickNoteDao.insertPageResult(queryPagingResult)
    }

    private fun insertSickNoteWithoutTransaction(sickNote: SickNote) {
        sickNoteDao.insert(sickNote)
    }

    /**
     * This lookup runs synchronously, unlike the LiveData reads in this class.
     */
    fun existsSickNote(sickNoteId: String): Boolean =
            sickNoteDao.getSickNote(sickNoteId) != null

    fun insertConfiguration(configuration: SickNoteConfiguration) {
        sickNoteDao.insert(configuration)
    }

    fun getConfiguration(organizationId: String): LiveData<SickNoteConfiguration?> {
        return sickNoteDao.findSickNoteConfiguration(organizationId)
    }
}
