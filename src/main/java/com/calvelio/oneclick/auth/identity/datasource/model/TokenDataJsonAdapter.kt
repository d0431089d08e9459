/*
 * Converts TokenData to and from a JSON object with four keys using Moshi. fromJson accepts the
 * keys in any order and records which ones it saw in a bit mask. If all four were present, it
 * builds TokenData through its plain constructor; otherwise it uses a reflective constructor that
 * takes the mask. toJson always writes all four keys, including null values.
 */
package com.calvelio.oneclick.auth.identity.datasource.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TokenDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TokenData>() {
    /**
     * The key order here fixes the indices that selectName returns: 0 for accessToken through 3
     * for expirationTime.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accessToken", "refreshToken",
            "idToken", "expirationTime")

    /**
     * All three string fields share this adapter, including refreshToken and idToken.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "accessToken")

    private val nullableLongAdapter: JsonAdapter<Long?> =
            moshi.adapter(Long::class.javaObjectType, emptySet(), "expirationTime")

    /**
     * Volatile so a constructor found by one thread is visible to the others; a race only repeats
     * the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<TokenData>? = null

    override fun toString(): String = buildString(capacity = 31) {
        append("GeneratedJsonAdapter(").append("TokenData").append(')')
    }

    override fun fromJson(reader: JsonReader): TokenData {
        var accessToken: String? = null
        var refreshToken: String? = null
        var idToken: String? = null
        var expirationTime: Long? = null
        // All bits start set and each key that is read clears its own bit, so a bit that is still
        // set marks a key absent from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    accessToken = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    refreshToken = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    idToken = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    expirationTime = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
            }
        }
        reader.endObject()
        // Clearing only bits 0 to 3 gives 0xFFFFFFF0. For example, if idToken is missing, bit 2
        // stays set, the mask is 0xFFFFFFF4 and the else branch runs.
        return if (mask0 == 0xFFFFFFF0.toInt()) {
            TokenData(
                    accessToken = accessToken,
                    refreshToken = refreshToken,
                    idToken = idToken,
                    expirationTime = expirationTime)
        } else {
            // Finds the Kotlin default-arguments constructor, whose extra int mask and marker
            // parameters tell it which arguments to replace with TokenData's defaults, and caches
            // it.
            val localConstructor: Constructor<TokenData> = this.constructorRef
                    ?: TokenData::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Long::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
            accessToken,
            refreshToken,
            idToken,
            expirationTime,
            mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TokenData?) {
        // Rejects null; writing a JSON null for the whole value needs nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accessToken")
        nullableStringAdapter.toJson(writer, value_.accessToken)
        writer.name("refreshToken")
        nullableStringAdapter.toJson(writer, value_.refreshToken)
        writer.name("idToken")
        nullableStringAdapter.toJson(writer, value_.idToken)
        writer.name("expirationTime")
        nullableLongAdapter.toJson(writer, value_.expirationTime)
        writer.endObject()
    }
}
