/*
 * Room row for one item list. Each culture and listKey pair holds exactly one list.
 */
package com.calvelio.oneclick.item.kotlin.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

/**
 * The composite primary key makes each list unique per culture and type value.
 */
@Entity(tableName = "item_list", indices = [Index(value = ["culture", "listKey"])], primaryKeys = ["culture", "listKey"])
data class ItemList(
        @ColumnInfo(index = true) val culture: String,
        @ColumnInfo(index = true) val listKey: String,
        val items: LinkedHashMap<String, String>
)
