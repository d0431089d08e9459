/*
 * Holds tokens and their expiry for Moshi JSON; every field defaults to null, so absent keys stay
 * null.
 */
package com.calvelio.oneclick.auth.identity.datasource.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TokenData(
    var accessToken: String? = null,
    var refreshToken: String? = null,
    var idToken: String? = null,
    var expirationTime: Long? = null
)
