/*
 * Principal table row: the embedded Member's columns are stored inline and supply the id key, next
 * to the organization fields and an ordered property map.
 */
package com.calvelio.oneclick.principal.portal.kotlin.db.model

import androidx.room.Embedded
import androidx.room.Entity
import com.calvelio.oneclick.networkmember.kotlin.db.model.Member

@Entity(tableName ="principal",
        primaryKeys = ["id"])
data class Principal(
        @Embedded val member: Member,
        val organizationName: String,
        val parentOrganizationId: String?,
        var properties: LinkedHashMap<String, String>
)
