/*
 * Moshi model for the current-user payload. Every field is nullable and defaults to null, so keys
 * missing from the JSON decode to null through the generated adapter.
 */
package com.calvelio.oneclick.api.kotlin.cpm.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkMe(
    @Json(name = "sessionId") val sessionId: String? = null,
    @Json(name = "configurationId") val configurationId: String? = null,
    @Json(name = "userName") val userName: String? = null,
    @Json(name = "country") val country: String? = null,
    @Json(name = "displayLanguage") val displayLanguage: String? = null,
    @Json(name = "organization") val organization: String? = null,
    @Json(name = "memberIds") val memberIds: List<String>? = null
)
