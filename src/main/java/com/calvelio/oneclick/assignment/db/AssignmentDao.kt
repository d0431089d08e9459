package com.calvelio.oneclick.assignment.db

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.calvelio.oneclick.assignment.db.model.Assignment
import com.calvelio.oneclick.assignment.db.model.AssignmentsQueryResult

@Dao
abstract class AssignmentDao {

    /**
     * Get stored result of query
     *
     * @param queryId ID for query
     * @return livedata of stored query result
     */
    @Query("""
        SELECT * FROM AssignmentsQueryResult
        WHERE queryId = :queryId
        """
    )
    /**
     * Emits null while no result is stored for this queryId.
     */
    abstract fun queryAssignments(queryId: String): LiveData<AssignmentsQueryResult?>

    /**
     * Insert assignments list
     *
     * @param tags List of assignments
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(tags: List<Assignment>)

    /**
     * Insert assignments query result
     *
     * @param result Query result
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertQueryResult(result: AssignmentsQueryResult)

    /**
     * Delete cached query results. (not assignments)
     *
     * @param queryId ID for query to clearing data stored in cache from queries
     */
    @Query("""
        DELETE FROM AssignmentsQueryResult
        WHERE queryId = :queryId
        """
    )
    abstract fun deleteQueryResult(queryId: String)

    /**
     * Load ordered list of assignment by by unique id list
     *
     * @param assignmentIds List of assignment unique id
     * @return livedata of mapped assignment list
     */
    fun loadOrdered(assignmentIds: List<String>): LiveData<List<Assignment>> {
        // Each id maps to its position in the list; if an id repeats, its last position wins. For
        // ["b", "a", "c"] this gives b=0, a=1, c=2.
        val order = HashMap<String, Int>()
        assignmentIds.forEachIndexed { index, id ->
            order[id] = index
        }
        // The mapping runs again on every emission from Room.
        return Transformations.map(loadAssignmentsByUniqueId(assignmentIds)) { input ->
            val output = mutableListOf<Assignment>()
            // sortWith needs a mutable list, so the emitted rows are copied first.
            output.addAll(input)
            // SQL IN returns rows in no fixed order, so rows are sorted back to the caller's
            // order. Ids with no stored row are simply absent. Differences of list positions
            // cannot overflow.
            output.sortWith { input1, input2 ->
                (order[input1.id] ?: 0) - (order[input2.id] ?: 0)
            }
            return@map output
        }
    }

    /**
     * Load assignment as livedata by unique id list
     *
     * @param assignmentIds List of assignment unique id
     * @return livedata of assignment list
     */
    @Query("SELECT * FROM Assignments WHERE id in (:assignmentIds)")
    protected abstract fun loadAssignmentsByUniqueId(assignmentIds: List<String>): LiveData<List<Assignment>>

}
