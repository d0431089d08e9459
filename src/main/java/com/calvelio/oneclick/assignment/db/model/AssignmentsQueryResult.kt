package com.calvelio.oneclick.assignment.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Store query data
 *
 * @property queryId Query ID
 * @property resultIds List of loaded assignments ids
 */
@Entity(tableName = "AssignmentsQueryResult")
data class AssignmentsQueryResult(
    @PrimaryKey
    val queryId: String,
    val resultIds: List<String>
)
