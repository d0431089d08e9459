/*
 * Converts a user built from "Access", "Info", "Claims" and "Apps" JSON to and from compressed
 * bytes. Both directions use one lazily built Moshi adapter held in the companion. The allowed
 * file types are derived once, when the object is built.
 */
package com.calvelio.oneclick.api.kotlin.user.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.calvelio.oneclick.common.utils.kotlin.unzip
import com.calvelio.oneclick.common.utils.kotlin.zip
import java.io.IOException

@JsonClass(generateAdapter = true)
class NetworkIdentityUser(
    @Json(name = "Access") val userAccess: UserAccess,
    @Json(name = "Info") val userInfo: UserInfo,
    @Json(name = "Claims") val claims: List<Claim>,
    @Json(name = "Apps") val apps: List<App>
) {
    /**
     * Kept out of the JSON and recomputed on each decode; for example " *.pdf *.doc" gives ["pdf",
     * "doc"] because the blank leading token is dropped.
     */
    @Transient
    val allowedFileTypes = splitAllowedFileTypes(userInfo.allowedFileTypes)

    // Turns space-separated patterns such as "*.pdf" into bare extensions; null when none remain.
    private fun splitAllowedFileTypes(allowedFileTypes: String?) =
        (allowedFileTypes?.split(" ") ?: listOf()).mapNotNull { allowedFileType ->
            allowedFileType.removePrefix("*.").let { if (it.isNotBlank()) it else null }
        }.takeIf { it.isNotEmpty() }

    /**
     * Serializes through the shared adapter, compresses the text, then boxes the bytes into a
     * list.
     */
    @Throws(IOException::class)
    fun toJsonZip(): List<Byte> = networkUserAdapter.toJson(this).zip().asIterable().toList()

    companion object {
        private val moshi by lazy {
            Moshi.Builder().build()
        }

        // Lazy, so Moshi and the adapter are built once, on first use, and then shared by encode
        // and decode.
        private val networkUserAdapter: JsonAdapter<NetworkIdentityUser> by lazy {
            moshi.adapter(NetworkIdentityUser::class.java)
        }

        // A null input returns null without decoding.
        @Throws(IOException::class)
        fun fromJsonZip(json: List<Byte>?): NetworkIdentityUser? =
            json?.toByteArray()?.unzip()?.let { networkUserAdapter.fromJson(it) }
    }
}
