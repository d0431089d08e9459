/*
 * Room reads and writes a List<String> column as JSON text through OneClickTypeConverters. Null
 * maps to an empty list in both directions, so the column is never null.
 */
package com.calvelio.oneclick.conversation.kotlin.db.model

import androidx.room.TypeConverter
import com.calvelio.oneclick.db.converters.OneClickTypeConverters

/**
 * Stores a topic's circle ids as one JSON text.
 */
object Converters {

    @JvmStatic
    @TypeConverter
    fun fromString(value: String?): List<String> =
        if (value == null) listOf() else OneClickTypeConverters.jsonStringToStringList(value)

    @JvmStatic
    @TypeConverter
    fun fromList(list: List<String>?): String = OneClickTypeConverters.stringListToJsonString(list ?: listOf())
}
