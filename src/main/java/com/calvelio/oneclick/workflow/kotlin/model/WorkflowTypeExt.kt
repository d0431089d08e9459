/*
 * Maps the model workflow type onto the stored type enum.
 */
package com.calvelio.oneclick.workflow.kotlin.model

import com.calvelio.oneclick.workflow.kotlin.db.model.WorkflowType as DbWorkflowType
import com.calvelio.oneclick.workflow.model.WorkflowType

internal fun WorkflowType.map(): DbWorkflowType {
    // Because this `when` is used as an expression it must cover every case, so each new model
    // type needs a branch here.
    return when (this) {
        WorkflowType.Unknown -> DbWorkflowType.UNKNOWN
        WorkflowType.Documentsharing -> DbWorkflowType.DOCUMENT_SHARING
    }
}
