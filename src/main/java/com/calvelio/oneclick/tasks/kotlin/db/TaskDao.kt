/*
 * Reads and writes task rows and cached query results through Room. Id-list loads run an IN query,
 * then re-sort the rows into the caller's id order, either as LiveData or on the calling thread. A
 * cached result maps a query id to an ordered list of task ids. Changing a task's state first
 * updates its row, then removes its id from the cached results of the opposite done-ness.
 */
package com.calvelio.oneclick.tasks.kotlin.db

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.calvelio.oneclick.tasks.kotlin.db.model.ActivityTask
import com.calvelio.oneclick.tasks.kotlin.db.model.ActivityTasksQueryResult

@Dao
abstract class TaskDao {

    /**
     * REPLACE overwrites any existing row that has the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(activityTasks: List<ActivityTask>)

    @Query("SELECT * FROM activitytask WHERE id IN (:activityTaskIds)")
    protected abstract fun loadActivityTasksById(activityTaskIds: List<String>): LiveData<List<ActivityTask>>

    /**
     * SQL IN returns rows in no set order, so each emitted list is re-sorted to follow
     * activityTaskIds; e.g. ids [c, a] with rows returned as a, c yields [c, a].
     */
    fun loadOrdered(activityTaskIds: List<String>): LiveData<List<ActivityTask>> {
        // If an id appears twice in the input, its last index wins.
        val order = LinkedHashMap<String, Int>()
        for ((index, id) in activityTaskIds.withIndex()) {
            order[id] = index
        }
        return Transformations.map(
            loadActivityTasksById(activityTaskIds)
        ) { tasks ->
            val result = mutableListOf<ActivityTask>()
            result.addAll(tasks)
            result.sortWith(Comparator { a1, a2 ->
                val pos1 = order[a1.id] ?: 0
                val pos2 = order[a2.id] ?: 0
                return@Comparator pos1 - pos2
            })
            result
        }
    }

    /**
     * Sorts the same way as loadOrdered, but runs the query on the calling thread; a null query
     * result passes through as null.
     */
    fun getOrdered(activityTaskIds: List<String>): List<ActivityTask>? {
        val order = LinkedHashMap<String, Int>()
        for ((index, id) in activityTaskIds.withIndex()) {
            order[id] = index
        }
        return getActivityTasksById(activityTaskIds)?.let { tasks ->
            val result = mutableListOf<ActivityTask>()
            result.addAll(tasks)
            result.sortWith(object : Comparator<ActivityTask> {
                override fun compare(a1: ActivityTask, a2: ActivityTask): Int {
                    val pos1 = order[a1.id] ?: 0
                    val pos2 = order[a2.id] ?: 0
                    return pos1 - pos2
                }
            })
            result
        }
    }

    @Query("SELECT * FROM activitytask WHERE id IN (:activityTaskIds)")
    protected abstract fun getActivityTasksById(activityTaskIds: List<String>): List<ActivityTask>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertQueryResult(result: ActivityTasksQueryResult)

    /**
     * Joins on the distinct ids of tasks for the given firm flag whose state is not 4 and at most
     * 64; undated rows sort last, then by date, with id breaking ties.
     */
    @Query(
        "SELECT * FROM activitytask as ia " +
            "JOIN ( SELECT DISTINCT id FROM activitytask WHERE firmIsResponsible = (:forFirm) AND taskState <> 4 AND taskState <= 64) " +
            "AS r ON ia.id = r.id ORDER BY " +
            "ia.dueDate IS NULL ASC, " +
            "ia.dueDate ASC, " +
            "ia.id ASC"
    )
    abstract fun queryMyNotDoneActivityTasks(forFirm: Boolean): LiveData<List<ActivityTask>>

    @Query(
        "SELECT * FROM activitytask as ia " +
            "JOIN ( SELECT DISTINCT id FROM activitytask WHERE firmIsResponsible = (:forFirm) AND taskState <> 4 AND taskState <= 64) " +
            "AS r ON ia.id = r.id ORDER BY " +
            "ia.dueDate IS NULL ASC, " +
            "ia.dueDate ASC, " +
            "ia.id ASC"
    )
    /**
     * Blocking twin of the query above, with the same filter and order.
     */
    abstract fun getMyNotDoneActivityTasks(forFirm: Boolean): List<ActivityTask>

    @Query("SELECT * FROM activityTasksQueryResult WHERE queryId = (:queryId)")
    abstract fun getActivityTasks(queryId: String): ActivityTasksQueryResult

    @Query("SELECT * FROM activityTasksQueryResult WHERE queryId = (:queryId)")
    abstract fun findActivityTasksResult(queryId: String): LiveData<ActivityTasksQueryResult>

    @Transaction
    @Query("SELECT * FROM activityTasksQueryResult WHERE queryId = (:queryId)")
    abstract fun queryActivityTasks(queryId: String): LiveData<ActivityTasksQueryResult>

    @Query(
        "UPDATE activitytask " +
            "SET taskState = (:taskState) WHERE id = (:id)"
    )
    /**
     * Returns the number of rows updated, which is 0 when no task has this id.
     */
    abstract fun setTaskState(id: String, taskState: Int): Int

    /**
     * state is used as a LIKE pattern, so % wildcards match anywhere in queryId.
     */
    @Query("SELECT * FROM activityTasksQueryResult WHERE queryId LIKE (:state)")
    protected abstract fun getActivityStateQueryResults(state: String): List<ActivityTasksQueryResult>?

    @Query("DELETE FROM activityTasksQueryResult WHERE queryId = (:queryId)")
    abstract fun deleteQueryResult(queryId: String)

    /**
     * These steps run as separate statements, and the task row is updated before any cached list
     * changes.
     */
    fun setTaskStateAndUpdateQueryResult(id: String, taskState: Int) {
        setTaskState(id, taskState)

        // A task that is now done leaves the cached "Undone" results, and the other way round
        val isUpdatedDone = taskState >= 3
        // States of 3 and above count as done; e.g. taskState 5 searches for queryIds containing
        // "state:Undone".
        getActivityStateQueryResults(
            "%state:${if (isUpdatedDone) "Undone" else "Done"}%"
        )?.forEach {
            // Only results that hold the id are rewritten, and the other ids keep their order;
            // REPLACE on the same queryId overwrites the list, e.g. [a, b, c] without b becomes
            // [a, c].
            if (it.resultIds.contains(id)) {
                val updated = ArrayList<String>()
                updated.addAll(it.resultIds.filter { resultId -> resultId != id })
                insertQueryResult(ActivityTasksQueryResult(it.queryId, updated))
            }
        }
    }
}
