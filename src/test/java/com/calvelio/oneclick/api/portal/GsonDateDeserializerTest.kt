package com.calvelio.oneclick.api.portal

import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test

/** Portal dates are ISO 8601 date-times; one without an offset is UTC. */
class GsonDateDeserializerTest {

    private val gson = GsonBuilder().registerTypeAdapter(Date::class.java, GsonDateDeserializer()).create()

    private val instant = 1_588_587_330_000L // 2020-05-04T10:15:30Z

    @Test
    fun dateTimesWithAndWithoutOffsetAreRead() {
        assertEquals(instant, gson.fromJson("\"2020-05-04T10:15:30Z\"", Date::class.java).time)
        assertEquals(instant, gson.fromJson("\"2020-05-04T12:15:30+02:00\"", Date::class.java).time)
        assertEquals(instant, gson.fromJson("\"2020-05-04T10:15:30\"", Date::class.java).time)
        assertEquals(instant + 123, gson.fromJson("\"2020-05-04T10:15:30.123Z\"", Date::class.java).time)
    }

    @Test
    fun datesAreWrittenInUtc() {
        assertEquals("\"2020-05-04T10:15:30Z\"", gson.toJson(Date(instant)))
    }

    @Test(expected = JsonParseException::class)
    fun aDateWithoutTimeIsRefused() {
        gson.fromJson("\"2020-05-04\"", Date::class.java)
    }
}
