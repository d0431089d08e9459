package com.calvelio.oneclick.assignment.model

/**
 * Assignment model for provide assignment data to component layer
 */
data class Assignment(
    val assignmentType: AssignmentType,
    val id: String,
    val organizationId: String?
)
