/*
 * Builds one IdentityProvider OAuth configuration from the api base url and the build's
 * application id. The three endpoint urls and the scope are the same for every app variant; only
 * the client id, client secret and redirect uris differ. The client secret also depends on whether
 * the base url ends with one of three live host suffixes. The provider is built on first access,
 * and an unknown application id throws at that moment rather than when the factory is constructed.
 */
package com.calvelio.oneclick.auth.identity.implementation

import com.calvelio.oneclick.BuildConfig
import com.calvelio.oneclick.auth.identity.IdentityProvider

/**
 * Builds the identity provider configuration for the current app
 * from the given api base url.
 */
class IdentityProviderFactory(apiBaseUrl: String) {

    // Identity endpoints
    // The authorization endpoint.
    private val authEndpoint = "$apiBaseUrl/servicehosts/authority/connect/authorize"

    // The token endpoint
    private val tokenEndpoint = "$apiBaseUrl/servicehosts/authority/connect/token"

    // The logout endpoint
    private val logoutEndpoint = "$apiBaseUrl/servicehosts/authority/connect/endsession"

    // application packages
    private val employeeAppId = "com.calvelio.oneclick.employee.de"
    /**
     * Each package id selects a branch in createProvider and also serves as the redirect uri
     * scheme.
     */
    private val advisorAppId = "com.calvelio.oneclick.taxadvisor"
    private val clientAppId = "com.calvelio.oneclick.de"

    // Auth scope(s)
    private val scope = "openid oneclick profile offline_access"

    /** Flag indicates if api base url is set to a live system */
    private val isLiveSystem = with(apiBaseUrl) {
        // The suffix match ignores case. Any other host is treated as a test system and gets the
        // TEST secret.
        endsWith("alpha-live.example", ignoreCase = true) ||
        endsWith("beta-live.example", ignoreCase = true) ||
        endsWith("gamma-live.example", ignoreCase = true)
    }

    /**
     * Lazily created identity provider for the current application id.
     */
    val provider: IdentityProvider by lazy { createProvider() }

    /**
     * Creates family of aoc app specific configs for identity provider.
     * Based on the app id.
     */
    private fun createProvider(): IdentityProvider {
        // The application id comes from the build, not from the constructor argument, so
        // apiBaseUrl affects only the endpoints and the live check and never which branch is
        // taken.
        val appId = BuildConfig.APPLICATION_ID
        return when (appId) {
            employeeAppId -> {
                IdentityProvider(
                    name = appId,
                    discoveryEndpointConf = null,
                    authEndpointConf = authEndpoint,
                    tokenEndpointConf = tokenEndpoint,
                    logoutEndpointConf = logoutEndpoint,
                    clientIdConf = "android_employee",
                    clientSecretConf = if (isLiveSystem) "EMPLOYEE_LIVE_CLIENT_SECRET" else "EMPLOYEE_TEST_CLIENT_SECRET",
                    redirectUriConf = "$employeeAppId://oauth/",
                    logoutRedirectUriConf = "$employeeAppId://oauth/",
                    scopeConf = scope)
            }
            advisorAppId -> {
                IdentityProvider(
                    name = appId,
                    discoveryEndpointConf = null,
                    authEndpointConf = authEndpoint,
                    tokenEndpointConf = tokenEndpoint,
                    logoutEndpointConf = logoutEndpoint,
                    clientIdConf = "android_advisor",
                    clientSecretConf = if (isLiveSystem) "ADVISOR_LIVE_CLIENT_SECRET" else "ADVISOR_TEST_CLIENT_SECRET",
                    redirectUriConf = "$advisorAppId://oauth/",
                    logoutRedirectUriConf = "$advisorAppId://oauth/",
                    scopeConf = scope)
            }
            // Every branch passes null for discoveryEndpointConf and sets the authorize, token and
            // endsession endpoints directly.
            clientAppId -> {
                IdentityProvider(
                    name = appId,
                    discoveryEndpointConf = null,
                    authEndpointConf = authEndpoint,
                    tokenEndpointConf = tokenEndpoint,
                    logoutEndpointConf = logoutEndpoint,
                    clientIdConf = "android_client",
                    clientSecretConf = if (isLiveSystem) "CLIENT_LIVE_CLIENT_SECRET" else "CLIENT_TEST_CLIENT_SECRET",
                    redirectUriConf = "$clientAppId://oauth/",
                    logoutRedirectUriConf = "$clientAppId://oauth/",
                    scopeConf = scope)
            }
            else -> throw NotImplementedError("No identity provider config found: $appId")
        }
    }

}
