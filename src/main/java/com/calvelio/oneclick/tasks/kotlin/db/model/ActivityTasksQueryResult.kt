/*
 * Room entity that caches one query's result as an ordered id list.
 */
package com.calvelio.oneclick.tasks.kotlin.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class ActivityTasksQueryResult(
    @PrimaryKey val queryId: String,
    val resultIds: List<String>
)
