/*
 * Pairs a Query with the ids of its page, a nullable next value, the total count and a shouldFetch
 * flag.
 */
package com.calvelio.oneclick.document.kotlin.db.model

import com.calvelio.oneclick.common.architecture.android.network.kotlin.PagingResult
import com.calvelio.oneclick.db.model.Query

data class DocumentsQueryPagingResult(
    val query: Query,
    override val resultIds: List<String>,
    override val next: Int?,
    val totalCount: Int,
    val shouldFetch: Boolean
) : PagingResult
