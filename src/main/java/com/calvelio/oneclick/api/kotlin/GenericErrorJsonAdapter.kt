/*
 * Moshi adapter for GenericError that reads and writes the five wire keys. It is written out in
 * the form Moshi's code generator produces. fromJson matches each key against a prebuilt options
 * table by index, fills nullable locals and builds the object at the end. Keys that are absent
 * stay null, and unknown keys are skipped. toJson writes the same five keys in a fixed order. The
 * adapter does not accept null values unless it is wrapped with nullSafe().
 */
package com.calvelio.oneclick.api.kotlin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class GenericErrorJsonAdapter(
        moshi: Moshi
) : JsonAdapter<GenericError>() {
    /**
     * selectName returns a key's position in this list, so the order here must match the indices 0
     * to 4 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("error_code", "error_description", "error",
            "Message", "Errors")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "statusCode")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "errorDescription")
    /**
     * The reflected type cannot express nullability, so it is plain Map<String, List<String>>, and
     * the Kotlin declaration adds the nulls.
     */
    private val nullableMapOfStringNullableListOfNullableStringAdapter: JsonAdapter<Map<String, List<String?>?>?> =
            moshi.adapter<Map<String, List<String?>?>?>(
                    Types.newParameterizedType(Map::class.java, String::class.java,
                            Types.newParameterizedType(List::class.java, String::class.java)),
                    emptySet(), "errors")

    /**
     * The capacity is exact: "GeneratedJsonAdapter(" has 21 characters, "GenericError" has 12 and
     * ")" has 1, which totals 34.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("GenericError").append(')')
    }

    override fun fromJson(reader: JsonReader): GenericError {
        var statusCode: Int? = null
        var errorDescription: String? = null
        var error: String? = null
        var internalMessage: String? = null
        var errors: Map<String, List<String?>?>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value.
            when (reader.selectName(this.options)) {
                0 -> {
                    statusCode = this.nullableIntAdapter.fromJson(reader)
                }
                1 -> {
                    errorDescription = this.nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    error = this.nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    internalMessage = this.nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    errors = this.nullableMapOfStringNullableListOfNullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Values are passed positionally in constructor order.
        return GenericError(statusCode, errorDescription, error, internalMessage, errors)
    }

    override fun toJson(writer: JsonWriter, value: GenericError?) {
        // The adapter is not null-safe; callers needing nulls must wrap it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each key is written even when its value is null. Whether such pairs appear depends on
        // the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("error_code")
        this.nullableIntAdapter.toJson(writer, value.statusCode)
        writer.name("error_description")
        this.nullableStringAdapter.toJson(writer, value.errorDescription)
        writer.name("error")
        this.nullableStringAdapter.toJson(writer, value.error)
        writer.name("Message")
        this.nullableStringAdapter.toJson(writer, value.internalMessage)
        writer.name("Errors")
        this.nullableMapOfStringNullableListOfNullableStringAdapter.toJson(writer, value.errors)
        writer.endObject()
    }
}
