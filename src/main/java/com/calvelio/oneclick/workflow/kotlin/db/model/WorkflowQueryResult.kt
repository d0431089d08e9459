/*
 * Links a query id to a workflow id, with one row per query id.
 */
package com.calvelio.oneclick.workflow.kotlin.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "workflowQueryResults")
data class WorkflowQueryResult(
    @PrimaryKey val queryId: String,
    val resultId: String
)
