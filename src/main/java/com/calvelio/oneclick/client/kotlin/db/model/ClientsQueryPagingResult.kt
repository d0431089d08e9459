/*
 * Room row holding one query's ordered result ids, next page number and total count, keyed by
 * queryId so that a later insert replaces it.
 */
package com.calvelio.oneclick.client.kotlin.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.calvelio.oneclick.common.architecture.android.network.kotlin.PagingResult

@Entity(tableName = "client_page_response", primaryKeys = ["queryId"])
data class ClientsQueryPagingResult(
    val queryId: String,
    @ColumnInfo(index = true)
    override val resultIds: List<String>,
    override val next: Int?,
    val totalCount: Int
) : PagingResult
