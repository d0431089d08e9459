/*
 * Decodes a raw JWT identity token at construction into profile fields that only this class can
 * set; asUserInfo turns them into a UserInfo. Unlike the access token, every claim here is
 * optional, so only a token that cannot be decoded makes construction fail.
 */
package com.calvelio.oneclick.auth.identity.datasource.model

import com.auth0.android.jwt.JWT

data class AocIdToken(val rawToken: String) {
    var sub: String? = null
        private set
    lateinit var defaultUri: String
        private set
    lateinit var allowedFileTypes: String
        private set
    var hasAvatar: Boolean = false
        private set
    var culture: String? = null
        private set
    var organizationClientNumber: String? = null
        private set
    var email: String? = null
        private set

    init {
        parseToken(rawToken)
    }

    private fun parseToken(rawToken: String) {
        val decodedJWT = JWT(rawToken)

        sub = decodedJWT.subject
        // A missing claim becomes an empty string, so these lateinit fields are always
        // initialized; hasAvatar likewise falls back to false.
        defaultUri =
            decodedJWT.claims["http://claims.addison.de/organizationdefaulturi"]?.asString() ?: ""
        allowedFileTypes =
            decodedJWT.claims["http://claims.addison.de/allowedfiletypes"]?.asString() ?: ""
        hasAvatar = decodedJWT.claims["http://claims.addison.de/hasavatar"]?.asBoolean() ?: false
        culture = decodedJWT.claims["http://claims.addison.de/culture"]?.asString()
        organizationClientNumber =
            decodedJWT.claims["http://claims.addison.de/organizationclientnumber"]?.asString()
        email = decodedJWT.claims["http://claims.addison.de/memberemail"]?.asString()
    }
}
