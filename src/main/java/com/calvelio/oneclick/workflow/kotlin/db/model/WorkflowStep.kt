/*
 * Room entity for one workflow step, tied to its workflow through workflowId.
 */
package com.calvelio.oneclick.workflow.kotlin.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "workflowSteps")
data class WorkflowStep(
    @PrimaryKey
    val id: String,
    val workflowId: String,
    val title: String,
    @ColumnInfo(name = "\"order\"")
    val order: Int,
    val status: Int,
    val uniqueStepId: String
)
