package com.calvelio.oneclick.auth.identity.implementation

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.calvelio.oneclick.AppConfiguration
import com.calvelio.oneclick.api.kotlin.auth.TokenProvider
import com.calvelio.oneclick.auth.appauth.AccountRequest
import com.calvelio.oneclick.auth.appauth.LogoutRequest
import com.calvelio.oneclick.auth.common.AccountState
import com.calvelio.oneclick.auth.common.AuthenticationManager
import com.calvelio.oneclick.auth.common.InvalidUserException
import com.calvelio.oneclick.auth.identity.datasource.model.AocAccessToken
import com.calvelio.oneclick.auth.identity.datasource.model.TokenData
import com.calvelio.oneclick.auth.identity.datasource.model.asUserAccess
import com.calvelio.oneclick.auth.password.PortalUser
import com.calvelio.oneclick.common.architecture.android.data.Resource
import com.calvelio.oneclick.networkmember.model.MemberType
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import net.openid.appauth.AuthorizationRequest
import timber.log.Timber

/**
 * Represents a manager for doing high-level authentication tasks through an [AocIdentityAuthenticator].
 *
 * Use the [loadUser] and [loadAccountState] to get the currently logged-in user.
 *
 * [getAuthToken] method will refresh the auth token through the [authenticator] and return it.
 *
 * Additionally, methods such as [createLoginRequestIntent], [performLoginRequest], [handleLoginResult], [createLogoutRequestIntent], and
 * [finishLogout] are exposed in this manager as a convenience in order to make initiating authentication easier for
 * Fragments/Activities that do not or should not take dependencies directly on the [authenticator].
 */
