package com.calvelio.oneclick.assignment.model

import com.calvelio.oneclick.model.memberassignments.Assignments
import com.calvelio.oneclick.assignment.db.model.Assignment as DbAssignment
import com.calvelio.oneclick.model.memberassignments.Assignment as ApiAssignment

/**
 * Convert list of Assignment returned from assignment request to
 * list of assignment stored as cache
 *
 * @receiver list of assignment from request
 * @param memberId id of signed user
 * @return list of assignment for cache
 */
fun Assignments.map(memberId: String) : List<DbAssignment> =
    map { it.map(memberId) }

/**
 * Convert Assignment returned from assignment request to
 * assignment stored as cache
 *
 * @receiver assignment from request
 * @param memberId id of signed user
 * @return assignment for cache
 */
fun ApiAssignment.map(memberId: String) =
    DbAssignment(
        id = id,
        memberId = memberId,
        organizationId = organizationId,
        assignmentType = assignmentType
    )

/**
 * Convert Assignment stored stored as cache to
 * assignment provided by api
 *
 * @return assignment
 */
fun DbAssignment.map() =
    Assignment(
        assignmentType = AssignmentType.fromString(assignmentType),
        id = id,
        organizationId = organizationId
    )
