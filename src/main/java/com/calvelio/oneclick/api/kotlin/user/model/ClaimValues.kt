/*
 * Immutable set of optional string lists keyed in JSON by capitalized @Json names, plus scopes, a
 * map from string keys to string lists. Every property may be absent or null.
 */
package com.calvelio.oneclick.api.kotlin.user.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClaimValues(
        @Json(name = "Self")
        val self: List<String>?,
        @Json(name = "Children")
        val children: List<String>?,
        @Json(name = "Parent")
        val parent: List<String>?,
        @Json(name = "All")
        val all: List<String>?,
        @Json(name = "Myself")
        val myself: List<String>?,
        @Json(name = "Scopes")
        val scopes: Map<String, List<String>>?
)
