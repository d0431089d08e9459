/*
 * Converts a UserAccess to and from a JSON object with lowercase keys, using Moshi adapters for
 * its string and boolean properties. fromJson matches each key to an index in options and reads
 * the value with the matching adapter. It records in the bitmask mask0 which optional properties
 * appeared, then uses either the primary constructor or a cached reflective constructor that fills
 * in defaults. toJson writes the eleven keys back in a fixed order. The only state kept between
 * calls is the cached constructor.
 */
package com.calvelio.oneclick.api.kotlin.user.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserAccessJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserAccess>() {
    /**
     * selectName returns a key's position in this list, and position n is handled by branch n in
     * fromJson, so reordering or inserting keys means the when branches and mask bits must change
     * with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("nickname", "membername",
        "memberid", "memberflags", "culture", "orgid", "parentorgid", "orgtype", "orgname",
        "active", "membertype")

    /**
     * One nullable adapter serves the eight optional string keys, both when reading and when
     * writing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "nickname")

    /**
     * The non-null adapter is used only for memberid and orgid, so a JSON null under either key
     * fails instead of being stored.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "memberId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "active")

    @Volatile
    private var constructorRef: Constructor<UserAccess>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("UserAccess").append(')')
    }

    override fun fromJson(reader: JsonReader): UserAccess {
        // Starting at false rather than null means the active!! below cannot fail, and the
        // reflective path gets a plain false when the key is absent.
        var active: Boolean? = false
        reader.beginObject()
        // All bits start set; each optional key that is read clears its own bit, so a set bit
        // means the property is absent and should take its default.
        var mask0 = -1
        var nickname: String? = null
        var memberName: String? = null
        var memberId: String? = null
        var memberFlags: String? = null
        var culture: String? = null
        var organizationId: String? = null
        var parentOrganizationId: String? = null
        var organizationType: String? = null
        var organizationName: String? = null
        var memberType: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    nickname = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    memberName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                // No bit is cleared for memberid because it has no default; its absence is checked
                // after endObject.
                2 -> memberId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("memberId", "memberid", reader)
                3 -> {
                    memberFlags = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    culture = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> organizationId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("organizationId", "orgid", reader)
                6 -> {
                    parentOrganizationId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    organizationType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    organizationName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    // An explicit JSON null for active throws rather than falling back to the
                    // default.
                    active = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active",
                        "active", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    memberType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                -1 -> {
                    // Unknown keys are consumed and ignored, so extra fields in the payload do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property with a default value was present, so the primary constructor can be used.
        if (mask0 == -2012) {
            if (memberId == null) {
                throw Util.missingProperty("memberId", "memberid", reader)
            }
            if (organizationId == null) {
                throw Util.missingProperty("organizationId", "orgid", reader)
            }
            return UserAccess(nickname, memberName, memberId, memberFlags, culture, organizationId,
                parentOrganizationId, organizationType, organizationName, active!!, memberType)
        } else {
            // Otherwise the synthetic defaults constructor fills in the absent properties.
            val localConstructor: Constructor<UserAccess> = this.constructorRef
                ?: UserAccess::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Boolean::class.javaPrimitiveType, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The constructor takes mask0 after the eleven arguments, and the trailing null fills
            // the marker parameter. If only memberid and orgid arrive, mask0 stays -1, so every
            // optional property takes its default.
            return localConstructor.newInstance(
                nickname,
                memberName,
                memberId ?: throw Util.missingProperty("memberId", "memberid", reader),
                memberFlags,
                culture,
                organizationId ?: throw Util.missingProperty("organizationId", "orgid", reader),
                parentOrganizationId,
                organizationType,
                organizationName,
                active,
                memberType,
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws instead of writing JSON null; callers that need nulls must use
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: UserAccess?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written in the same order as options, and each property is written on every
        // call, whether or not it holds a value.
        writer.name("nickname")
        nullableStringAdapter.toJson(writer, value_.nickname)
        writer.name("membername")
        nullableStringAdapter.toJson(writer, value_.memberName)
        writer.name("memberid")
        stringAdapter.toJson(writer, value_.memberId)
        writer.name("memberflags")
        nullableStringAdapter.toJson(writer, value_.memberFlags)
        writer.name("culture")
        nullableStringAdapter.toJson(writer, value_.culture)
        writer.name("orgid")
        stringAdapter.toJson(writer, value_.organizationId)
        writer.name("parentorgid")
        nullableStringAdapter.toJson(writer, value_.parentOrganizationId)
        writer.name("orgtype")
        nullableStringAdapter.toJson(writer, value_.organizationType)
        writer.name("orgname")
        nullableStringAdapter.toJson(writer, value_.organizationName)
        writer.name("active")
        booleanAdapter.toJson(writer, value_.active)
        writer.name("membertype")
        nullableStringAdapter.toJson(writer, value_.memberType)
        writer.endObject()
    }
}
