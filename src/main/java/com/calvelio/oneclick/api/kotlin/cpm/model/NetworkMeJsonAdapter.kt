/*
 * Reads and writes NetworkMe JSON with Moshi, matching the seven keys by index and passing their
 * values to shared String and List<String> adapters. While reading, it clears one bit of a mask
 * for each known key it sees. If all seven keys appear, it calls the primary constructor.
 * Otherwise it passes the mask to the defaults constructor, which is found once by reflection and
 * cached, so the missing fields take their declared defaults. Writing sends every property through
 * its adapter in a fixed order.
 */
package com.calvelio.oneclick.api.kotlin.cpm.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NetworkMeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkMe>() {
    /**
     * Indexes 0–6 follow this order and drive the when in fromJson. Reordering the names changes
     * which variable each value lands in.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sessionId",
            "configurationId", "userName", "country", "displayLanguage",
            "organization", "memberIds")

    /**
     * One adapter serves all six string fields. The name argument only labels the field in error
     * messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "sessionId")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "memberIds")

    /**
     * Volatile, so a constructor cached by one thread is visible to others. A race only repeats
     * the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<NetworkMe>? = null

    override fun toString(): String = buildString(31) {
            append("GeneratedJsonAdapter(").append("NetworkMe").append(')') }

    override fun fromJson(reader: JsonReader): NetworkMe {
        var sessionId: String? = null
        var configurationId: String? = null
        var userName: String? = null
        var country: String? = null
        var displayLanguage: String? = null
        var organization: String? = null
        var memberIds: List<String>? = null
        // Starts with all 32 bits set. Keys 0–6 each clear their own bit, so a bit left set means
        // that field was absent and should use its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    sessionId = nullableStringAdapter.fromJson(reader)
                    // Clears bit 0, for example turning -1 into 0xfffffffe.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    configurationId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    userName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    country = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    displayLanguage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    organization = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    memberIds = nullableListOfStringAdapter.fromJson(reader)
                    // Clears bit 6, the last field's bit.
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // payload don't break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 means bits 0–6 are all cleared: every key appeared, even if its value was
        // null, so no defaults are needed. Example: if only sessionId and userName appear, the
        // mask is 0xfffffffa and the else branch runs.
        if (mask0 == 0xffffff80.toInt()) {
            return NetworkMe(
                sessionId = sessionId,
                configurationId = configurationId,
                userName = userName,
                country = country,
                displayLanguage = displayLanguage,
                organization = organization,
                memberIds = memberIds
            )
        } else {
            // Looks up the constructor that takes the seven values, the mask int and a marker
            // parameter. It is stored after the first use.
            val localConstructorRef = this.constructorRef
                ?: NetworkMe::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The trailing null fills the marker parameter. The constructor applies the declared
            // default for each field whose mask bit is still set.
            return localConstructorRef.newInstance(
                sessionId, configurationId, userName, country, displayLanguage, organization,
                memberIds, mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: NetworkMe?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Properties are written in declared order. Whether null values show up in the output
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("sessionId")
        nullableStringAdapter.toJson(writer, value_.sessionId)
        writer.name("configurationId")
        nullableStringAdapter.toJson(writer, value_.configurationId)
        writer.name("userName")
        nullableStringAdapter.toJson(writer, value_.userName)
        writer.name("country")
        nullableStringAdapter.toJson(writer, value_.country)
        writer.name("displayLanguage")
        nullableStringAdapter.toJson(writer, value_.displayLanguage)
        writer.name("organization")
        nullableStringAdapter.toJson(writer, value_.organization)
        writer.name("memberIds")
        nullableListOfStringAdapter.toJson(writer, value_.memberIds)
        writer.endObject()
    }
}
