/*
 * Caches a workflow and its steps in Room under a query id, and reads them back as LiveData. A
 * write deletes and reinserts the workflow, inserts its steps and then the link from query id to
 * workflow id, all in one transaction. A read watches that link and switches to the linked
 * workflow's live row.
 */
package com.calvelio.oneclick.workflow.kotlin.datastore

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.calvelio.oneclick.common.architecture.android.data.AbsentLiveData
import com.calvelio.oneclick.db.OneClickDb
import com.calvelio.oneclick.workflow.kotlin.db.WorkflowDao
import com.calvelio.oneclick.workflow.kotlin.db.model.WorkflowAndSteps
import com.calvelio.oneclick.workflow.kotlin.db.model.WorkflowQueryResult

class WorkflowStoreDb(private val db: OneClickDb) {

    private val workflowDao: WorkflowDao = db.workflow()

    /**
     * Performs no transaction of its own, so callers must wrap it; otherwise a reader could see
     * the workflow without its steps or link row.
     */
    private fun insertWorkflowWithoutTransaction(queryResult: WorkflowQueryResult, item: WorkflowAndSteps) {
        with(workflowDao) {
            deleteWorkflow(item.workflow)
            insertWorkflow(item.workflow)
            // Null steps skip insertion; the Set is copied to a List because the DAO takes a List.
            item.steps?.toList()?.let {
                insertWorkflowSteps(it)
            }
            insertQueryResult(queryResult)
        }
    }

    fun insertWorkflowAndSteps(queryId: String, item: WorkflowAndSteps) {
        WorkflowQueryResult(queryId, item.workflow.id).let { queryResult ->
            db.runInTransaction {
                insertWorkflowWithoutTransaction(queryResult, item)
            }
        }
    }

    fun getWorkflowAndSteps(queryId: String): LiveData<WorkflowAndSteps> {
        // switchMap re-runs the lookup whenever the link row changes; a null link gives
        // AbsentLiveData instead of querying with no workflow id.
        return Transformations.switchMap(workflowDao.queryWorkflow(queryId)) { item ->
            if (item == null)
                AbsentLiveData.create()
            else
                workflowDao.loadWorkflowAndSteps(item.resultId)
        }
    }
}
