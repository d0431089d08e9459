/*
 * Pairs a query with one page of result ids, a nullable next value, a total count and a flag
 * saying whether to fetch.
 */
package com.calvelio.oneclick.sicknote.db.model

import com.calvelio.oneclick.common.architecture.android.network.kotlin.PagingResult
import com.calvelio.oneclick.db.model.Query

data class SickNotesQueryPagingResult(
    val query: Query,
    override val resultIds: List<String>,
    override val next: Int?,
    val totalCount: Int,
    val shouldFetch: Boolean
) : PagingResult
