/*
 * Room row that stores an ordered list of result ids under a query id.
 */
package com.calvelio.oneclick.tags.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "tag_query_result")
data class TagsQueryResult(
    @field:PrimaryKey
    val queryId: String,
    val resultIds: List<String>,
)
