/*
 * Describes a task list query and derives a text key from all of its fields. The search is
 * lower-cased in the key, so searches that differ only in case share one key.
 */
package com.calvelio.oneclick.tasks.kotlin.model

import com.calvelio.oneclick.R

data class TasksQuery (
        val organizationId: String,
        val clientId: String,
        val me: String,
        val forFirm: Boolean,
        val search: String?,
        val filter: Filter?) {
    /**
     * Computed once at construction, after the constructor properties are set, so later reads
     * return the same string.
     */
    val id = createId()

    private fun createId(): String {
        val partFilter = createIdPartFilter(filter)
        // Example: org A, client B, me x, not for firm, no search and no filter give "orgId:A
        // clientId:B me:x forFirm:false search:null".
        val idText = "orgId:$organizationId clientId:$clientId me:$me forFirm:$forFirm search:${search?.toLowerCase() ?: "null"}"

        return if (partFilter != null) "$idText $partFilter" else idText
    }

    private fun createIdPartFilter(filter: Filter?): String? {
        if (filter != null) {
            // Null filter fields appear as "null", so a filter holding two nulls still differs
            // from no filter at all.
            val whoFilter = "who:${filter.whoFilter?.name ?: "null"}"
            val stateFilter = "state:${filter.stateFilter?.name ?: "null"}"
            return "$whoFilter $stateFilter"
        }
        return null
    }

    data class Filter(
            val whoFilter: WhoFilter?,
            val stateFilter: StateFilter?) {
        /**
         * stringRes holds the string resource id for each choice.
         */
        enum class WhoFilter(val stringRes: Int) {
            Me(R.string.tasks_spinnerFilter_me),
            All(R.string.tasks_spinnerFilter_all)
        }

        enum class StateFilter(val stringRes: Int) {
            Undone(R.string.tasksFilter_notDone),
            Done(R.string.tasksFilter_done)
        }
    }
}
