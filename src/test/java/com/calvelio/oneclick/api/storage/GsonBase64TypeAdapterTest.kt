package com.calvelio.oneclick.api.storage

import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Byte arrays travel as base64 strings. */
@RunWith(RobolectricTestRunner::class)
class GsonBase64TypeAdapterTest {

    private class Holder(val content: ByteArray?)

    private val gson = GsonBuilder().registerTypeAdapter(ByteArray::class.java, GsonBase64TypeAdapter()).create()

    @Test
    fun bytesAreWrittenAndReadAsBase64() {
        val json = gson.toJson(Holder(byteArrayOf(1, 2, 3, -1)))
        assertEquals("AQID/w==", JsonParser.parseString(json).asJsonObject["content"].asString)
        assertArrayEquals(byteArrayOf(1, 2, 3, -1), gson.fromJson(json, Holder::class.java).content)
    }

    @Test
    fun nullStaysNull() {
        assertNull(gson.fromJson("""{"content":null}""", Holder::class.java).content)
    }
}
