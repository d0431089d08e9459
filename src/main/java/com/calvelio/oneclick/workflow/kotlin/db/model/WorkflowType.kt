/*
 * Workflow kinds, each with the string value stored and exchanged.
 */
package com.calvelio.oneclick.workflow.kotlin.db.model

enum class WorkflowType(val value: String) {
    UNKNOWN(""),
    DOCUMENT_SHARING("documentsharing");

    companion object {
        /**
         * Built once from all constants, keyed by value.
         */
        private val map = values().associateBy(WorkflowType::value)
        /**
         * For example, "documentsharing" gives DOCUMENT_SHARING; null or an unlisted string gives
         * null.
         */
        fun fromString(type: String?): WorkflowType? =
                if (type != null && map.containsKey(type)) map[type] else null
    }
}
