/*
 * Converts NetworkUserInfo to and from a JSON object whose sixteen keys are "sub" plus a set of
 * claim URIs, each read and written as a nullable string. fromJson matches each key to its index
 * in options, stores the value in a local and clears that index's bit in mask0. toJson writes the
 * same sixteen keys in the same order. If every key was read, the primary constructor is called
 * directly. Otherwise a reflective constructor that takes the mask is looked up once, kept in
 * constructorRef and reused, so absent properties take their Kotlin defaults.
 */
package com.calvelio.oneclick.api.kotlin.user.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NetworkUserInfoJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkUserInfo>() {
    @Volatile
    private var constructorRef: Constructor<NetworkUserInfo>? = null

    /**
     * A name's position in this list is the index selectName returns, so it must match the when
     * branches in fromJson and the bit each branch clears. For example, "culture" is index 14 and
     * clears 0x4000. Reordering this list without updating both of those breaks the mapping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sub",
            "http://claims.addison.de/memberemail", "http://claims.addison.de/taxadvisororganizationguid",
            "http://claims.addison.de/taxadvisororganizationname",
            "http://claims.addison.de/taxadvisororganizationgroupguid",
            "http://claims.addison.de/taxadvisororganizationrootflag",
            "http://claims.addison.de/taxadvisororganizationsingleurlfeature",
            "http://claims.addison.de/taxadvisororganizationcpmconfiguration",
            "http://claims.addison.de/organizationdefaulturi",
            "http://claims.addison.de/organizationclientnumber", "http://claims.addison.de/organizationcountry",
            "http://claims.addison.de/passwordexpired", "http://claims.addison.de/emailconfirmed",
            "http://claims.addison.de/hasavatar", "http://claims.addison.de/culture",
            "http://claims.addison.de/allowedfiletypes")

    /**
     * One adapter instance is looked up once, when the adapter is built, and handles every
     * property in both directions.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "sub")

    override fun toString(): String = "GeneratedJsonAdapter(" + "NetworkUserInfo" + ")"

    /**
     * Keys may arrive in any order. A repeated key overwrites the earlier value, because each
     * branch only reassigns its local.
     */
    override fun fromJson(reader: JsonReader): NetworkUserInfo {
        reader.beginObject()
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        // Each local starts as null. If its key never appears, the local stays null, but its mask
        // bit stays set, so the constructor default is used instead of this null.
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
        var hasAvatar: String? = null
        var culture: String? = null
        var allowedFileTypes: String? = null
        while (reader.hasNext()) {
            // Returns the key's index in options, or -1 for any key that is not listed.
            when (reader.selectName(options)) {
                0 -> {
                    sub = nullableStringAdapter.fromJson(reader)
                    // 0x1.inv() has every bit set except bit 0, so this records that sub was
                    // present, even if its value was JSON null.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    memberEmail = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    taxAdvisorOrganizationGuid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    taxAdvisorOrganizationName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    taxAdvisorOrganizationGroupGuid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    taxAdvisorOrganizationRootFlag = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    taxAdvisorOrganizationSingleUrlFeature = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    taxAdvisorOrganizationCpmConfiguration = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    organizationDefaultUri = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    organizationClientNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    organizationCountry = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    passwordExpired = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    emailConfirmed = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    hasAvatar = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    culture = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    allowedFileTypes = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                -1 -> {
                    // An unknown key is consumed, name and then value, so the reader is positioned
                    // at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // mask0 starts at -1 (all 32 bits set). After all sixteen low bits are cleared it equals
        // 0xffff0000, meaning every key was present. For example, if only culture was missing, bit
        // 0x4000 stays set, mask0 is 0xffff4000 and the reflective path below runs.
        if (mask0 == 0xffff0000.toInt()) {
            // Every property was given explicitly, so the ordinary constructor is used and no
            // reflection is needed.
            return NetworkUserInfo(
                    sub = sub,
                    memberEmail = memberEmail,
                    taxAdvisorOrganizationGuid = taxAdvisorOrganizationGuid,
                    taxAdvisorOrganizationName = taxAdvisorOrganizationName,
                    taxAdvisorOrganizationGroupGuid = taxAdvisorOrganizationGroupGuid,
                    taxAdvisorOrganizationRootFlag = taxAdvisorOrganizationRootFlag,
                    taxAdvisorOrganizationSingleUrlFeature = taxAdvisorOrganizationSingleUrlFeature,
                    taxAdvisorOrganizationCpmConfiguration = taxAdvisorOrganizationCpmConfiguration,
                    organizationDefaultUri = organizationDefaultUri,
                    organizationClientNumber = organizationClientNumber,
                    organizationCountry = organizationCountry,
                    passwordExpired = passwordExpired,
                    emailConfirmed = emailConfirmed,
                    hasAvatar = hasAvatar,
                    culture = culture,
                    allowedFileTypes = allowedFileTypes
            )
        }
        // Some properties were missing: let the synthetic defaults constructor fill them in.
        val localConstructor: Constructor<NetworkUserInfo> = this.constructorRef
                ?: NetworkUserInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Arguments follow the constructor's parameter order. They are followed by the mask, whose
        // set bits tell the constructor which parameters to replace with their defaults, and by
        // null for the marker parameter. The lookup above runs only on the first call that finds a
        // key missing; later calls reuse constructorRef.
        return localConstructor.newInstance(
                sub,
                memberEmail,
                taxAdvisorOrganizationGuid,
                taxAdvisorOrganizationName,
                taxAdvisorOrganizationGroupGuid,
                taxAdvisorOrganizationRootFlag,
                taxAdvisorOrganizationSingleUrlFeature,
                taxAdvisorOrganizationCpmConfiguration,
                organizationDefaultUri,
                organizationClientNumber,
                organizationCountry,
                passwordExpired,
                emailConfirmed,
                hasAvatar,
                culture,
                allowedFileTypes,
                mask0,
                null
        )
    }

    /**
     * A null NetworkUserInfo is rejected with an exception instead of being written as JSON null.
     * Each property is written as its key followed by its value, passed through the shared String
     * adapter.
     */
    override fun toJson(writer: JsonWriter, value_: NetworkUserInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The key strings below repeat those in options and must stay identical, so that fromJson
        // reads back the same fields that toJson wrote.
        writer.beginObject()
        writer.name("sub")
        nullableStringAdapter.toJson(writer, value_.sub)
        writer.name("http://claims.addison.de/memberemail")
        nullableStringAdapter.toJson(writer, value_.memberEmail)
        writer.name("http://claims.addison.de/taxadvisororganizationguid")
        nullableStringAdapter.toJson(writer, value_.taxAdvisorOrganizationGuid)
        writer.name("http://claims.addison.de/taxadvisororganizationname")
        nullableStringAdapter.toJson(writer, value_.taxAdvisorOrganizationName)
        writer.name("http://claims.addison.de/taxadvisororganizationgroupguid")
        nullableStringAdapter.toJson(writer, value_.taxAdvisorOrganizationGroupGuid)
        writer.name("http://claims.addison.de/taxadvisororganizationrootflag")
        nullableStringAdapter.toJson(writer, value_.taxAdvisorOrganizationRootFlag)
        writer.name("http://claims.addison.de/taxadvisororganizationsingleurlfeature")
        nullableStringAdapter.toJson(writer, value_.taxAdvisorOrganizationSingleUrlFeature)
        writer.name("http://claims.addison.de/taxadvisororganizationcpmconfiguration")
        nullableStringAdapter.toJson(writer, value_.taxAdvisorOrganizationCpmConfiguration)
        writer.name("http://claims.addison.de/organizationdefaulturi")
        nullableStringAdapter.toJson(writer, value_.organizationDefaultUri)
        writer.name("http://claims.addison.de/organizationclientnumber")
        nullableStringAdapter.toJson(writer, value_.organizationClientNumber)
        writer.name("http://claims.addison.de/organizationcountry")
        nullableStringAdapter.toJson(writer, value_.organizationCountry)
        writer.name("http://claims.addison.de/passwordexpired")
        nullableStringAdapter.toJson(writer, value_.passwordExpired)
        writer.name("http://claims.addison.de/emailconfirmed")
        nullableStringAdapter.toJson(writer, value_.emailConfirmed)
        writer.name("http://claims.addison.de/hasavatar")
        nullableStringAdapter.toJson(writer, value_.hasAvatar)
        writer.name("http://claims.addison.de/culture")
        nullableStringAdapter.toJson(writer, value_.culture)
        writer.name("http://claims.addison.de/allowedfiletypes")
        nullableStringAdapter.toJson(writer, value_.allowedFileTypes)
        writer.endObject()
    }
}
