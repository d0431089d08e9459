/*
 * Room stores nullable Date values as epoch-millisecond Long columns and reads them back; null
 * stays null both ways.
 */
package com.calvelio.oneclick.conversation.kotlin.db.model

import androidx.room.TypeConverter
import java.util.Date

/**
 * Message dates are stored as epoch milliseconds.
 */
object ContentConverters {

    @JvmStatic
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }

    @JvmStatic
    @TypeConverter
    fun toTimestamp(date: Date?): Long? = date?.time
}
