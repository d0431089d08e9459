/*
 * Describes which workflow to load: an organization, a culture and a type, together with a text id
 * built from them.
 */
package com.calvelio.oneclick.workflow.kotlin.model

import com.calvelio.oneclick.workflow.model.WorkflowType

data class WorkflowQuery(
        val organizationId: String,
        val culture: String,
        val type: WorkflowType
) {
    companion object {
        @JvmStatic
        fun createDocumentSharing(organizationId: String, culture: String): WorkflowQuery {
            return WorkflowQuery(organizationId, culture, WorkflowType.Documentsharing)
        }
    }

    /**
     * The id is built once when the object is constructed. Equal field values always give an equal
     * id, and the repository uses this id to store and look up cached workflows.
     */
    val id = createId()

    private fun createId(): String {
        return "orgId:" +
                organizationId +
                " culture:" +
                culture +
                " type:" +
                type.value
    }
}
