/*
 * Room entity for one workflow, keyed by id, whose columns the DAO lookups filter on.
 */
package com.calvelio.oneclick.workflow.kotlin.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "workflows")
data class Workflow(
    @PrimaryKey
    val id: String,
    val organizationId: String?,
    val type: WorkflowType,
    val culture: String,
    val isDefault: Boolean
)
