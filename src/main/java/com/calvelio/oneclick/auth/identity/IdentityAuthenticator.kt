package com.calvelio.oneclick.auth.identity

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Base64

import androidx.browser.customtabs.CustomTabsIntent

import com.calvelio.oneclick.AppConfiguration
import com.calvelio.oneclick.auth.appauth.AccountRequest
import com.calvelio.oneclick.auth.appauth.LogoutRequest
import com.calvelio.oneclick.auth.identity.datasource.TokenStorage
import com.calvelio.oneclick.auth.identity.datasource.model.TokenData
import com.calvelio.oneclick.auth.identity.logout.LogoutUrlBuilder
import com.calvelio.oneclick.auth.identity.logout.StandardLogoutUrlBuilder
import com.calvelio.oneclick.common.architecture.coroutines.ConcurrentActionHandler

import java.io.IOException
import java.security.SecureRandom
import java.util.Locale

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow

import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ClientSecretBasic
import net.openid.appauth.GrantTypeValues
import net.openid.appauth.NoClientAuthentication
import net.openid.appauth.Preconditions
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse

import timber.log.Timber

/**
 * Authenticator for logging in against identity providers.
 *
 * This class is responsible for performing login, logout, and token refresh requests for a given
 * [IdentityProvider].
 *
 * @property applicationContext android context
 */
