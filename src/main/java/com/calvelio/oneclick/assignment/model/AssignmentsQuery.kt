package com.calvelio.oneclick.assignment.model

/**
 * Assignment query data
 *
 * @property memberId Id of member
 */
data class AssignmentsQuery(
    val memberId: String
) {
    /**
     * Auto generated ID of query data
     */
    val id = createId()

    /**
     * Create query id
     *
     * @return ID of query
     */
    private fun createId(): String {
        // The id depends only on memberId, so all queries for one member share one cached result
        // row.
        return "memberId:$memberId"
    }
}
