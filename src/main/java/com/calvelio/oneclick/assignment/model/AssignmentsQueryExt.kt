package com.calvelio.oneclick.assignment.model

import com.calvelio.oneclick.model.memberassignments.AssignmentsRequest

/**
 * Convert AssignmentQuery model to AssignmentRequest model for provide
 * data for request to server
 *
 * @receiver AssignmentQuery model
 * @return AssignmentRequest model
 */
fun AssignmentsQuery.toRequest(): AssignmentsRequest {
    // The request carries only memberId; the query's id is not sent.
    return AssignmentsRequest(
        memberId
    )
}
