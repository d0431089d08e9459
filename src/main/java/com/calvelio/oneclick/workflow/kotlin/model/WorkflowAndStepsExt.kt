/*
 * Turns a stored workflow record into the WorkflowSteps model.
 */
package com.calvelio.oneclick.workflow.kotlin.model

import com.calvelio.oneclick.workflow.kotlin.db.model.WorkflowAndSteps
import com.calvelio.oneclick.workflow.model.WorkflowSteps

internal fun WorkflowAndSteps.map(): WorkflowSteps {
    val steps = WorkflowSteps(workflow.id)
    // When the record has null steps, the result holds only the workflow id. Otherwise the steps
    // are added in ascending order.
    this.steps?.sortedBy { it.order }?.forEach {
        steps.addItem(it.map())
    }
    return steps
}
