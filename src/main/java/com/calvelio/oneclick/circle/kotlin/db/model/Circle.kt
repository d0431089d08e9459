/*
 * Room entity for one stored circle, keyed by id. The organization_id index serves the queries and
 * deletes that filter on that column.
 */
package com.calvelio.oneclick.circle.kotlin.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

@Entity(
        tableName = "circle",
        primaryKeys = ["id"],
        indices = [Index("organization_id")]
)
data class Circle(
        val id: String,
        @ColumnInfo(name = "organization_id")
        val organizationId: String,
        val description: String?,
        val name: String,
        val flags: Int
)
