/*
 * Holds identity-provider settings as raw strings, checks at construction that enough of them are
 * given, and turns them into parsed Uris and values on the first readConfiguration call. Every
 * public getter throws IllegalStateException until readConfiguration (or retrieveConfig, which
 * calls it) has run, so that call must come first. retrieveConfig then gives the AppAuth callback
 * an AuthorizationServiceConfiguration, either fetched from the discovery endpoint or built from
 * the explicit auth, token and logout endpoints.
 */
package com.calvelio.oneclick.auth.identity

import android.content.Context
import android.net.Uri
import net.openid.appauth.AuthorizationServiceConfiguration

class IdentityProvider(
    val name: String,
    private val discoveryEndpointConf: String?,
    private val authEndpointConf: String?,
    private val tokenEndpointConf: String?,
    private val logoutEndpointConf: String?,
    private val clientIdConf: String,
    private val clientSecretConf: String?,
    private val redirectUriConf: String,
    private val logoutRedirectUriConf: String?,
    private val scopeConf: String
) {
    /**
     * Null and blank strings count as missing; a discovery endpoint alone is enough, otherwise
     * both auth and token are needed, so giving only an auth endpoint throws
     * IllegalArgumentException.
     */
    init {
        val hasDiscoveryEndpoint = isSpecified(discoveryEndpointConf)
        val hasAuthEndpoint = isSpecified(authEndpointConf)
        val hasTokenEndpoint = isSpecified(tokenEndpointConf)
        require(hasDiscoveryEndpoint || (hasAuthEndpoint && hasTokenEndpoint)) {
            "the discovery endpoint or the auth and token endpoints must be specified"
        }
        val hasLogoutEndpoint = isSpecified(logoutEndpointConf)
        val hasLogoutRedirectUri = isSpecified(logoutRedirectUriConf)
        // Logout endpoint and logout redirect are all-or-nothing: both set or both missing passes,
        // while one without the other throws.
        require((hasLogoutEndpoint && hasLogoutRedirectUri)
            || (!hasLogoutEndpoint && !hasLogoutRedirectUri)) {
            "the logout endpoint and logout redirect must be specified"
        }
        // Only the exception matters here; the returned value is ignored.
        checkSpecified(clientIdConf, "clientIdConf")
        checkSpecified(redirectUriConf, "redirectUriConf")
        checkSpecified(scopeConf, "scopeConf")
    }

    /**
     * Set to true only as the last step of readConfiguration, and never reset, so the parsed
     * fields stay fixed once read.
     */
    private var configurationRead: Boolean = false
    private var _discoveryEndpoint: Uri? = null
    val discoveryEndpoint: Uri?
        get() {
            checkConfigurationRead()
            return _discoveryEndpoint
        }
    private var _authEndpoint: Uri? = null
    val authEndpoint: Uri?
        get() {
             checkConfigurationRead()
            return _authEndpoint
        }
    private var _tokenEndpoint: Uri? = null
    val tokenEndpoint: Uri?
        get() {
            checkConfigurationRead()
            return _tokenEndpoint
        }
    private var _logoutEndpoint: Uri? = null
    val logoutEndpoint: Uri?
        get() {
            checkConfigurationRead()
            return _logoutEndpoint
        }
    private lateinit var _clientId: String
    val clientId: String
        get() {
            checkConfigurationRead()
            return _clientId
        }
    private var _clientSecret: String? = null
    val clientSecret: String?
        get() {
            checkConfigurationRead()
            return _clientSecret
        }
    private lateinit var _redirectUri: Uri
    val redirectUri: Uri
        get() {
            checkConfigurationRead()
            return _redirectUri
        }
    private var _logoutRedirectUri: Uri? = null
    val logoutRedirectUri: Uri?
        get() {
            checkConfigurationRead()
            return _logoutRedirectUri
        }
    private lateinit var _scope: String
    val scope: String
        get() {
            checkConfigurationRead()
            return _scope
        }

    /**
     * A second call returns at once, so parsing happens once per instance; optional values that
     * are blank end up null, including a blank client secret.
     */
    fun readConfiguration(context: Context) {
        if (configurationRead)
            return
        _discoveryEndpoint = if (isSpecified(discoveryEndpointConf))
            getUri(discoveryEndpointConf!!)
        else
            null
        _authEndpoint = if (isSpecified(authEndpointConf))
            getUri(authEndpointConf!!)
        else
            null
        _tokenEndpoint = if (isSpecified(tokenEndpointConf))
            getUri(tokenEndpointConf!!)
        else
            null
        _logoutEndpoint = if (isSpecified(logoutEndpointConf))
            getUri(logoutEndpointConf!!)
        else
            null
        _clientId = clientIdConf
        _clientSecret = if (isSpecified(clientSecretConf))
            clientSecretConf
        else
            null
        // Parsed without a check because init has already rejected a null or blank redirect URI.
        _redirectUri = getUri(redirectUriConf)
        _logoutRedirectUri = if (isSpecified(logoutRedirectUriConf))
            getUri(logoutRedirectUriConf!!)
        else
            null
        _scope = scopeConf
        configurationRead = true
    }

    private fun checkConfigurationRead() {
        check(configurationRead) { "Configuration not read" }
    }

    /**
     * The discovery endpoint wins even when auth and token endpoints are also set; in that case
     * the callback comes later, after AppAuth fetches the discovery document, while the explicit
     * branch calls it at once with no exception.
     */
    fun retrieveConfig(context: Context,
                       callback: AuthorizationServiceConfiguration.RetrieveConfigurationCallback) {
        readConfiguration(context)
        if (discoveryEndpoint != null) {
            AuthorizationServiceConfiguration.fetchFromUrl(
                _discoveryEndpoint!!, callback)
        } else {
            // The non-null assertions hold because init requires auth and token whenever discovery
            // is missing; no registration endpoint is passed, and the logout endpoint, possibly
            // null, is the end-session endpoint.
            val serviceConfiguration = AuthorizationServiceConfiguration(
                _authEndpoint!!,
                _tokenEndpoint!!,
                null,
                _logoutEndpoint
            )
            callback.onFetchConfigurationCompleted(serviceConfiguration, null)
        }
    }

    companion object {
        /**
         * A whitespace-only string such as " " counts as unspecified.
         */
        private fun isSpecified(value: String?): Boolean = !value.isNullOrBlank()

        private fun checkSpecified(value: String?, valueName: String): String? {
            if (value.isNullOrBlank()){
                throw IllegalArgumentException("${valueName} must be specified")
            }
            return value
        }

        private fun getUri(value: String?): Uri = Uri.parse(value)
    }
}
