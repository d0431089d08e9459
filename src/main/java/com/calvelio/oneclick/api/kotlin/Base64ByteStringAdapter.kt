/*
 * Moshi adapter that maps JSON strings to byte strings by Base64 decoding and back.
 */
package com.calvelio.oneclick.api.kotlin

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

import okio.ByteString
import okio.ByteString.Companion.decodeBase64

class Base64ByteStringAdapter : JsonAdapter<ByteString>() {
    @FromJson
    override fun fromJson(reader: JsonReader): ByteString? {
        // A JSON null yields null; any other token is read as a string, and okio's decodeBase64
        // returns null for invalid Base64 text.
        return when (reader.peek()) {
            JsonReader.Token.NULL -> reader.nextNull<String>()
            else -> reader.nextString()
        }?.let { it.decodeBase64() }
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: ByteString?) {
        // A null value writes a JSON null.
        writer.value(value?.base64())
    }
}
