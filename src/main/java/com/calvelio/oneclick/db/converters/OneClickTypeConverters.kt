package com.calvelio.oneclick.db.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap

object OneClickTypeConverters {
    private var gson = GsonBuilder().create()

    @JvmStatic
    @TypeConverter
    fun jsonStringToStringList(data: String?): List<String> {
        // The anonymous TypeToken subclass keeps the element type that erasure would otherwise
        // drop.
        val listType = object : TypeToken<ArrayList<String>>() {
        }.getType()

        // A null or "null" column makes Gson return null, which is read back as an empty list.
        return gson.fromJson<ArrayList<String>?>(data, listType) ?: ArrayList()
    }

    @JvmStatic
    @TypeConverter
    fun stringListToJsonString(strings: List<String>?): String {
        // A null list is written as the text "null", which reads back as an empty list.
        return gson.toJson(strings)
    }

    @JvmStatic
    @TypeConverter
    fun jsonStringToStringMap(data: String?): LinkedHashMap<String, String>? {
        val mapType = object : TypeToken<LinkedHashMap<String, String>>() {
        }.getType()

        return gson.fromJson<LinkedHashMap<String, String>>(data, mapType)
    }

    @JvmStatic
    @TypeConverter
    fun stringMapToJsonString(strings: LinkedHashMap<String, String>?): String {
        return gson.toJson(strings)
    }

    @JvmStatic
    @TypeConverter
    fun fromDate(date: Date?): Long? {
        // Dates are stored as epoch milliseconds; null maps to null in both directions.
        return date?.time
    }

    @JvmStatic
    @TypeConverter
    fun toDate(millisSinceEpoch: Long?): Date? {
        return millisSinceEpoch?.let { Date(it) }
    }
}
