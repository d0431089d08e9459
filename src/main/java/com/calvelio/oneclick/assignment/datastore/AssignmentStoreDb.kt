/*
 * Keeps assignment rows, plus for each query id the list of assignment ids that query returned, in
 * the app database. Writes store the rows and then the query result inside one transaction, and
 * reads follow the query result to load the matching rows.
 */
package com.calvelio.oneclick.assignment.datastore

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.calvelio.oneclick.assignment.db.AssignmentDao
import com.calvelio.oneclick.assignment.db.model.Assignment
import com.calvelio.oneclick.assignment.db.model.AssignmentsQueryResult
import com.calvelio.oneclick.common.architecture.android.data.AbsentLiveData
import com.calvelio.oneclick.db.OneClickDb

class AssignmentStoreDb(private val db: OneClickDb) {

    private val assignmentDao: AssignmentDao = db.assignment()

    fun insertAssignments(
        queryId: String,
        item: List<Assignment>) {

        // The id list records which assignments belong to this query, in the order received, while
        // the rows themselves are stored separately.
        val queryResult = AssignmentsQueryResult(queryId = queryId, resultIds = item.map { it.id })

        db.runInTransaction {
            insertAssignmentsWithoutTransaction(queryResult, item)
        }
    }

    fun replaceAssignments(
        queryId: String,
        item: List<Assignment>) {

        val queryResult = AssignmentsQueryResult(queryId = queryId, resultIds = item.map { it.id })

        db.runInTransaction {
            // Because the delete and the new insert run in one transaction, they commit together.
            assignmentDao.deleteQueryResult(queryId)
            insertAssignmentsWithoutTransaction(queryResult, item)
        }
    }

    fun insertAssignments(
        queryId: String,
        assignments: Collection<Assignment>,
        queryResult: AssignmentsQueryResult) {

        db.runInTransaction {
            insertAssignmentsWithoutTransaction(queryResult, assignments)
        }
    }

    /**
     * Callers must wrap this in a transaction so the rows and the id list are written together.
     */
    private fun insertAssignmentsWithoutTransaction(
        queryResult: AssignmentsQueryResult,
        assignments: Collection<Assignment>) {
        assignmentDao.insert(assignments.toList())
        assignmentDao.insertQueryResult(queryResult)
    }

    fun getAssignments(queryId: String): LiveData<List<Assignment>> {
        // When the query result changes, switchMap rebuilds the row query from the new id list;
        // with no result for this id, an absent source is returned instead of querying rows.
        return Transformations.switchMap(assignmentDao.queryAssignments(queryId)) { queryResult ->
            if (queryResult == null) {
                AbsentLiveData.create()
            } else {
                assignmentDao.loadOrdered(queryResult.resultIds)
            }
        }
    }
}
