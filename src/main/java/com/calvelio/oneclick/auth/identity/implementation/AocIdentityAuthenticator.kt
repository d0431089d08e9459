/*
 * Signs a user in through the identity service and turns the result into a stored portal user plus
 * principal data. fetchLoginData first makes the AppAuth state's tokens fresh, then asks the user
 * endpoint for the identity user. It writes the credentials to authStorage and updates the
 * session's principal repository. migrateLegacyAccountIfRequired exchanges a legacy password
 * account for a refresh token and then removes that account. removeLoginData wipes local files,
 * auto-lock, one preference and the stored credentials; the base URL and identity provider are
 * derived lazily from the configured domain.
 */
package com.calvelio.oneclick.auth.identity.implementation

import android.content.Context
import android.net.Uri
import com.calvelio.oneclick.AppConfiguration
import com.calvelio.oneclick.api.NetworkInfoProvider
import com.calvelio.oneclick.api.kotlin.GenericError
import com.calvelio.oneclick.api.kotlin.NetworkResponse
import com.calvelio.oneclick.api.kotlin.data
import com.calvelio.oneclick.api.kotlin.auth.TokenProvider
import com.calvelio.oneclick.api.kotlin.user.model.NetworkIdentityUser
import com.calvelio.oneclick.api.portal.PortalUrl
import com.calvelio.oneclick.auth.identity.IdentityAuthenticator
import com.calvelio.oneclick.auth.identity.IdentityProvider
import com.calvelio.oneclick.auth.identity.LoginData
import com.calvelio.oneclick.auth.identity.datasource.api.UserApi
import com.calvelio.oneclick.auth.identity.datasource.model.AocAccessToken
import com.calvelio.oneclick.auth.identity.datasource.model.asDbModel
import com.calvelio.oneclick.auth.identity.datasource.model.TokenData
import com.calvelio.oneclick.auth.identity.implementation.model.AocLoginData
import com.calvelio.oneclick.auth.password.PasswordAccountManager
import com.calvelio.oneclick.auth.password.PasswordAuthenticationManager
import com.calvelio.oneclick.auth.password.PortalUser
import com.calvelio.oneclick.autolock.kotlin.removeAutoLock
import com.calvelio.oneclick.common.OneClickApplication
import com.calvelio.oneclick.common.architecture.android.network.ApiNetworkInfoProvider
import com.calvelio.oneclick.common.passcodelock.LockManager
import com.calvelio.oneclick.common.preference.PreferenceWrapper
import com.calvelio.oneclick.common.utils.FileUtils
import com.calvelio.oneclick.principal.portal.kotlin.model.map
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationService
import timber.log.Timber
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