class IdentityAuthenticationManager internal constructor(
    private val authenticator: AocIdentityAuthenticator
) : AuthenticationManager<PortalUser>, TokenProvider {

    companion object {
        private const val TAG = "IdentityAuthenticationManager"
    }

    /**
     * Returns the stored access token through getAccessToken with no refresh. Use getAuthToken
     * when a fresh token is needed.
     */
    @Throws(IOException::class)
    override fun peekAuthToken(): String? = accessToken

    override fun loadAccountState(): LiveData<Resource<AccountState>> = liveData {
        emit(accountStateAsync())
    }

    /**
     * Starts from the caller's currentAccount, so the flows' first result is not emitted again
     * when it matches what the caller already holds.
     */
    override fun getAccountStateChanged(currentAccount: Resource<AccountState>): LiveData<Resource<AccountState>> = liveData {
        var value = currentAccount
        // Re-evaluates whenever either the logged-in flag or the stored credentials change.
        combine(authenticator.isUserLoggedInAsFlow, authenticator.credentialsAsFlow) { isLoggedIn: Boolean, user: PortalUser? ->
            when {
                // Logged in but no credentials yet. Returning null makes collect skip this state,
                // so no AccountState with a missing user is emitted here.
                isLoggedIn && user == null -> {
                    null
                }
                user != null && isLoggedIn -> {
                    // Any failure reading or parsing the token gives null. A null token counts as
                    // valid below, so the state stays success rather than error.
                    val accessToken = runCatching { AocAccessToken(authenticator.accessToken) }.getOrNull()
                    if (accessToken == null || validateToken(accessToken)) {
                        Resource.success(AccountState(user, isLoggedIn))
                    } else {
                        // A token whose member type does not fit this app yields an error Resource
                        // with no data. The InvalidUserException carries the user and the member
                        // type.
                        Resource.error<AccountState>(InvalidUserException(user, MemberType.get(accessToken.memberType)), null)
                    }
                }
                else -> {
                    Resource.success(AccountState(user, isLoggedIn))
                }
            }
        }.collect {
            // Only emit when the status or the data differs from the last emitted state
            when {
                // Status and data are compared separately. Two error results with equal data and
                // status therefore count as unchanged, even if their exceptions differ.
                it != null
                        && (value.status != it.status || value.data != it.data) -> {
                    value = it
                    emit(it)
                }
            }
        }
    }

    /**
     * Returns a [LiveData] containing the [AccountState] for the currently logged-in user, if a user is logged in.
     *
     * [AccountState.loggedIn] will be `true` only when an account exist and is logged in.
     *
     * Listen to the returned [LiveData] for changes to the overall authentication state (such as the logged-in status).
     *
     * @return A [LiveData] containing the [AccountState] resource.
     */
    override fun getAccountState(): LiveData<Resource<AccountState>> = liveData {
        // Emits a snapshot first. It can migrate a legacy account, which the flows below never do,
        // so observers get a value before either flow changes.
        var value = accountStateAsync()
        emit(value)
        // Uses the same rules as getAccountStateChanged, but the baseline is the snapshot above
        // rather than a caller-supplied state.
        combine(authenticator.isUserLoggedInAsFlow, authenticator.credentialsAsFlow) { isLoggedIn: Boolean, user: PortalUser? ->

            when {
                // Unlike accountStateAsync, which reports this case as logged out, the flows skip
                // it and leave the last emitted state in place.
                isLoggedIn && user == null -> {
                    null
                }
                user != null && isLoggedIn -> {
                    val accessToken = runCatching { AocAccessToken(authenticator.accessToken) }.getOrNull()
                    if (accessToken == null || validateToken(accessToken)) {
                        Resource.success(AccountState(user, isLoggedIn))
                    } else {
                        Resource.error<AccountState>(InvalidUserException(user, MemberType.get(accessToken.memberType)), null)
                    }
                }
                else -> {
                    Resource.success(AccountState(user, isLoggedIn))
                }
            }
        }.collect {
            // Only emit when the status or the data differs from the last emitted state
            when {
                it != null
                        && (value.status != it.status || value.data != it.data) -> {
                    value = it
                    emit(value)
                }
            }
        }
    }

    /**
     * Fetches the [AccountState] for the currently logged-in user, if a user is logged in.
     *
     * *Warning:* **This is a blocking call and you should avoid unless absolutely necessary. Use [loadAccountState] instead.**
     *
     * @return A [Resource] containing the [AccountState].
     */
    override fun getAccountStateImmediately(): Resource<AccountState> = runBlocking {
        accountStateAsync()
    }

    internal fun validateToken(accessToken: AocAccessToken): Boolean {
        // An access payload that cannot be read makes the token invalid, unlike a token that
        // cannot be fetched at all.
        val userAccess = runCatching { accessToken.asUserAccess() }.getOrNull() ?: return false
        val memberType = MemberType.get(userAccess.memberType)
        // With no APP_TYPE configured, every member type is accepted.
        return AppConfiguration.APP_TYPE == null
                || memberType.isValidFor(AppConfiguration.APP_TYPE)
    }

    /**
     * Runs on the IO dispatcher because it may read storage and perform a legacy migration.
     */
    private suspend fun accountStateAsync(): Resource<AccountState> = withContext(Dispatchers.IO) {
        val user = getOrMigrateCredentials()
        val isLoggedIn = authenticator.isLoggedIn()

        when {
            // A logged-in flag without credentials is reported as logged out, with a null user.
            user == null && isLoggedIn -> {
                Resource.success(AccountState(null, false))
            }
            // Either no user, or a stored user who is logged out. The token is not checked here.
            user == null || !isLoggedIn -> {
                Resource.success(AccountState(user, isLoggedIn))
            }
            else -> {
                // Same rule as the flows: a missing or unreadable token counts as valid.
                val accessToken = runCatching { AocAccessToken(authenticator.accessToken) }.getOrNull()
                if (accessToken == null || validateToken(accessToken)) {
                    Resource.success(AccountState(user, isLoggedIn))
                } else {
                    Resource.error(InvalidUserException(user, MemberType.get(accessToken.memberType)), null)
                }
            }
        }
    }

    /**
     * Convenience method for retrieving a valid auth token.
     *
     * This method is blocking. Do not call from UI/Main thread.
     *
     * Internally, this method will refresh the auth token through the authenticator, then return it.
     *
     * @return the auth token.
     *
     * @see peekAuthToken
     */
    override fun getAuthToken(): String? = runBlocking {
        // Blocks the calling thread until the refresh suspends and completes.
        authenticator.refreshAccessToken()
    }

    /**
     * Invalidates the current auth token.
     */
    override fun invalidateAuthToken() = authenticator.invalidateAuthToken()

    /**
     * Loads the stored user, migrating a legacy account first when there is no stored user.
     *
     * @return A [LiveData] containing the user resource.
     */
    override fun loadUser(): LiveData<Resource<PortalUser>> = liveData {
        val user = getOrMigrateCredentials()

        if (user != null) {
            emit(Resource.success(user))
        } else {
            emit(Resource.error<PortalUser>("No user found", null))
        }
    }

    /**
     * Determines if there is a member account that currently exists and is logged-in (or has logged-in previously).
     *
     * @return `true` if an account exists or has previously logged-in, `false` if an account does not exist. Note that
     * an active / logged-in flag is NOT part of returned true value.
     */
    override fun hasAccount(): Boolean {
        // A legacy account counts without being migrated here. Migration happens only on the load
        // paths.
        return authenticator.credentials != null || authenticator.hasLegacyAccount()
    }

    /**
     * Migrates only when no current credentials exist and a legacy account does.
     */
    private suspend fun getOrMigrateCredentials(): PortalUser? {
        var user = authenticator.credentials
        if (user == null && authenticator.hasLegacyAccount()) {
            Timber.tag(TAG).d("try migrate account")
            // Credentials are read again after migration. They may still be null if migration
            // produced none.
            authenticator.migrateLegacyAccountIfRequired(false)
            user = authenticator.credentials
        }
        return user
    }

    /**
     * Fetches the currently logged-in user. If there is no logged-in user, then an error [Resource] will be returned.
     *
     * *Warning:* **This is a blocking call and you should avoid unless absolutely necessary. Use [loadUser] instead.**
     *
     * @return A [Resource] containing the [PortalUser] object.
     */
    override fun getUserImmediately(): Resource<PortalUser> = runBlocking {
        val user = getOrMigrateCredentials()

        if (user != null) {
            Resource.success(user)
        } else {
            Resource.error<PortalUser>("No user found", null)
        }
    }

    /**
     * Gets the current access token.
     *
     * @return access token.
     */
    override val accessToken: String
        @Throws(IOException::class)
        get() = authenticator.accessToken

    /**
     * Fetches the auth token suitable for use when interacting with the CPM API.
     *
     * This method is blocking. Do not call from UI/Main thread.
     *
     * @return a [TokenData] instance containing the cpm access token data.
     */
    @Throws(InterruptedException::class)
    fun getTokenForCpm(): TokenData? = runBlocking {
        authenticator.getTokenForCpm()
    }

    //region Foundation Convenience Methods

    /**
     * Refreshes and fetches the latest access token for an authorized user, if one exists.
     *
     * @return The fresh access token.
     */
    override suspend fun refreshAccessToken() = authenticator.refreshAccessToken()

    /**
     * Creates an OIDC token request and returns an Intent to start the OIDC auth flow.
     */
    suspend fun createLoginRequestIntent(): Intent? = authenticator.createLoginRequestIntent()

    /**
     * Creates an [AuthorizationRequest] for the user to start the authentication flow.
     */
    suspend fun createLoginRequest(): AuthorizationRequest = authenticator.createLoginRequest()

    /**
     * Creates a request for a OIDC "end session" request to log-out the user.
     */
    suspend fun createLogoutRequest(): LogoutRequest = authenticator.createLogoutRequest()

    /**
     * Creates a user create-account request using the currently logged-in user's sub-domain, if there is one.
     */
    suspend fun createAccountRequest(): AccountRequest? {
        // With no stored credentials the sub-domain is null, and null is passed through to the
        // authenticator.
        val subDomain = authenticator.credentials?.subDomain
        return authenticator.createAccountRequest(subDomain)
    }

    /**
     * Starts the authentication flow for the specified [request].
     *
     * Use [handleLoginResult] to handle the result of the sign-in flow.
     *
     * @param context the context that's used for opening the browser during login.
     * @param request the [AuthorizationRequest] data. Use [createLoginRequest] to get this request.
     * @param completedIntent [PendingIntent] that will be closed when login has completed successfully.
     * @param canceledIntent [PendingIntent] that will be launched if the user cancels login without completing the
     * authentication flow.
     *
     * @see createLoginRequest
     * @see handleLoginResult
     */
    suspend fun performLoginRequest(
        context: Context,
        request: AuthorizationRequest,
        completedIntent: PendingIntent,
        canceledIntent: PendingIntent?
    ) = authenticator.performLoginRequest(
        context = context,
        request = request,
        completedIntent = completedIntent,
        canceledIntent = canceledIntent
    )

    /**
     * Handles the result of the login attempt.
     */
    suspend fun handleLoginResult(
        responseIntent: Intent?,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // A null response, such as a flow that was closed without a result, calls neither
        // callback.
        responseIntent ?: return

        try {
            val login = authenticator.finishLogin(responseIntent)
            if (login == null) {
                // A finish with no data is routed to onError like any other failure.
                throw Exception("No login data received.")
            }
            // Both callbacks run on Main. An exception thrown by onSuccess is caught below and
            // passed to onError.
            withContext(Dispatchers.Main) {
                onSuccess()
            }
        } catch (error: Throwable) {
            withContext(Dispatchers.Main) {
                onError(error)
            }
        }
    }

    /**
     * Creates an [Intent] that begins the logout. Pass the result to [finishLogout].
     *
     * @return An intent to begin the logout.
     * @see [finishLogout]
     */
    suspend fun createLogoutRequestIntent(): Intent = authenticator.createLogoutRequestIntent()

    /**
     * Completes the log-out flow.
     */
    suspend fun finishLogout() = authenticator.finishLogout()

    //endregion
}
