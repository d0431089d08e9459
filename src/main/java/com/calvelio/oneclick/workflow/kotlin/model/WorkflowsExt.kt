/*
 * Converts a network Workflows response into a single stored workflow with its steps, using only
 * the first entry.
 */
package com.calvelio.oneclick.workflow.kotlin.model

import com.calvelio.oneclick.model.workflow.Workflows
import com.calvelio.oneclick.workflow.kotlin.db.model.Workflow as DbWorkflow
import com.calvelio.oneclick.workflow.kotlin.db.model.WorkflowAndSteps
import com.calvelio.oneclick.workflow.kotlin.db.model.WorkflowStep as DbWorkflowStep
import com.calvelio.oneclick.workflow.kotlin.db.model.WorkflowType as DbWorkflowType

internal fun Workflows.map(): WorkflowAndSteps? {
    // An empty response returns null, and any entries after the first are ignored.
    this.getOrNull(0)?.let { apiWorkflowAndSteps ->
        val wfType = DbWorkflowType.fromString(apiWorkflowAndSteps.type) ?: DbWorkflowType.UNKNOWN
        val wf = DbWorkflow(apiWorkflowAndSteps.id,
                apiWorkflowAndSteps.organizationId,
                wfType,
                apiWorkflowAndSteps.culture,
                apiWorkflowAndSteps.getDefault())
        val wfAndSteps = WorkflowAndSteps(wf)

        // If the response has no steps, the steps property is not assigned at all.
        apiWorkflowAndSteps.steps?.let {  apiSteps ->
            wfAndSteps.steps = mutableSetOf<DbWorkflowStep>().apply {
                apiSteps.forEach {
                    add(it.map())
                }
            }
        }
        return wfAndSteps
    }
    return null
}