abstract class IdentityAuthenticator(
    private val tokenStorage: TokenStorage,
    private val applicationContext: Context
) : Authenticator {

    abstract val provider: IdentityProvider

    private val loginRedirectUri: String
        get() = provider.redirectUri.toString()

    private val postLogoutRedirectUri: String
        get() = provider.logoutRedirectUri.toString()

    protected var loginAuthService: AuthorizationService? = null
    protected var logoutAuthService: AuthorizationService? = null
    private val concurrencyHandler = ConcurrentActionHandler()
    private var configuration: AuthorizationServiceConfiguration? = null

    /**
     * Checks if token data is available. It does not represent the logged state, but only if tokens
     * are stored for an authenticated request. Also there could be cached tokens, that will fail
     * when used. They might be available until silent token refresh has been attempted.
     */
    override fun isLoggedIn(): Boolean {
        return tokenStorage.hasToken()
    }

    override val isUserLoggedInAsFlow: Flow<Boolean>
        get() = tokenStorage.hasTokenAsFlow()

    /**
     * Returns the stored access token without refreshing it.
     */
    override val accessToken: String
        @Throws(IOException::class)
        get() {
            // A blank stored access token is treated the same as no token.
            return tokenStorage.readToken()?.accessToken?.takeIf { it.isNotBlank() }
                ?: throw IOException("Invalid state: No token received")
        }

    /**
     * Blocks the calling thread until the removal is committed.
     */
    override fun invalidateAuthToken() = runBlocking {
        tokenStorage.removeTokenAndCommit()
    }

    /**
     * Refresh the access token
     *
     * @return The access token.
     */
    suspend fun refreshAccessToken(refreshToken: String?): String {
        // A null or blank refresh token skips the grant entirely: stored tokens are removed and a
        // new login is required.
        if (!refreshToken.isNullOrBlank()) {
            // Only the first concurrent caller runs the refresh grant. Later callers suspend until
            // the grant has finished and the handler is resumed, so overlapping calls send one request.
            if (concurrencyHandler.start()) {
                try {
                    performRefreshTokenGrant(refreshToken)
                } catch (exception: Exception) {
                    concurrencyHandler.resumeWithException(exception)
                    throw exception
                }
                concurrencyHandler.resume()
            } else {
                concurrencyHandler.addContinuation()
            }
            // Every caller, including waiters, returns whatever access token is in storage
            // afterwards. A missing or blank token there falls through to the removal below.
            tokenStorage.readToken()?.accessToken?.takeIf { it.isNotBlank() }?.let { return it }
        }
        tokenStorage.removeTokenAndCommit()
        throw Exception("A login is required")
    }

    /**
     * Refreshes the access token using the stored refresh token.
     *
     * @return The access token.
     */
    override suspend fun refreshAccessToken(): String {
        return refreshAccessToken(tokenStorage.readToken()?.refreshToken)
    }

    /**
     * Refreshes the access token and returns the complete TokenData for CPM operations.
     *
     * @return The complete TokenData object with valid access token.
     */
    suspend fun getTokenForCpm(): TokenData {
        refreshAccessToken()
        // After a successful refresh, storage holds a token with a non-blank access token.
        return tokenStorage.readToken()!!
    }

    /**
     * Creates an [Intent] representing the complete login flow.
     *
     * Once [Activity.startActivityForResult] is called on this [Intent], the login
     * flow is initiated and the required URI is loaded in the browser.
     * If login completes successfully, [finishLogin] will return
     * a [LoginData] object.
     */
    override suspend fun createLoginRequestIntent() = createLoginRedirectIntent()

    /**
     * Completes the login flow by sending the [AuthorizationResponse] to the
     * authentication client to obtain tokens. This method should be called after the login flow
     * has completed successfully and control has returned to the application.
     *
     * @param intent The data returned from the login flow.
     * @return Returns [LoginData] with all information required to accept login or `null`
     *   if the login data can't be read.
     */
    override suspend fun finishLogin(intent: Intent) = try {
        handleLoginResponse(intent)
    } finally {
        // The login service is disposed whether login succeeds or throws, releasing its browser
        // connection.
        loginAuthService?.dispose()
        loginAuthService = null
    }

    /**
     * Finalize logout process. Removes the stored tokens and login data
     * and disposes the logout service.
     */
    override suspend fun finishLogout() = try {
        tokenStorage.removeTokenAndCommit()
        removeLoginData()
    } finally {
        // The logout service is disposed even if clearing tokens or login data fails.
        logoutAuthService?.dispose()
        logoutAuthService = null
    }

    /**
     * Returns null by default, so finishLogin yields null unless a subclass supplies login data.
     */
    protected open suspend fun fetchLoginData(state: AuthState): LoginData? {
        return null
    }

    protected open suspend fun removeLoginData() {
    }

    /**
     * Fetching the OpenID metadata
     */
    protected suspend fun loadConfiguration() {
        // Metadata is fetched at most once per instance after it succeeds. A failed or empty fetch
        // leaves it null, so the next call retries.
        if (configuration == null) {
            suspendCoroutine<Unit> { continuation ->
                provider.retrieveConfig(
                    applicationContext,
                    object : AuthorizationServiceConfiguration.RetrieveConfigurationCallback {
                        override fun onFetchConfigurationCompleted(
                            serviceConfiguration: AuthorizationServiceConfiguration?,
                            exception: AuthorizationException?
                        ) = when {
                            // The exception from discovery propagates to the suspended caller
                            // unchanged.
                            exception != null -> continuation.resumeWithException(exception)
                            serviceConfiguration == null -> continuation.resumeWithException(
                                RuntimeException("Metadata request returned an empty response")
                            )
                            else -> {
                                configuration = serviceConfiguration
                                continuation.resume(Unit)
                            }
                        }
                    }
                )
            }
        }
    }

    /**
     * Creates an [Intent] representing the complete logout flow.
     *
     * Once [Activity.startActivityForResult] is called on this [Intent], the logout
     * flow is initiated and the required URI is loaded in the browser.
     * If logout completes successfully, [finishLogout] can be called.
     */
    override suspend fun createLogoutRequestIntent(): Intent {
        val idToken = tokenStorage.readToken()?.idToken
        // Local tokens are removed before the browser logout starts, so the app is logged out even
        // if the end-session page never completes.
        tokenStorage.removeTokenAndCommit()
        Timber.d("Token removed before logout")
        return createLogoutRedirectIntent(idToken)
    }

    fun performLoginRequest(
        context: Context,
        request: AuthorizationRequest,
        completedIntent: PendingIntent,
        canceledIntent: PendingIntent?
    ) {
        // The service is kept so finishLogin can dispose it once the result arrives.
        this.loginAuthService = AuthorizationService(context)

        val intent = request.toUri().let { uri ->
            createCustomTabsIntent(uri)
        }

        loginAuthService!!.performAuthorizationRequest(
            request,
            completedIntent,
            canceledIntent,
            intent
        )
    }

    suspend fun createAccountRequest(tenant: String?): AccountRequest {
        loadConfiguration()

        val aocDomain = AppConfiguration.AOC_DOMAIN.lowercase(Locale.ROOT)
        val endpoint = if (aocDomain.startsWith("https://")) {
            AppConfiguration.AOC_DOMAIN
        } else {
            "https://services.${AppConfiguration.AOC_DOMAIN}"
        }

        val account = "$endpoint/servicehosts/authority/account/login"
        val accountUri = Uri.parse(account)

        return AccountRequest.Builder(accountUri, tenant).build()
    }

    suspend fun createLogoutRequest(): LogoutRequest {
        val idToken = tokenStorage.readToken()?.idToken
        tokenStorage.removeTokenAndCommit()
        Timber.d("Token removed before logout")
        loadConfiguration()

        // Both the end-session endpoint in the metadata and a stored ID token are required. Either
        // missing throws, after the tokens have already been removed.
        val endpoint = configuration!!.endSessionEndpoint!!
        val url = Uri.parse(postLogoutRedirectUri)
        return LogoutRequest.Builder(endpoint, url, idToken!!).build()
    }

    suspend fun createLoginRequest(): AuthorizationRequest {
        loadConfiguration()

        val clientId = provider.clientId
        val redirectUri = Uri.parse(loginRedirectUri)

        val builder =
            AuthorizationRequest.Builder(configuration!!, clientId, "code", redirectUri)
                .setScope(provider.scope)
                .setPrompt("login")

        return builder.build()
    }

    private fun createCustomTabsIntent(
        uri: Uri,
        authService: AuthorizationService = loginAuthService!!
    ): CustomTabsIntent {
        val builder = authService.createCustomTabsIntentBuilder(uri)
            .setShowTitle(true)
            .setShareState(CustomTabsIntent.SHARE_STATE_OFF)
            .setUrlBarHidingEnabled(true)
        return builder.build()
    }

    private suspend fun createLoginRedirectIntent(): Intent {
        try {
            val authService = AuthorizationService(applicationContext)
            loginAuthService = authService

            val authRequest = createLoginRequest()
            val uri = authRequest.toUri()

            val builder = createCustomTabsIntent(uri)

            return authService.getAuthorizationRequestIntent(authRequest, builder)
        } catch (throwable: Throwable) {
            throw Exception("Login processing failed.", throwable)
        }
    }

    private fun generateRandomState(): String {
        val random = SecureRandom()
        val bytes = ByteArray(16)
        random.nextBytes(bytes)

        // 16 random bytes encode to 22 URL-safe characters. There is no padding or line break, so
        // the value can sit in a query parameter as is.
        return Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    }

    private suspend fun handleLoginResponse(intent: Intent): LoginData? {
        val authResponse = AuthorizationResponse.fromIntent(intent)
        val authException = AuthorizationException.fromIntent(intent)

        // An error in the intent takes precedence over any response. User cancellation gets its
        // own message so callers can tell it apart from real failures.
        if (authException != null) {
            // For a selection of error types, we make assumptions about the nature of the error.
            if (authException.type == AuthorizationException.TYPE_GENERAL_ERROR &&
                authException.code == AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW.code
            ) {
                throw Exception("The login request was cancelled")
            }

            throw Exception("Login processing failed.", authException)
        } else if (authResponse == null) {
            return null
        }

        val authState = try {
            exchangeAuthorizationCode(authResponse)
        } catch (throwable: Throwable) {
            // A failed code exchange clears storage so no partial token state survives.
            tokenStorage.removeTokenAndCommit()
            throw Exception("Login processing failed.", throwable)
        }

        try {
            return fetchLoginData(authState)
        } catch (throwable: Throwable) {
            // Tokens were already saved during the exchange. They are removed again if login data
            // cannot be fetched, so a half-finished login never counts as logged in.
            tokenStorage.removeTokenAndCommit()
            throw Exception("Login processing failed.", throwable)
        }
    }

    private suspend fun exchangeAuthorizationCode(
        authResponse: AuthorizationResponse
    ): AuthState {
        val authState = suspendCoroutine<AuthState> { continuation ->
            val request = createTokenExchangeRequest(authResponse)

            val clientSecret = provider.clientSecret
            // Use Basic Auth with the client secret when one is configured
            val clientAuth =
                if (clientSecret != null) {
                    ClientSecretBasic(clientSecret)
                } else {
                    NoClientAuthentication.INSTANCE
                }

            // The service may have been disposed or never created in this instance, for example
            // when finishLogin runs without createLoginRequestIntent. A fresh one is created for
            // the token request.
            if (loginAuthService == null) {
                loginAuthService = AuthorizationService(applicationContext)
            }

            loginAuthService!!.performTokenRequest(
                request,
                clientAuth,
                object : AuthorizationService.TokenResponseCallback {
                    override fun onTokenRequestCompleted(
                        tokenResponse: TokenResponse?,
                        exception: AuthorizationException?
                    ) = when {
                        exception != null -> continuation.resumeWithException(
                            Exception("Token processing failed.", exception)
                        )
                        tokenResponse == null -> continuation.resumeWithException(
                            RuntimeException("Authorization code grant returned an empty response")
                        )
                        else -> continuation.resume(AuthState(authResponse, tokenResponse, null))
                    }
                }
            )
        }

        // Tokens are persisted before fetchLoginData runs.
        authState.lastTokenResponse?.let { saveTokens(tokenResponse = it) }

        return authState
    }

    private fun createTokenExchangeRequest(
        authResponse: AuthorizationResponse,
        additionalExchangeParameters: Map<String, String> = emptyMap()
    ): TokenRequest {
        Preconditions.checkNotNull(
            additionalExchangeParameters,
            "additionalExchangeParameters cannot be null"
        )

        check(authResponse.authorizationCode != null) {
            "authorizationCode not available for exchange request"
        }

        // The redirect URI, code verifier, scope and nonce come from the original authorization
        // request. The token endpoint checks them against the issued code.
        val builder = TokenRequest.Builder(
            authResponse.request.configuration,
            authResponse.request.clientId
        ).setGrantType(GrantTypeValues.AUTHORIZATION_CODE)
            .setRedirectUri(authResponse.request.redirectUri)
            .setCodeVerifier(authResponse.request.codeVerifier)
            .setAuthorizationCode(authResponse.authorizationCode)
            .setAdditionalParameters(additionalExchangeParameters)
            .setScope(authResponse.request.scope)
            .setNonce(authResponse.request.nonce)

        return builder.build()
    }

    private suspend fun performRefreshTokenGrant() {
        val refreshToken = tokenStorage.readToken()?.refreshToken?.takeIf { it.isNotBlank() } ?: return
        performRefreshTokenGrant(refreshToken)
    }

    /** Main entry point for refresh_token grant */
    protected suspend fun performRefreshTokenGrant(refreshToken: String) {
        /* Ensure OpenID configuration is loaded before executing the request. */
        loadConfiguration()

        val tokenResponse = suspendCoroutine<TokenResponse?> { continuation ->
            val clientSecret = provider.clientSecret
            // use basic auth for client id & secret when a secret is configured
            val clientAuth =
                if (clientSecret != null) {
                    ClientSecretBasic(clientSecret)
                } else {
                    NoClientAuthentication.INSTANCE
                }
            val clientId = provider.clientId
            val builder =
                TokenRequest.Builder(
                    configuration!!,
                    clientId
                ).setGrantType(GrantTypeValues.REFRESH_TOKEN)
                    .setRefreshToken(refreshToken)

            val tokenRequest = builder.build()
            val authService = AuthorizationService(applicationContext)
            authService.performTokenRequest(
                tokenRequest,
                clientAuth,
                object : AuthorizationService.TokenResponseCallback {
                    override fun onTokenRequestCompleted(
                        tokenResponse: TokenResponse?,
                        exception: AuthorizationException?
                    ) = when {
                        // An invalid_grant error means the refresh token was rejected. It resumes
                        // with null instead of an exception, so the stored tokens are cleared
                        // below and the caller is asked to log in.
                        exception != null -> when {
                            exception.type == AuthorizationException.TYPE_OAUTH_TOKEN_ERROR &&
                                exception.code == AuthorizationException.TokenRequestErrors.INVALID_GRANT.code -> {
                                    // An invalid grant ends with no token response; the stored tokens get removed
                                    continuation.resume(null)
                                }
                            else -> {
                                val finalException = Exception("Token processing failed.", exception)
                                continuation.resumeWithException(finalException)
                            }
                        }
                        tokenResponse == null -> {
                            val finalException = RuntimeException("Refresh token grant returned an empty response")
                            continuation.resumeWithException(finalException)
                        }
                        else -> {
                            continuation.resume(tokenResponse)
                        }
                    }.also { authService.dispose() }
                }
            )
        }

        if (tokenResponse == null) {
            tokenStorage.removeTokenAndCommit()
            return
        }

        saveTokens(tokenResponse)
    }

    /**
     * The ID token must be read before the caller removes stored tokens. When it is null, this
     * fails with "Logout processing failed." wrapping the check message.
     */
    private suspend fun createLogoutRedirectIntent(idToken: String?): Intent {
        try {
            checkNotNull(idToken) {
                "Logout is not possible because tokens have already been removed"
            }

            loadConfiguration()
            val logoutUrlBuilder = createLogoutUrlBuilder()

            val endSessionUrl = logoutUrlBuilder.getEndSessionRequestUrl(
                configuration!!,
                postLogoutRedirectUri,
                idToken
            )

            logoutAuthService = AuthorizationService(applicationContext)

            val uri = Uri.parse(endSessionUrl)
            val intent = createCustomTabsIntent(uri, logoutAuthService!!)

            // Browsers without Custom Tabs support get a plain view intent. In both cases the
            // intent is pinned to the browser AppAuth selected and carries the end-session URL.
            val logoutIntent = when (logoutAuthService!!.browserDescriptor.useCustomTab) {
                true -> intent.intent
                else -> Intent(Intent.ACTION_VIEW)
            }
            logoutIntent.setPackage(logoutAuthService!!.browserDescriptor.packageName)
            logoutIntent.data = Uri.parse(endSessionUrl)

            return logoutIntent
        } catch (throwable: Throwable) {
            throw Exception("Logout processing failed.", throwable)
        }
    }

    private fun createLogoutUrlBuilder(): LogoutUrlBuilder {
        return StandardLogoutUrlBuilder(provider, configuration!!)
    }

    private suspend fun saveTokens(tokenResponse: TokenResponse) {
        val tokenData = TokenData().apply {
            accessToken = tokenResponse.accessToken
            refreshToken = tokenResponse.refreshToken
            idToken = tokenResponse.idToken
            // The expiration time is copied as AppAuth computed it, an absolute time in
            // milliseconds.
            expirationTime = tokenResponse.accessTokenExpirationTime
        }

        // Token responses may omit the refresh or ID token, which refresh grants commonly do.
        // Blank fields keep the previously stored values. For example, a response with only a new
        // access token keeps the old refresh and ID tokens.
        if (tokenData.refreshToken.isNullOrBlank() || tokenData.idToken.isNullOrBlank()) {
            tokenStorage.readToken()?.also { tokens ->
                if (tokenData.refreshToken.isNullOrBlank()) {
                    tokenData.refreshToken = tokens.refreshToken
                }
                if (tokenData.idToken.isNullOrBlank()) {
                    tokenData.idToken = tokens.idToken
                }
            }
        }

        tokenStorage.writeTokenAndCommit(tokenData)
    }

    /**
     * Handles an invalid AuthState by removing login data if there is no pending
     * OAuth2 flow. This method is open to allow subclasses
     * to override the behavior.
     */
    open suspend fun handleInvalidAuthState() {
        // While a login or logout flow holds a service, stored tokens are left alone, since that
        // flow manages them itself.
        if (loginAuthService == null && logoutAuthService == null) {
            tokenStorage.removeTokenAndCommit()
        }
    }
}
