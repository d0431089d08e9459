package com.calvelio.oneclick.assignment.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Local model of assignment for provide single source of truth for
 * views components
 *
 * @property id Assignment ID
 * @property memberId ID of member witch has organization assigned
 * @property organizationId ID of assigned organization
 * @property assignmentType type of assignment
 */
@Entity(tableName = "Assignments")
data class Assignment(
    @PrimaryKey
    val id: String,
    val memberId: String,
    val organizationId: String?,
    val assignmentType: String?
)