internal class AocIdentityAuthenticator(
    private val authStorage: AocIdentityAuthStorage,
    private val applicationContext: Context
) : IdentityAuthenticator(authStorage.tokenStorage, applicationContext) {

    /**
     * Being lazy, the factory and apiBaseUrl are only built on first access, so the declaration
     * order below does not matter.
     */
    private val _provider: IdentityProvider by lazy { providerFactory.provider }

    private val providerFactory: IdentityProviderFactory by lazy {
        IdentityProviderFactory(apiBaseUrl)
    }

    private val preference: PreferenceWrapper by lazy {
        PreferenceWrapper.create(
            applicationContext,
            "com.calvelio.oneclick.taxadvisor",
            Context.MODE_PRIVATE
        )
    }

    /**
     * Legacy password account
     */
    private val pwdMgr by lazy {
        PasswordAuthenticationManager(applicationContext, PasswordAccountManager(applicationContext))
    }

    val credentialsAsFlow: Flow<PortalUser?>
        get() = authStorage.getCredentialsAsFlow()

    override val provider: IdentityProvider
        get() = _provider

    // Prepends the "https://services." prefix unless the configured domain is already a full https URL
    private val apiBaseUrl by lazy {
        AppConfiguration.AOC_DOMAIN
            .let { baseUrl ->
                if (baseUrl.lowercase(Locale.ROOT).startsWith("https://")) baseUrl else "https://services.$baseUrl"
            }
    }

    private val networkInfoProvider: NetworkInfoProvider by lazy {
        ApiNetworkInfoProvider(applicationContext)
    }

    val credentials: PortalUser?
        get() = authStorage.getCredentials()

    fun hasLegacyAccount() = pwdMgr.hasAccount()

    /**
     * Runs on the IO dispatcher and logs every throwable instead of passing it on, so callers
     * never see a migration failure.
     */
    suspend fun migrateLegacyAccountIfRequired(existsNewAccount: Boolean) {
        withContext(Dispatchers.IO) {
            try {
                if (!pwdMgr.hasAccount()) return@withContext
                try {
                    if (!existsNewAccount) {
                        val user = pwdMgr.userForMigration
                        // Runs before the provider's client id, secret and scope are read below.
                        loadConfiguration()
                        val refreshToken = pwdMgr.performRefreshTokenForMigration(
                            user,
                            provider.clientId,
                            provider.clientSecret!!,
                            provider.scope
                        )
                        // With a null refresh token nothing is stored, yet the finally block still
                        // removes the legacy account.
                        if (refreshToken != null) {
                            performRefreshTokenGrant(refreshToken)
                            // A null migration user makes this throw; the outer catch only logs
                            // it.
                            authStorage.writeCredentialsAndCommit(user!!)
                        }
                    }
                } finally {
                    // Removal happens whenever a legacy account existed, whether the exchange was
                    // skipped, failed or succeeded.
                    pwdMgr.removeAccountFromMigration()
                }
            } catch (e: Throwable) {
                Timber.tag(TAG).e(e)
            }
        }
    }

    override suspend fun fetchLoginData(authState: AuthState): LoginData {
        return withContext(Dispatchers.IO) {
            // The returned token is ignored; the call refreshes authState in place so the
            // accessToken read below is current, and it throws on failure.
            ensureFreshToken(authState)
            val baseUrl = apiBaseUrl
            initializeUser(
                baseUrl,
                TokenData(
                    authState.accessToken,
                    authState.refreshToken,
                    authState.idToken,
                    authState.accessTokenExpirationTime
                )
            )
        }
    }

    /**
     * Turns AppAuth's callback into a suspend call: an error resumes with an exception wrapping it
     * as cause, a null token with a RuntimeException, otherwise with the token.
     */
    private suspend fun ensureFreshToken(authState: AuthState): String = suspendCoroutine<String> { continuation ->
        val action = AuthState.AuthStateAction { accessToken, _, error ->
            when {
                error != null ->
                    continuation.resumeWithException(Exception("Token processing failed.", error))

                accessToken == null -> continuation.resumeWithException(
                    RuntimeException("Authorization code grant returned an empty response")
                )

                else -> continuation.resume(accessToken)
            }
        }

        // Creates the authorization service only once and reuses it on later calls.
        loginAuthService = loginAuthService ?: AuthorizationService(applicationContext)

        authState.performActionWithFreshTokens(loginAuthService!!, action)
    }

    override suspend fun removeLoginData() {
        // Base cleanup runs first; the stored credentials are removed last, after the files,
        // auto-lock and preference.
        super.removeLoginData()

        FileUtils.removeDownloadDirectory(applicationContext)
        FileUtils.removePicturesDirectory(applicationContext)
        LockManager.getInstance().removeAutoLock(applicationContext)
        // clear last notified hours added to tasks todo (adding hours to tasks feature)
        preference.removePreference("pref_key_alert_hours_todo_task")

        authStorage.removeCredentialsAndCommit()
    }

    private suspend fun fetchUserFromNetwork(
        baseUrl: String,
        accessToken: AocAccessToken
    ): NetworkResponse<NetworkIdentityUser, GenericError> {
        // A new client is built for each request, carrying the given raw token.
        val api = UserApi(
            baseUrl = baseUrl,
            tokenProvider = TokenProvider.ImmutableToken(accessToken.rawToken),
            networkInfoProvider = networkInfoProvider
        )
        return api.requestIdentityUser(accessToken)
    }

    private suspend fun initializeUser(baseUrl: String, tokenData: TokenData): AocLoginData {
        // Throws if the token data holds no access token.
        val accessToken = AocAccessToken(tokenData.accessToken!!)
        val networkUser = fetchUserFromNetwork(baseUrl, accessToken).data()
        val host = Uri.parse(baseUrl).host!!.removePrefix("services.")
        val url = PortalUrl.parse(networkUser.userInfo.organizationDefaultUri, host)
        val user = PortalUser(
            url.url,
            networkUser.userInfo.organizationClientNumber,
            accessToken.nickname ?: ""
        )
        val avatarUrl =
            "$baseUrl/ServiceHosts/oneclick/api/configuration/members/${networkUser.userAccess.memberId}/images/avatar"
        // Credentials are stored before the session is looked up for this user, so the portal user
        // exists even if the principal update then fails.
        authStorage.writeCredentialsAndCommit(user)
        val session =
            OneClickApplication.injection().portalSessionManager.getSession(user)
        // apply hands the database model to updatePrincipal, then map converts that same model
        // into the principal data returned with the user.
        val principalData = networkUser.asDbModel(avatarUrl).apply {
            session.principalRepository.updatePrincipal(this)
        }.map()

        return AocLoginData(user, principalData)
    }

    companion object {
        private const val TAG = "AocIdentityAuthenticator"
    }
}
