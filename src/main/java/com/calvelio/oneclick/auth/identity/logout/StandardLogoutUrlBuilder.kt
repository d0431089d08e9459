/*
 * Builds an OpenID end-session URL. It takes the endpoint from the configuration passed in, or
 * from that configuration's discovery document if none is set. It then appends the ID token hint,
 * the redirect URI and, when given, the state as query parameters.
 */
package com.calvelio.oneclick.auth.identity.logout

import android.net.Uri
import com.calvelio.oneclick.auth.identity.IdentityProvider
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.internal.UriUtil

/**
 * Default implementation of [LogoutUrlBuilder].
 */
class StandardLogoutUrlBuilder(val provider: IdentityProvider, val configuration: AuthorizationServiceConfiguration) : LogoutUrlBuilder {

    /** Builds the end session request URL for the logout flow.  */
    override fun getEndSessionRequestUrl(
        configuration: AuthorizationServiceConfiguration,
        postLogoutRedirectUri: String,
        idTokenHint: String,
        state: String?
    ): String {
        val endSessionEndpoint = Uri.parse(getEndSessionEndpoint(configuration))
        val redirectUri: Uri = Uri.parse(postLogoutRedirectUri)

        // appendQueryParameter percent-encodes each value, so the redirect URI travels as one
        // query value.
        val uri = endSessionEndpoint.buildUpon()
            .appendQueryParameter("id_token_hint", idTokenHint)
            .appendQueryParameter("post_logout_redirect_uri", redirectUri.toString())

        // UriUtil adds state only when it is non-null, so a null state adds no state parameter.
        UriUtil.appendQueryParameterIfNotNull(uri, "state", state)
        return uri.build().toString()
    }

    private fun getEndSessionEndpoint(configuration: AuthorizationServiceConfiguration): String {
        // An endpoint set directly on the configuration takes precedence over the one from
        // discovery.
        val endpoint = configuration.endSessionEndpoint
            ?: configuration.discoveryDoc?.endSessionEndpoint
        if (endpoint != null) {
            return endpoint.toString()
        } else { // end session not supported
            // When neither source has an endpoint, a plain Exception reaches the caller instead of
            // a URL.
            throw Exception("Logout cannot be invoked because there is no end session endpoint")
        }
    }
}
