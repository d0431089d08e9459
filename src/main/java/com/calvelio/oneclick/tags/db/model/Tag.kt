/*
 * Room row for a cached tag, keyed by a combined uniqueId and indexed on id and on memberId.
 */
package com.calvelio.oneclick.tags.db.model

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "tags",
    indices = [
        Index(value = ["id"], name = "tag_id"),
        Index(value = ["memberId"], name = "tag_member_id"),
    ]
)
data class Tag(
    @field:PrimaryKey
    val uniqueId: String,
    val id: String,
    val memberId: String?,
    val title: String,
    val color: String,
)
