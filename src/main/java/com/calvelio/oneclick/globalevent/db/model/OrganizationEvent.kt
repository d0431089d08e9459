/*
 * Stores one row per organization id, and a null lastFetched marks an organization whose events
 * were never fetched.
 */
package com.calvelio.oneclick.globalevent.db.model

import androidx.room.Entity
import java.util.Date

@Entity(
    tableName = "organizationevent",
    primaryKeys = ["organizationId"]
)
data class OrganizationEvent (
    val organizationId: String,
    val lastLoggedIn: Date?,
    val persona: String?,
    val lastFetched: Long?
)
