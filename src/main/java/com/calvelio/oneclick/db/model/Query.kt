/*
 * Room entity that stores a query's JSON under a string id, with an optional search column indexed
 * for lookups.
 */
package com.calvelio.oneclick.db.model

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.calvelio.oneclick.db.converters.OneClickTypeConverters

/**
 * Rows are keyed by a queryId the caller supplies. search is indexed but not unique. queryJson
 * uses NOCASE collation, so comparisons and sorts on it ignore ASCII case.
 */
@Entity(
		indices = [
			(Index(value = ["search"], unique = false))
		]
)
@TypeConverters(OneClickTypeConverters::class)
data class Query @JvmOverloads constructor(
		@PrimaryKey(autoGenerate = false)
		@ColumnInfo(name = ("queryId"))
		var queryId: String,

		@ColumnInfo(name = "queryJson", collate = ColumnInfo.NOCASE)
		@NonNull
		var queryJson: String,

		@ColumnInfo(
				name = ("search"),
				index = true
		)
		var search: String?

)
