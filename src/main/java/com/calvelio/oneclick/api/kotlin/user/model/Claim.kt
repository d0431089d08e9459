/*
 * Immutable claim record that Moshi maps to and from a JSON object keyed by the capitalized @Json
 * names. id is the only non-nullable property, so every other key may be absent or null.
 */
package com.calvelio.oneclick.api.kotlin.user.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Claim(
        @Json(name = "Id")
        val id: String,
        @Json(name = "Name")
        val name: String?,
        @Json(name = "Type")
        val type: Int?,
        @Json(name = "ClaimValues")
        val claimValues: ClaimValues?,

        @Json(name = "ClaimSource")
        val claimSource: String?,
        @Json(name = "BlackList")
        val blackList: String?,
        @Json(name = "WhiteList")
        val whiteList: String?
)
