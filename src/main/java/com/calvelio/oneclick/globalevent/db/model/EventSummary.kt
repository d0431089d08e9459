/*
 * Stores one event count for each organization, type and status. Inserting the same triple again
 * replaces its count, and deleting the parent organizationevent row removes these rows through the
 * cascade.
 */
package com.calvelio.oneclick.globalevent.db.model

import androidx.room.Entity
import androidx.room.ForeignKey

@Entity(
    tableName = "eventsummary",
    primaryKeys = [
        "organizationId",
        "type",
        "status"
    ],
    foreignKeys = [
        ForeignKey(
            onDelete = ForeignKey.CASCADE,
            entity = OrganizationEvent::class,
            parentColumns = ["organizationId"],
            childColumns = ["organizationId"]
        )
    ]
)
data class EventSummary (
    val organizationId: String,
    val type: String,
    val status: Int,
    var count: Int?
)
