/*
 * Links one query to one organization, keyed by that pair. The unique queryId and indexInResponse
 * index stops two organizations sharing a position within one query.
 */
package com.calvelio.oneclick.organization.db.model

import androidx.room.Entity
import androidx.room.Index

@Entity(primaryKeys = ["queryId", "organizationId"],
        indices = [Index(value = ["organizationId"], unique = false),
            Index(value = ["queryId", "indexInResponse"], unique = true)])
/**
 * indexInResponse defaults to -1 and is a var, so it can be assigned after construction.
 */
data class OrganizationsQueryResult(val queryId: String,
                                    val organizationId: String,
                                    var indexInResponse: Int = -1)
