/*
 * Moshi adapter that turns a JSON object into an org.json JSONObject and writes it back as raw
 * JSON.
 */
package com.calvelio.oneclick.api.kotlin

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

import okio.Buffer

import org.json.JSONException
import org.json.JSONObject

class JSONObjectAdapter : JsonAdapter<JSONObject>() {
    @FromJson
    override fun fromJson(reader: JsonReader): JSONObject? = reader.readJsonValue()
            .let { it as? Map<String, Any> }
            ?.let {
                try {
                    JSONObject(it)
                } catch (ex: JSONException) {
                    null
                }
            }

    @ToJson
    override fun toJson(writer: JsonWriter, value: JSONObject?) {
        // A null value writes a JSON null; the object's text goes out raw, not quoted.
        if (value != null) writer.value(Buffer().writeUtf8(value.toString())) else writer.nullValue()
    }
}
