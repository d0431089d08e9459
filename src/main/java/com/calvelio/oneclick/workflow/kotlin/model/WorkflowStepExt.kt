/*
 * Converts workflow steps between layers: stored steps become model steps, and network steps
 * become stored steps.
 */
package com.calvelio.oneclick.workflow.kotlin.model

import com.calvelio.oneclick.model.workflow.WorkflowStep as ApiWorkflowStep
import com.calvelio.oneclick.workflow.kotlin.db.model.WorkflowStep as DbWorkflowStep
import com.calvelio.oneclick.workflow.model.WorkflowStep

/**
 * Only uniqueStepId, title and order are kept. The id, workflowId and status are not carried over.
 */
internal fun DbWorkflowStep.map(): WorkflowStep {
    return WorkflowStep(this.uniqueStepId, this.title, this.order)
}

internal fun ApiWorkflowStep.map(): DbWorkflowStep {
    // The arguments are positional, so their order must match the stored step constructor.
    return DbWorkflowStep(this.id,
            this.workflowId,
            this.title,
            this.order,
            this.status,
            this.uniqueStepId)
}
