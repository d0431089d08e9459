package com.calvelio.oneclick.conversation.kotlin.db.model

import com.calvelio.oneclick.common.architecture.android.network.kotlin.PagingResult
import com.calvelio.oneclick.db.model.Query

/**
 * Holds only conversation ids for the query, alongside the paging fields.
 */
data class ConversationsQueryPagingResult(
    val query: Query,
    override val resultIds: List<String>,
    override val next: Int?,
    val totalCount: Int,
    val shouldFetch: Boolean
) : PagingResult
