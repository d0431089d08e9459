/*
 * Room data access for sick notes, their per-organization configuration and stored paging results
 * looked up by queryId. Sick note rows are written with REPLACE inserts or partial updates, and
 * flagged for refetching through the shouldFetch setters. They are read either synchronously or as
 * LiveData, which Room refreshes when the queried tables change. loadOrdered wraps the protected
 * id query and re-sorts its rows into the caller's id order.
 */
package com.calvelio.oneclick.sicknote.db

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.calvelio.oneclick.sicknote.db.model.ChangeSickNoteStatus
import com.calvelio.oneclick.sicknote.db.model.SickNote
import com.calvelio.oneclick.sicknote.db.model.SickNoteConfiguration
import com.calvelio.oneclick.sicknote.db.model.SickNoteWithEmployee
import com.calvelio.oneclick.sicknote.db.model.SickNotesQueryPagingResult
import java.util.Date

@Dao
abstract class SickNoteDao {

    @Query("SELECT * FROM SickNotesQueryPagingResult")
    abstract fun getSickNotesQueryResults(): List<SickNotesQueryPagingResult>

    @Query("SELECT * FROM SickNotesQueryPagingResult WHERE queryId = :queryId")
    abstract fun querySickNotesPaged(queryId: String): LiveData<SickNotesQueryPagingResult>

    @Query("DELETE FROM SickNotesQueryPagingResult WHERE queryId = :queryId")
    abstract fun deleteQueryPagingResult(queryId: String)

    /**
     * REPLACE deletes a row that conflicts on a key and writes the new one instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertPageResult(result: SickNotesQueryPagingResult)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(sickNotes: List<SickNote>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(sickNote: SickNote)

    @Query("UPDATE SICKNOTE SET shouldFetch = 1")
    abstract fun setSickNotesShouldFetch()

    @Query("UPDATE SICKNOTE SET shouldFetch = :shouldFetch")
    abstract fun setSickNotesShouldFetch(shouldFetch: Boolean)

    /**
     * Only rows whose id is listed are flagged; unknown ids match nothing, as does an empty list.
     */
    @Query("UPDATE SICKNOTE SET shouldFetch = 1 WHERE id IN (:queryIds)")
    abstract fun setSickNotesShouldFetch(queryIds: List<String>)

    @Query("DELETE FROM SICKNOTE WHERE id = :id")
    abstract fun deleteSickNoteById(id: String)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun update(sickNote: SickNote)

    /**
     * Returns the number of rows changed, 0 when no sick note has this id; passing null clears the
     * date.
     */
    @Query("UPDATE SICKNOTE SET deletedOnByMe = :deletedOnByMe WHERE id = :sickNoteId")
    abstract fun setSickNoteDeleted(sickNoteId: String, deletedOnByMe: Date?): Int

    /**
     * Room matches the partial entity's id to the SickNote primary key and writes only the status
     * and unread columns.
     */
    @Update(entity = SickNote::class)
    abstract fun setSickNoteStatus(value: ChangeSickNoteStatus)

    @Query("SELECT * FROM SICKNOTE s WHERE s.id =:id")
    abstract fun findById(id: String): LiveData<SickNoteWithEmployee?>


    @Transaction
    @Query("SELECT * FROM SICKNOTE s WHERE s.id IN(:sickNoteIds)")
    protected abstract fun loadSickNotesById(sickNoteIds: List<String>): LiveData<List<SickNoteWithEmployee>>

    /** Loads the given sick notes, sorted in the order of [sickNoteIds]. */
    fun loadOrdered(sickNoteIds: List<String>): LiveData<List<SickNoteWithEmployee>> {
        // Maps each id to its list position; a repeated id keeps its last index, so [b, a, b]
        // gives b=2, a=1.
        val order = LinkedHashMap<String, Int>()
        for (indexed in sickNoteIds.withIndex()) {
            order[indexed.value] = indexed.index
        }

        return Transformations.map(loadSickNotesById(sickNoteIds)) { sickNotes ->
            val mutableSickNotes: MutableList<SickNoteWithEmployee> = mutableListOf()
            // Copied into a mutable list because sortWith needs one.
            mutableSickNotes.addAll(sickNotes)
            mutableSickNotes.sortWith(Comparator { d1, d2 ->
                val pos1 = order[d1.itemId] ?: 0
                val pos2 = order[d2.itemId] ?: 0
                pos1 - pos2
            })
            mutableSickNotes
        }
    }


    // ------------------------------ SICK NOTE ----------------------------------


    @Query("SELECT * FROM SICKNOTE s WHERE s.id = :id")
    abstract fun getSickNote(id: String): SickNote?

    @Query("SELECT * FROM SICKNOTE s WHERE s.id = :id")
    abstract fun getSickNoteWithEmployee(id: String): SickNoteWithEmployee?

    // ------------------------------ SICK NOTE CONFIGURATION ----------------------------------


    @Query("SELECT * FROM SICKNOTE_CONFIGURATION WHERE organizationId = :organizationId")
    abstract fun findSickNoteConfiguration(organizationId: String): LiveData<SickNoteConfiguration?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(sickNoteConfiguration: SickNoteConfiguration)

    @Query("SELECT * FROM SICKNOTE_CONFIGURATION WHERE organizationId = :organizationId")
    abstract fun getSickNoteConfiguration(organizationId: String): SickNoteConfiguration?

}
