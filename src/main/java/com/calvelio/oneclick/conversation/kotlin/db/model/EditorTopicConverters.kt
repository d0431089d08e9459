package com.calvelio.oneclick.conversation.kotlin.db.model

import androidx.room.TypeConverter

/**
 * Stores an editor topic's circle ids as one JSON text.
 */
object EditorTopicConverters {

    @JvmStatic
    @TypeConverter
    fun fromString(value: String?): List<String> = Converters.fromString(value)

    @JvmStatic
    @TypeConverter
    fun fromList(list: List<String>?): String = Converters.fromList(list)
}
