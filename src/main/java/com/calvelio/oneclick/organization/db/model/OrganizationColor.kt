/*
 * Stores one display color number per organization id, apart from the organizations table.
 */
package com.calvelio.oneclick.organization.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "organization_colors")
data class OrganizationColor(
        @PrimaryKey val organizationId: String,
        val randomColorNumber: Double)
