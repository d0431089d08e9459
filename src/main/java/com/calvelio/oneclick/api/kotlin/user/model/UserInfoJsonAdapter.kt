/*
 * Reads and writes UserInfo as a JSON object with sixteen short keys such as "sub",
 * "orgdefaulturi" and "hasavatar". fromJson matches each key against a shared options table and
 * records which constructor parameters were actually seen in a bit mask. When every optional
 * parameter is present, it calls the constructor directly. Otherwise it calls Kotlin's synthetic
 * defaults constructor, found by reflection and cached across calls, so that absent keys take
 * their declared defaults. toJson writes all sixteen keys in the same order as the options table.
 */
package com.calvelio.oneclick.api.kotlin.user.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi JSON adapter for the [UserInfo] class.
 */
class UserInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserInfo>() {

    /**
     * Each name's position in this list is the index that selectName returns, and the branches of
     * the when in fromJson rely on it, so reordering or inserting a name would route values into
     * the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("sub", "mbrmail", "taxadvorgid", "taxadvorgname", "taxadvorggroupid",
            "taxadvorgrootflag", "taxadvorgsingleurlfeature", "taxadvorgcpmconfig", "orgdefaulturi",
            "orgclientnr", "orgcountry", "pwdexp", "emailconf", "hasavatar", "culture", "allwdfiletypes")

    /**
     * One adapter serves every nullable string field; the name "sub" only labels errors if adapter
     * lookup fails.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "sub")

    /**
     * Used only for "orgdefaulturi", the single string parameter without a default, which must be
     * non-null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "organizationDefaultUri")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "hasAvatar")

    /**
     * Holds the defaults constructor once it has been looked up, so later decodes skip the
     * reflective search; volatile makes the stored reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<UserInfo>? = null

    /**
     * The capacity of 30 exactly fits the 30-character result.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("UserInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): UserInfo {
        // A primitive boolean needs some value for either constructor call; when "hasavatar" is
        // absent, its mask bit stays set and the defaults constructor ignores this false.
        var hasAvatar = false
        reader.beginObject()
        // Starts with every bit set; each branch clears the bit at its parameter's position (sub
        // is bit 0, allowedFileTypes is bit 15), and a still-set bit tells the defaults
        // constructor to use that parameter's default. A repeated key overwrites the earlier
        // value, and its bit simply stays cleared.
        var mask = -1
        var sub: String? = null
        var memberEmail: String? = null
        var taxAdvisorOrganizationGuid: String? = null
        var taxAdvisorOrganizationName: String? = null
        var taxAdvisorOrganizationGroupGuid: String? = null
        var taxAdvisorOrganizationRootFlag: String? = null
        var taxAdvisorOrganizationSingleUrlFeature: String? = null
        var taxAdvisorOrganizationCpmConfiguration: String? = null
        var organizationDefaultUri: String? = null
        var organizationClientNumber: String? = null
        var organizationCountry: String? = null
        var passwordExpired: String? = null
        var emailConfirmed: String? = null
        var culture: String? = null
        var allowedFileTypes: String? = null
        while (reader.hasNext()) {
            // An index of -1 means the name is not in options.
            when (reader.selectName(options)) {
                0 -> {
                    sub = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    memberEmail = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    taxAdvisorOrganizationGuid = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    taxAdvisorOrganizationName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    taxAdvisorOrganizationGroupGuid = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }

                5 -> {
                    taxAdvisorOrganizationRootFlag = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }

                6 -> {
                    taxAdvisorOrganizationSingleUrlFeature = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }

                7 -> {
                    taxAdvisorOrganizationCpmConfiguration = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }

                8 -> {
                    organizationDefaultUri = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here; a missing key fails later with
                    // missingProperty instead.
                    if (organizationDefaultUri == null) {
                        throw Util.unexpectedNull("organizationDefaultUri", "orgdefaulturi", reader)
                    }
                }

                9 -> {
                    organizationClientNumber = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffdff.toInt()
                }

                10 -> {
                    organizationCountry = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffbff.toInt()
                }

                11 -> {
                    passwordExpired = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffff7ff.toInt()
                }

                12 -> {
                    emailConfirmed = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffefff.toInt()
                }

                13 -> {
                    // A null "hasavatar" value throws instead of falling back to the default.
                    hasAvatar = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("hasAvatar", "hasavatar", reader)
                    mask = mask and 0xffffdfff.toInt()
                }

                14 -> {
                    culture = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffbfff.toInt()
                }

                15 -> {
                    allowedFileTypes = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffff7fff.toInt()
                }

                -1 -> {
                    // Unknown keys are dropped, both name and value, so extra server fields do not
                    // break decoding.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Bit 8 (organizationDefaultUri) is never cleared because it has no default, and the upper
        // 16 bits are never touched. So 0xffff0100 means all fifteen defaulted parameters were
        // seen. For example, a body without "culture" leaves bit 14 set, which gives 0xffff4100
        // and takes the reflection path.
        if (mask == 0xffff0100.toInt()) {
            // All parameters with reflection defaults are assigned so we don't need reflection for
            // this simple constructor
            @Suppress("UNCHECKED_CAST") // Arguments are definitely nullable here.
            return UserInfo(
                sub,
                memberEmail,
                taxAdvisorOrganizationGuid,
                taxAdvisorOrganizationName,
                taxAdvisorOrganizationGroupGuid,
                taxAdvisorOrganizationRootFlag,
                taxAdvisorOrganizationSingleUrlFeature,
                taxAdvisorOrganizationCpmConfiguration,
                organizationDefaultUri
                    ?: throw Util.missingProperty("organizationDefaultUri", "orgdefaulturi", reader),
                organizationClientNumber,
                organizationCountry,
                passwordExpired,
                emailConfirmed,
                hasAvatar,
                culture,
                allowedFileTypes)
        } else {
            // The signature is the sixteen parameters, then an int mask and the marker type, which
            // is the shape Kotlin gives its synthetic defaults constructor for a class like this.
            @Suppress("UNCHECKED_CAST") // Instances are guaranteed assigned if default marker is set.
            val localConstructor: Constructor<UserInfo> =
                constructorRef ?: UserInfo::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    // Two threads may both look up the constructor; each stores an equivalent
                    // instance.
                    constructorRef = it
                }
            // The mask tells the constructor which arguments to replace with defaults, and the
            // trailing null fills the marker parameter. The required URI is still checked first,
            // so an absent key throws before any reflection call.
            return localConstructor.newInstance(sub, memberEmail, taxAdvisorOrganizationGuid,
                taxAdvisorOrganizationName, taxAdvisorOrganizationGroupGuid,
                taxAdvisorOrganizationRootFlag, taxAdvisorOrganizationSingleUrlFeature,
                taxAdvisorOrganizationCpmConfiguration, organizationDefaultUri
                    ?: throw Util.missingProperty("organizationDefaultUri", "orgdefaulturi", reader),
                organizationClientNumber, organizationCountry, passwordExpired, emailConfirmed,
                hasAvatar, culture, allowedFileTypes, mask, /*DefaultConstructorMarker*/
                null)
        }
    }

    override fun toJson(writer: JsonWriter,
        value_: UserInfo?) {
        // Use nullSafe() on this adapter to encode a null UserInfo.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null. Whether a null pair actually appears
        // in the output depends on the writer's null-serialization setting.
        writer.beginObject()
        writer.name("sub")
        nullableStringAdapter.toJson(writer, value_.sub)
        writer.name("mbrmail")
        nullableStringAdapter.toJson(writer, value_.memberEmail)
        writer.name("taxadvorgid")
        nullableStringAdapter.toJson(writer, value_.taxAdvisorOrganizationGuid)
        writer.name("taxadvorgname")
        nullableStringAdapter.toJson(writer, value_.taxAdvisorOrganizationName)
        writer.name("taxadvorggroupid")
        nullableStringAdapter.toJson(writer, value_.taxAdvisorOrganizationGroupGuid)
        writer.name("taxadvorgrootflag")
        nullableStringAdapter.toJson(writer, value_.taxAdvisorOrganizationRootFlag)
        writer.name("taxadvorgsingleurlfeature")
        nullableStringAdapter.toJson(writer, value_.taxAdvisorOrganizationSingleUrlFeature)
        writer.name("taxadvorgcpmconfig")
        nullableStringAdapter.toJson(writer, value_.taxAdvisorOrganizationCpmConfiguration)
        writer.name("orgdefaulturi")
        // organizationDefaultUri is written with the non-null adapter, matching the decode rule
        // that it can never be null.
        stringAdapter.toJson(writer, value_.organizationDefaultUri)
        writer.name("orgclientnr")
        nullableStringAdapter.toJson(writer, value_.organizationClientNumber)
        writer.name("orgcountry")
        nullableStringAdapter.toJson(writer, value_.organizationCountry)
        writer.name("pwdexp")
        nullableStringAdapter.toJson(writer, value_.passwordExpired)
        writer.name("emailconf")
        nullableStringAdapter.toJson(writer, value_.emailConfirmed)
        writer.name("hasavatar")
        booleanAdapter.toJson(writer, value_.hasAvatar)
        writer.name("culture")
        nullableStringAdapter.toJson(writer, value_.culture)
        writer.name("allwdfiletypes")
        nullableStringAdapter.toJson(writer, value_.allowedFileTypes)
        writer.endObject()
    }
}
