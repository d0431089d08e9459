/*
 * Room entity holding, for each query id, the organization ids returned, the next value and the
 * total count. The unique queryId key allows one row per query.
 */
package com.calvelio.oneclick.organization.db.model

import androidx.room.Entity
import androidx.room.Index
import com.calvelio.oneclick.common.architecture.android.network.kotlin.PagingResult

@Entity(primaryKeys = ["queryId"],
        indices = [(Index(value = ["queryId"], unique = true))])
data class OrganizationsQueryPagingResult(
        val queryId: String,
        override val resultIds: List<String>,
        override val next: Int?,
        val totalCount: Int
) : PagingResult
