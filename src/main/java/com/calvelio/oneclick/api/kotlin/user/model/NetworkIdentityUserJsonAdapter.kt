/*
 * Converts NetworkIdentityUser to and from a JSON object with the keys Access, Info, Claims and
 * Apps. fromJson maps each key through the options table to a case number and hands its value to
 * one of four nested adapters taken from Moshi at construction. toJson writes the same keys
 * through the same adapters. Every key is required and none may be null.
 */
package com.calvelio.oneclick.api.kotlin.user.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class NetworkIdentityUserJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkIdentityUser>() {
    /**
     * The index of each name here is the case number in fromJson's when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Access", "Info", "Claims",
        "Apps")

    /**
     * Each nested adapter is looked up once here and reused for every object; the last argument
     * only names the property in Moshi's lookup error messages.
     */
    private val userAccessAdapter: JsonAdapter<UserAccess> = moshi.adapter(UserAccess::class.java,
        emptySet(), "userAccess")

    private val userInfoAdapter: JsonAdapter<UserInfo> = moshi.adapter(UserInfo::class.java,
        emptySet(), "userInfo")

    private val listOfClaimAdapter: JsonAdapter<List<Claim>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Claim::class.java), emptySet(),
            "claims")

    private val listOfAppAdapter: JsonAdapter<List<App>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, App::class.java), emptySet(),
            "apps")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("NetworkIdentityUser").append(')')
    }

    override fun fromJson(reader: JsonReader): NetworkIdentityUser {
        // Each local stays null until its key is read, and a key repeated in the input overwrites
        // the earlier value, so the last occurrence wins.
        var userAccess: UserAccess? = null
        var userInfo: UserInfo? = null
        var claims: List<Claim>? = null
        var apps: List<App>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a known key fails at once with unexpectedNull, naming
                // both the property and the JSON key.
                0 -> userAccess = userAccessAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("userAccess", "Access", reader)
                1 -> userInfo = userInfoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("userInfo", "Info", reader)
                2 -> claims = listOfClaimAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("claims", "Claims", reader)
                3 -> apps = listOfAppAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("apps", "Apps", reader)
                -1 -> {
                    // Unknown names are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, so construction fails with
        // missingProperty; for example, an object with only Access and Info stops here on claims.
        return NetworkIdentityUser(
            userAccess = userAccess ?: throw Util.missingProperty("userAccess", "Access", reader),
            userInfo = userInfo ?: throw Util.missingProperty("userInfo", "Info", reader),
            claims = claims ?: throw Util.missingProperty("claims", "Claims", reader),
            apps = apps ?: throw Util.missingProperty("apps", "Apps", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: NetworkIdentityUser?) {
        if (value_ == null) {
            // A null root is refused here; wrapping with nullSafe() writes JSON null instead of
            // calling this method.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Access")
        userAccessAdapter.toJson(writer, value_.userAccess)
        writer.name("Info")
        userInfoAdapter.toJson(writer, value_.userInfo)
        writer.name("Claims")
        listOfClaimAdapter.toJson(writer, value_.claims)
        writer.name("Apps")
        listOfAppAdapter.toJson(writer, value_.apps)
        writer.endObject()
    }
}
