/*
 * Room DAO for workflows, their steps and the rows linking a query id to a workflow id. Each
 * loader returns LiveData of one workflow together with its steps and is marked @Transaction, so
 * the workflow row and its step rows are read together. Each insert replaces any row with the same
 * primary key. WorkflowStoreDb sets the order of writes.
 */
package com.calvelio.oneclick.workflow.kotlin.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.calvelio.oneclick.workflow.kotlin.db.model.Workflow
import com.calvelio.oneclick.workflow.kotlin.db.model.WorkflowAndSteps
import com.calvelio.oneclick.workflow.kotlin.db.model.WorkflowQueryResult
import com.calvelio.oneclick.workflow.kotlin.db.model.WorkflowStep
import com.calvelio.oneclick.workflow.kotlin.db.model.WorkflowType

@Dao
abstract class WorkflowDao {
    /**
     * Filters by organization, type and culture; if several rows match, the single result is the
     * first row returned.
     */
    @Transaction
    @Query("SELECT * FROM workflows WHERE organizationId = :organizationId AND" +
            " type = :type AND culture = :culture")
    abstract fun loadWorkflowAndSteps(organizationId: String, type: WorkflowType,
            culture: String): LiveData<WorkflowAndSteps?>

    /**
     * isDefault = 1 because Room stores the Boolean column as an integer.
     */
    @Transaction
    @Query("SELECT * FROM workflows WHERE organizationId = :organizationId AND" +
            " type = :type AND isDefault = 1")
    abstract fun loadDefaultWorkflowAndSteps(organizationId: String, type: WorkflowType):
            LiveData<WorkflowAndSteps?>

    @Transaction
    @Query("SELECT * FROM workflows WHERE id = :workflowId")
    abstract fun loadWorkflowAndSteps(workflowId: String): LiveData<WorkflowAndSteps?>

    /**
     * REPLACE removes any row with the same id before inserting, so reinserting a workflow
     * overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertWorkflow(workflow: Workflow)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertWorkflowSteps(workflowSteps: List<WorkflowStep>)

    /**
     * Deletes the row whose primary key matches workflow.id.
     */
    @Delete
    abstract fun deleteWorkflow(workflow: Workflow)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertQueryResult(result: WorkflowQueryResult)

    /**
     * Emits null when no link exists for the query id, which WorkflowStoreDb turns into an absent
     * result.
     */
    @Query("SELECT * FROM workflowQueryResults WHERE queryId = :queryId")
    abstract fun queryWorkflow(queryId: String): LiveData<WorkflowQueryResult?>

    @Query("DELETE FROM workflowQueryResults WHERE queryId = :queryId")
    abstract fun deleteQueryResult(queryId: String)
}
