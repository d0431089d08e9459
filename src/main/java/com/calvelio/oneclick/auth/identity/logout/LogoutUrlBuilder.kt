/*
 * Defines how an AppAuth configuration, logout redirect URI, ID token hint and optional state
 * become one end-session URL string.
 */
package com.calvelio.oneclick.auth.identity.logout

import net.openid.appauth.AuthorizationServiceConfiguration

interface LogoutUrlBuilder {
    fun getEndSessionRequestUrl(
        configuration: AuthorizationServiceConfiguration,
        postLogoutRedirectUri: String,
        idTokenHint: String,
        state: String? = null
    ): String
}
