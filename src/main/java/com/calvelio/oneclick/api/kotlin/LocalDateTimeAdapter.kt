/*
 * Moshi adapter for LocalDateTime using ISO-8601 text. It reads either offset or offset-less
 * timestamps and always writes an offset of UTC.
 */
package com.calvelio.oneclick.api.kotlin

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder

class LocalDateTimeAdapter : JsonAdapter<LocalDateTime>() {
    /**
     * The offset form is tried first, then the local form. When an offset is present,
     * LocalDateTime::from keeps the wall-clock fields and drops the offset without converting.
     */
    private val formatterRead: DateTimeFormatter =
            DateTimeFormatterBuilder()
                    .appendOptional(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                    .appendOptional(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
                    .toFormatter()
    private val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME

    @FromJson
    override fun fromJson(reader: JsonReader): LocalDateTime? {
        return when (reader.peek()) {
            JsonReader.Token.NULL -> reader.nextNull<String>()
            else -> reader.nextString()
        }?.let { formatterRead.parse(it, LocalDateTime::from) }
    }

    @ToJson
    override fun toJson(writer: JsonWriter, time: LocalDateTime?) {
        // The value is treated as UTC, so the output ends in "Z". An input that carried +02:00 is
        // written back with the same clock time and "Z".
        writer.value(time?.atOffset(ZoneOffset.UTC)?.format(formatter))
    }
}
