/*
 * Pairs a workflow with every step whose workflowId equals the workflow's id.
 */
package com.calvelio.oneclick.workflow.kotlin.db.model

import androidx.room.Embedded
import androidx.room.Relation

class WorkflowAndSteps(@Embedded val workflow: Workflow) {
    /**
     * Room fills this in after construction; it stays null if a copy is built by hand.
     */
    @Relation(parentColumn = "id", entityColumn = "workflowId")
    var steps: Set<WorkflowStep>? = null
}
