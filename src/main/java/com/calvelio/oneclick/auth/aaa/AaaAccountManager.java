/*
 * Keeps one Android account per account type for an OpenID-style login and stores its ID, access
 * and refresh tokens, a JSON user record and an access-token expiry time in the system
 * AccountManager. Login reads an AppAuth state and either uses an implicit ID token or exchanges
 * an authorization code. The ID token's client secret then drives a password-grant request, and
 * that result is saved on a newly created account. getAuthToken serves cached tokens and renews an
 * access token near expiry, through the refresh token when one is stored or else through a new
 * password grant. Instance methods marked synchronized serialize token reads, renewals and writes,
 * and failed renewals clear the cached tokens and notify listeners.
 */
package com.calvelio.oneclick.auth.aaa;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.calvelio.oneclick.api.portal.PortalUrl;
import com.calvelio.oneclick.auth.common.AESCrypto;
import com.calvelio.oneclick.auth.common.OAuthToken;
import com.calvelio.oneclick.auth.common.android.AbstractAccountManager;
import com.calvelio.oneclick.auth.password.PortalUser;
import com.calvelio.oneclick.auth.portal.PortalTokenService;
import com.calvelio.oneclick.autolock.kotlin.LockManagerExtKt;
import com.calvelio.oneclick.common.OneClickApplication;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.kotlin.ResourceExtKt;
import com.calvelio.oneclick.common.architecture.android.network.ApiNetworkInfoProvider;
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiErrorResponse;
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponse;
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponseExtKt;
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiSuccessResponse;
import com.calvelio.oneclick.common.diagnostics.EventProperties;
import com.calvelio.oneclick.common.diagnostics.EventPropertyValues;
import com.calvelio.oneclick.common.exceptions.AuthenticationException;
import com.calvelio.oneclick.common.passcodelock.LockManager;
import com.calvelio.oneclick.common.preference.PreferenceWrapper;
import com.calvelio.oneclick.model.portal.CodeTokenRequest;
import com.calvelio.oneclick.model.portal.PasswordTokenRequest;

import io.reactivex.Observable;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationResponse;

import timber.log.Timber;

public class AaaAccountManager extends AbstractAccountManager<PortalAaaUser> {

    private static final String TAG = "AaaAccountManager";
    /**
     * Read from the application object when the instance is built, so configuration changes made
     * later are not seen by this manager.
     */
    private final AaaConfiguration mConfiguration = OneClickApplication.getAaaConfiguration();

    private final PortalTokenService mOAuthTokenService;
    private final ApiNetworkInfoProvider mApiNetworkInfoProvider;
    /**
     * A private preference file that the logout path clears a key from and that also backs the
     * crypto helper below.
     */
    private final PreferenceWrapper mPreferences;
    private final AESCrypto mCrypto;

    public AaaAccountManager(Context context) {
        super(context);
        mApiNetworkInfoProvider = new ApiNetworkInfoProvider(context);
        mOAuthTokenService = new PortalTokenService(mApiNetworkInfoProvider);
        mPreferences = PreferenceWrapper.create(context, "com.calvelio.oneclick.taxadvisor", Context.MODE_PRIVATE);
        mCrypto = new AESCrypto(mPreferences);
    }

    /**
     * Does the same lookup as getUser but skips the account validation and is not synchronized, so
     * callers in this package must pass a real account.
     */
    @Nullable
    PortalAaaUser deserializeUserFromAccount(Account account) {
        return getUserFromString(getUserAsString(account));
    }

    /**
     * The JSON user record lives in the account's user data under the key "user", which
     * saveOwnerCredentials writes after each successful login.
     */
    private String getUserAsString(@NonNull Account account) {
        return mAccountManager.getUserData(account, "user");
    }

    /**
     * Returns null for both a missing and an empty record, so an account added without user data
     * yields no user rather than a parse failure.
     */
    @Nullable
    private PortalAaaUser getUserFromString(String userAsString) {
        return !TextUtils.isEmpty(userAsString) ? PortalAaaUser.fromJson(userAsString) : null;
    }  
    
    /**
     * Validates the account first, then parses the stored JSON; a null result means the account
     * exists but carries no user record.
     */
    @Nullable
    @Override
    public synchronized PortalAaaUser getUser(@NonNull final Account account) {
        validateAccount(account);

        String userAsString = getUserAsString(account);

        return getUserFromString(userAsString);
    }

    /**
     * Looks only at the cached value on the single account of the fixed type; no network call is
     * made, and null comes back when there is no account or no cached ID token.
     */
    @Nullable
    public synchronized String getIdToken() {
        @Nullable Account account = getSingleAccountForType("com.calvelio.oneclick.taxadvisor.account");
        if (account != null) {
            return mAccountManager.peekAuthToken(account, "com.calvelio.oneclick.taxadvisor.TOKEN_TYPE_ID");
        }
        return null;
    }

    /**
     * Same cached lookup as getIdToken, for the ID refresh token, which updateAccountIdTokens and
     * saveAuthentication write.
     */
    @Nullable
    public synchronized String getIdRefreshToken() {
        @Nullable Account account = getSingleAccountForType("com.calvelio.oneclick.taxadvisor.account");
        if (account != null) {
            return mAccountManager.peekAuthToken(account, "com.calvelio.oneclick.taxadvisor.TOKEN_TYPE_ID_REFRESH");
        }
        return null;
    }

    /**
     * Renews through the password grant whatever token type is asked for; the refresh-token route
     * is reached only from getAuthToken.
     */
    @NonNull
    @Override
    @WorkerThread
    public synchronized String getNewAuthToken(@NonNull final Account account, @NonNull String authTokenType) throws IOException {
        return getNewAuthTokenWithPassword(account, authTokenType);
    }

    /**
     * Clears the ID, access and refresh tokens and the expiry time, then tells listeners, so
     * isLoggedIn turns false for those token types.
     */
    @Override
    public synchronized void invalidateAuthToken(@NonNull final Account account) {
        invalidateAllAuthTokenForAccount(account);
        notifyAccountChanged();
    }

    /**
     * Unwraps the response: a success yields the token, an AuthenticationException is rethrown
     * unchanged, any other error is wrapped in one, and a response that is neither also ends in an
     * AuthenticationException. The event is logged under "Token_Aoc" before that choice, so
     * failures are recorded too.
     */
    @NonNull
    @WorkerThread
    private String getNewAuthTokenWithPassword(@NonNull final Account account,
                                               @NonNull String authTokenType) throws IOException {
        ApiResponse<String> response = getNewAuthTokenWithPasswordResponse(account, authTokenType);
        ApiResponseExtKt.logEvent(response, TAG, "Token_Aoc");
        if (response instanceof ApiSuccessResponse) {
            return ((ApiSuccessResponse<String>) response).getBody();
        } else if (response instanceof ApiErrorResponse) {
            Throwable error = ((ApiErrorResponse) response).getThrowable();
            if (error instanceof AuthenticationException) {
                throw (AuthenticationException) error;
            } else {
                throw new AuthenticationException(error);
            }
        }

        throw new AuthenticationException("Invalid state: No token received");
    }

    /**
     * Validates every argument, then returns the cached token; only the access-token type gets an
     * expiry check, so other types come back as stored even when stale.
     */
    @NonNull
    @WorkerThread
    @Override
    public synchronized String getAuthToken(@NonNull final Account account,
                                            @NonNull String authTokenType) throws IOException {
        validateAccount(account);
        validateAccountName(account.name);
        validateAccountType(account.type);
        validateAuthTokenType(authTokenType);

        // An empty cache means the session is gone: all tokens are cleared and listeners notified
        // before throwing, so callers must log in again.
        String token = mAccountManager.peekAuthToken(account, authTokenType);
        if (TextUtils.isEmpty(token)) {
            invalidateAllAuthTokenForAccount(account);
            notifyAccountChanged();
            throw new AuthenticationException("No auth token is available for the account");
        }

        // When no expiry time is stored, for example because the server sent a non-positive
        // expiresIn, the cached access token is returned with no renewal.
        if (TextUtils.equals(authTokenType, "com.calvelio.oneclick.taxadvisor.TOKEN_TYPE_ACCESS")) {
            String tokenExpirationTime = mAccountManager.getUserData(account, "tokenExpirationTime");
            if (!TextUtils.isEmpty(tokenExpirationTime)) {
                long expirationTimeValue = Long.valueOf(tokenExpirationTime);
                long currentTimeValue = System.currentTimeMillis();
                // Both sides of the comparison below are epoch milliseconds, so this offset is 60
                // seconds. The stored time comes from saveAuthentication: a request at 1,000,000 ms
                // with expiresIn 3600 gives 4,600,000 ms, and the token counts as expired once the
                // current time passes 4,540,000 ms.
                long expirationThresholdOffset = 60L * 1000L;
                if ((currentTimeValue + expirationThresholdOffset) > expirationTimeValue) {
                    Timber.tag(TAG).d("Auth token has expired. Expiration time [" + new Date(expirationTimeValue) + "]. Attempting to get a new token...");

                    // A stored refresh token is preferred; without one the access token is renewed
                    // from the stored ID token through a password grant. Either path saves the new
                    // tokens and may throw, clearing the cache on failure.
                    String refreshToken = mAccountManager.peekAuthToken(account, "com.calvelio.oneclick.taxadvisor.TOKEN_TYPE_REFRESH");
                    if (!TextUtils.isEmpty(refreshToken)) {
                        token = getNewAuthTokenWithRefreshToken(account, authTokenType);
                    } else {
                        token = getNewAuthTokenWithPassword(account, authTokenType);
                    }
                }
            }
        }

        return token;
    }

    /**
     * Removes the single account of the given type after invalidating its cached tokens; the
     * start/end pair is wrapped in try/finally so end runs even if removal throws. Nothing happens
     * when no account of that type exists.
     */
    public synchronized void removeAccount(@NonNull String accountType, @NonNull String authTokenType) {
        startDisableAccountChange();
        try {
            @Nullable Account account = getSingleAccountForType(accountType);
            if (account != null) {
                invalidateAllAuthTokenForAccount(account);
                removeAccount(account);
                notifyAccountChanged();
            }
        } finally {
            endDisableAccountChange();
        }
    }

    /**
     * Writes new ID and ID refresh tokens onto the existing account without touching the access
     * token or expiry; with no account present the call does nothing.
     */
    public synchronized void updateAccountIdTokens(@NonNull String accountType, @NonNull String idToken, @NonNull String idRefreshToken) {
        startDisableAccountChange();
        try {
            @Nullable Account account = getSingleAccountForType(accountType);
            if (account != null) {
                mAccountManager.setAuthToken(account, "com.calvelio.oneclick.taxadvisor.TOKEN_TYPE_ID", idToken);
                mAccountManager.setAuthToken(account, "com.calvelio.oneclick.taxadvisor.TOKEN_TYPE_ID_REFRESH", idRefreshToken);
            }
        } finally {
            endDisableAccountChange();
        }
    }
    
    /**
     * Returns an Observable that first emits a loading resource and then the login result; the
     * blocking work inside startLogin runs on whatever scheduler the subscriber chooses, so it
     * must not be subscribed on the main thread.
     */
    @MainThread
    public Observable<Resource<String>> login(@NonNull final String accountType,
                                              @NonNull final String authTokenType,
                                              @NonNull final AuthState authState) {
        return Observable.fromCallable(() -> startLogin(accountType, authTokenType, authState))
                .startWith(Resource.loading((String) null));
    }

    /**
     * Picks the flow from the last authorization response: the ID token path only when the
     * configuration is IMPLICIT_ID_TOKEN and an ID token is present, otherwise the code path when
     * a code is present. With no response, or with neither value, an error resource is returned;
     * each outcome is logged under "Login_Aoc" with its flow type.
     */
    private synchronized Resource<String> startLogin(String accountType,
                                                     String authTokenType,
                                                     AuthState authState) {
        final AuthorizationResponse authResponse = authState.getLastAuthorizationResponse();
        
        if (authResponse != null) {
            // The implicit flow delivers no ID refresh token, so null is passed and later stored
            // as the ID refresh token.
            if (mConfiguration.getFlowType() == AaaConfiguration.FlowType.IMPLICIT_ID_TOKEN && authResponse.idToken != null) {
                Resource<String> result = startLoginWithIdToken(accountType, authTokenType, authResponse.idToken, null);
                ResourceExtKt.logEvent(result, TAG, "Login_Aoc",
                        new EventProperties().addFlowType(EventPropertyValues.FlowType.IdToken));
                return result;
            } else if (authResponse.authorizationCode != null) {
                Resource<String> result = startLoginWithCode(accountType, authTokenType, authResponse.authorizationCode);
                ResourceExtKt.logEvent(result, TAG, "Login_Aoc",
                        new EventProperties().addFlowType(EventPropertyValues.FlowType.Code));
                return result;
            }
        }

        Resource<String> result = Resource.error(
                new AuthenticationException("Login failed because of invalid authState data."),
                null);

        ResourceExtKt.logEvent(result, TAG, "Login_Aoc",
                new EventProperties().addFlowType(EventPropertyValues.FlowType.Unknown));
        return result;
    }

    /**
     * Exchanges an authorization code for tokens, then continues with the same ID-token login as
     * the implicit flow. Validation failures throw IllegalArgumentException instead of returning
     * an error resource, so they escape through the Observable as an error.
     */
    private synchronized Resource<String> startLoginWithCode(String accountType,
                                                                @NonNull String authTokenType,
                                                                @NonNull String code) {
        validateAccountType(accountType);
        validateAuthTokenType(authTokenType);
        validateCode(code);

        startDisableAccountChange();
        try {
            URL serviceUrl;
            
            try {
                // Only the host of the configured auth endpoint is used below; a malformed
                // endpoint ends the login with an error resource and no network call.
                serviceUrl = new URL(mConfiguration.getAuthEndpoint());
            } catch (MalformedURLException e) {
                return Resource.error(
                        new AuthenticationException("Login failed.", e),
                        null);
            }

            // The base is the host prefixed with "//", so scheme, port and path of the auth
            // endpoint are dropped; the token endpoint path travels inside the request object.
            ApiResponse<OAuthToken> tokenResponse = mOAuthTokenService.getTokenWithCode(
                    "//" + serviceUrl.getHost(),
                    new CodeTokenRequest(
                            mConfiguration.getTokenEndpoint(),
                            mConfiguration.getAuthorization(),
                            mConfiguration.getRedirectUri(),
                            code));

            if (tokenResponse instanceof ApiSuccessResponse) {
                OAuthToken oAuthToken = ((ApiSuccessResponse<OAuthToken>) tokenResponse).getBody();
                // If the response has no ID token, the access token is treated as the ID token,
                // and the response's refresh token becomes the ID refresh token.
                String idToken = oAuthToken.getIdToken() != null ? oAuthToken.getIdToken() : oAuthToken.getAuthToken();
                return loginWithIdToken(accountType, authTokenType, idToken, oAuthToken.getRefreshToken());
            } else if (tokenResponse instanceof ApiErrorResponse) {
                Timber.tag(TAG).d(((ApiErrorResponse) tokenResponse).getThrowable(), "Login failed.");

                return Resource.error(
                        ((ApiErrorResponse) tokenResponse).getThrowable(),
                        null);
            } else {
                return Resource.error(
                        new AuthenticationException("Login failed."),
                        null);
            }

        } finally {
            endDisableAccountChange();
        }
    }
    
    /**
     * Validates and brackets the shared login step with start/endDisableAccountChange; the finally
     * block runs on every return path.
     */
    private synchronized Resource<String> startLoginWithIdToken(@NonNull String accountType,
                                                                @NonNull String authTokenType,
                                                                @NonNull String idToken,
                                                                @Nullable String idRefreshToken) {
        validateAccountType(accountType);
        validateAuthTokenType(authTokenType);
        validateIdToken(idToken);

        startDisableAccountChange();
        try {
            return loginWithIdToken(accountType, authTokenType, idToken, idRefreshToken);
        } finally {
            endDisableAccountChange();
        }
    }
    
    /**
     * Turns an ID token into a stored session: the token is parsed, a portal user is built from
     * its client secret, and a password grant is requested. Only on success is the existing
     * account replaced and the tokens saved; on failure nothing stored is changed.
     */
    private Resource<String> loginWithIdToken(@NonNull String accountType,
                                              @NonNull String authTokenType,
                                              @NonNull String idToken,
                                              @Nullable String idRefreshToken) {
        // Taken before the network call, so the saved expiry is measured from when the request
        // started and errs early rather than late.
        long requestTime = System.currentTimeMillis();
        // The email claim of this parsed token names the new account, and its web-token form is
        // what gets stored as the ID token.
        final AaaToken aaaToken = AaaToken.parse(idToken);

        PortalUser portalUser;
        try {
            portalUser = createPortalUserFromAaaToken(aaaToken);
        } catch (MalformedURLException e) {
            return Resource.error(
                    new AuthenticationException("Login failed.", e),
                    null);
        }

        ApiResponse<OAuthToken> tokenResponse = mOAuthTokenService.getTokenWithPassword(
                portalUser.getServiceUrl(),
                new PasswordTokenRequest(
                        portalUser.getDomainUsername(),
                        mConfiguration.getPassword()));

        Resource<String> result;
        if (tokenResponse instanceof ApiSuccessResponse) {
            String emailAddress = aaaToken.getEmail();
            // replaceAccount removes any existing account of this type first, keeping at most one
            // account per type.
            Account account = replaceAccount(emailAddress, accountType,
                    new PortalAaaUser(portalUser.getPortalUrl(), emailAddress));

            OAuthToken oAuthToken = ((ApiSuccessResponse<OAuthToken>) tokenResponse).getBody();

            // The stored ID token is the parsed token's web-token form rather than the raw input
            // string; later password renewals parse this stored value again.
            saveAuthentication(account, oAuthToken, aaaToken.getWebToken(), idRefreshToken, requestTime);
            result = Resource.success(oAuthToken.getAuthToken());
        } else if (tokenResponse instanceof ApiErrorResponse) {
            Timber.tag(TAG).d(((ApiErrorResponse) tokenResponse).getThrowable(), "Login failed.");

            result = Resource.error(
                    ((ApiErrorResponse) tokenResponse).getThrowable(),
                    null);
        } else {
            result = Resource.error(
                    new AuthenticationException("Login failed."),
                    null);
        }
        return result;
    }

    /**
     * Removes the account directly, then drops the auto-lock and the to-do alert preference.
     * Unlike removeAccount(String, String), it does not invalidate cached tokens first, and none
     * of these steps run when no account exists.
     */
    public synchronized void logout(@NonNull String accountType, @NonNull String authTokenType) {
        validateAccountType(accountType);
        validateAuthTokenType(authTokenType);

        @Nullable Account account = getSingleAccountForType(accountType);
        if (account != null) {
            startDisableAccountChange();
            try {
                // Removal happens inside the start/end bracket, so the change is made while
                // account-change handling is held off.
                removeAccount(account);

                LockManager lockManager = LockManager.getInstance();
                LockManagerExtKt.removeAutoLock(lockManager, mContext);
                
                mPreferences.removePreference("pref_key_alert_hours_todo_task");
            } finally {
                endDisableAccountChange();
            }
        }
    }

    /**
     * Reports logged in whenever a non-empty token of the type is cached; expiry is not checked,
     * so an expired access token still counts.
     */
    @Override
    public synchronized boolean isLoggedIn(Account account, @NonNull String authTokenType) {
        validateAccount(account);
        validateAuthTokenType(authTokenType);

        String token = mAccountManager.peekAuthToken(account, authTokenType);
        return !TextUtils.isEmpty(token);
    }

    /**
     * Returns the cached token without expiry checks or renewal, so it never touches the network.
     */
    @Nullable
    @Override
    public synchronized String peekToken(@NonNull Account account, @NonNull String authTokenType) {
        validateAccount(account);
        validateAuthTokenType(authTokenType);

        final String authToken = mAccountManager.peekAuthToken(account, authTokenType);

        return authToken;
    }

    /**
     * Keeps the one-account-per-type rule: the old account is removed before a new one named by
     * the given account name is added with no password or extras. The user JSON is written right
     * after, which getUser depends on.
     */
    private Account replaceAccount(@NonNull String accountName, @NonNull String accountType, @NonNull PortalAaaUser user) {
        @Nullable Account account = getSingleAccountForType(accountType);
        if (account != null) {
            removeAccount(account);
        }

        account = new Account(accountName, accountType);
        // The boolean result of addAccountExplicitly is not checked, so the user data is written
        // to the new account even if the add did not succeed.
        mAccountManager.addAccountExplicitly(account, null, null);
        Timber.tag(TAG).d("Login was successful with client credentials.");

        saveOwnerCredentials(account, user);

        return account;
    }

    /**
     * Rebuilds a session without the refresh token: the stored ID token is parsed, a portal user
     * is built from its client secret, and a fresh password grant is requested. It returns an
     * ApiResponse instead of throwing so the caller can log the outcome before unwrapping.
     */
    @NonNull
    @WorkerThread
    private ApiResponse<String> getNewAuthTokenWithPasswordResponse(@NonNull final Account account,
                                                                    @NonNull String authTokenType) {
        final long requestTime = System.currentTimeMillis();

        // Both ID tokens are read before any invalidation, because
        // invalidateAllAuthTokenForAccount clears the ID token and the values are needed to save
        // them back.
        String idToken = mAccountManager.peekAuthToken(account, "com.calvelio.oneclick.taxadvisor.TOKEN_TYPE_ID");
        String idRefreshToken = mAccountManager.peekAuthToken(account, "com.calvelio.oneclick.taxadvisor.TOKEN_TYPE_ID_REFRESH");

        // A missing or empty ID token leaves portalUser null, which leads to the clear-and-fail
        // branch below.
        final AaaToken aaaToken = !TextUtils.isEmpty(idToken) ? AaaToken.parse(idToken) : null;

        PortalUser portalUser = null;
        try {
            if (aaaToken != null) {
                portalUser = createPortalUserFromAaaToken(aaaToken);
            }
        } catch (MalformedURLException e) {
            Timber.tag(TAG).d(e, "Failed to refresh token on create PortalUser.");
        }

        // Covers both a missing ID token and a malformed configured URL; the session cannot be
        // rebuilt, so all tokens are cleared and the error is returned.
        if (portalUser == null) {
            invalidateAllAuthTokenForAccount(account);
            notifyAccountChanged();

            return ApiResponse.create(new AuthenticationException("Failed to refresh token on create PortalUser"));
        }

        final ApiResponse<OAuthToken> tokenResponse = mOAuthTokenService.getTokenWithPassword(
                portalUser.getServiceUrl(),
                new PasswordTokenRequest(
                        portalUser.getDomainUsername(),
                        mConfiguration.getPassword()));

        // Old tokens are invalidated before saving so the earlier cached values are removed from
        // the AccountManager cache; the ID tokens read above are written back unchanged.
        if (tokenResponse instanceof ApiSuccessResponse) {
            invalidateAllAuthTokenForAccount(account);
            Timber.tag(TAG).d("Received a new auth token from the oauth service with client credentials.");

            final OAuthToken oAuthToken = ((ApiSuccessResponse<OAuthToken>) tokenResponse).getBody();
            saveAuthentication(account, oAuthToken, idToken, idRefreshToken, requestTime);

            return ApiResponse.create(oAuthToken.getAuthToken());
        }

        // The throwable stays null when the response is neither success nor error, and a generic
        // message is used then.
        Throwable throwable = null;
        if (tokenResponse instanceof ApiErrorResponse) {
            throwable = (Throwable) ((ApiErrorResponse) tokenResponse).getThrowable();
        }

        Timber.tag(TAG).d(throwable, "Failed to refresh auth token due to an exception");

        AuthenticationException exception;

        if (throwable == null) {
            exception = new AuthenticationException("Failed to refresh auth token due to an exception");
        } else {
            exception = new AuthenticationException((Throwable) throwable);
        }

        // An interrupted request keeps the saved tokens.
        if (!(throwable instanceof InterruptedIOException)) {
            invalidateAllAuthTokenForAccount(account);
            notifyAccountChanged();
        }

        return ApiResponse.create(exception);
    }

    /**
     * Renews the access token with the stored refresh token against the service URL of the stored
     * user. Unlike the password path, every failure clears the tokens, including an interrupted
     * request.
     */
    @NonNull
    @WorkerThread
    private ApiResponse<String> getNewAuthTokenWithRefreshTokenResponse(@NonNull final Account account,
                                                                        @NonNull String authTokenType) {

        // Checked here as well as in getAuthToken, because the token could have been cleared
        // between that check and this call.
        String refreshToken = mAccountManager.peekAuthToken(account, "com.calvelio.oneclick.taxadvisor.TOKEN_TYPE_REFRESH");

        if (TextUtils.isEmpty(refreshToken)) {
            Timber.tag(TAG).d("Failed to refresh auth token due to no refresh token available");
            invalidateAllAuthTokenForAccount(account);
            notifyAccountChanged();
            return ApiResponse.create(
                    new AuthenticationException("Failed to refresh auth token due to no refresh token available"));
        }

        final long requestTime = System.currentTimeMillis();
        // The stored user record supplies the service URL for the refresh request.
        PortalAaaUser user = getUser(account);

        final ApiResponse<OAuthToken> tokenResponse = mOAuthTokenService.getTokenWithRefreshToken(
                user.getServiceUrl(),
                refreshToken);

        if (tokenResponse instanceof ApiSuccessResponse) {
            // Read before invalidation, because the ID token is cleared by
            // invalidateAllAuthTokenForAccount and must be carried into the new session.
            String idToken = mAccountManager.peekAuthToken(account, "com.calvelio.oneclick.taxadvisor.TOKEN_TYPE_ID");
            String idRefreshToken = mAccountManager.peekAuthToken(account, "com.calvelio.oneclick.taxadvisor.TOKEN_TYPE_ID_REFRESH");
            invalidateAllAuthTokenForAccount(account);
            Timber.tag(TAG).d("Received a new auth token from the oauth service with a refresh token.");

            final OAuthToken oAuthToken = ((ApiSuccessResponse<OAuthToken>) tokenResponse).getBody();
            saveAuthentication(account,
                    oAuthToken,
                    idToken,
                    idRefreshToken,
                    requestTime);
            return ApiResponse.create(oAuthToken.getAuthToken());
        }

        Throwable throwable = null;
        if (tokenResponse instanceof ApiErrorResponse) {
            throwable = (Throwable) ((ApiErrorResponse) tokenResponse).getThrowable();
        }

        Timber.tag(TAG).d(throwable, "Failed to refresh auth token due to an exception");

        AuthenticationException exception = (throwable == null) ?
                new AuthenticationException("Failed to refresh auth token due to an exception") :
                new AuthenticationException((Throwable) throwable);
        // Any failure, with or without a throwable, clears the session and notifies listeners
        // before the error is returned.
        invalidateAllAuthTokenForAccount(account);
        notifyAccountChanged();
        return ApiResponse.create(exception);
    }

    /**
     * Same unwrapping as getNewAuthTokenWithPassword: success yields the token, and every other
     * outcome becomes a thrown AuthenticationException after the event is logged.
     */
    @WorkerThread
    private String getNewAuthTokenWithRefreshToken(@NonNull final Account account,
                                                   @NonNull String authTokenType) throws IOException {
        ApiResponse<String> response = getNewAuthTokenWithRefreshTokenResponse(account, authTokenType);
        ApiResponseExtKt.logEvent(response, TAG, "Token_Aoc");
        if (response instanceof ApiSuccessResponse) {
            return ((ApiSuccessResponse<String>) response).getBody();
        } else if (response instanceof ApiErrorResponse) {
            Throwable error = ((ApiErrorResponse) response).getThrowable();
            if (error instanceof AuthenticationException) {
                throw (AuthenticationException) error;
            } else {
                throw new AuthenticationException(error);
            }
        }

        throw new AuthenticationException("Invalid state: No token received");
    }

    /**
     * getUser and deserializeUserFromAccount read this JSON back from the same "user" key.
     */
    private void saveOwnerCredentials(@NonNull final Account account, @NonNull PortalAaaUser user) {
        mAccountManager.setUserData(account, "user", user.toJson());
    }

    /**
     * Writes all four token types and the expiry time, then notifies listeners once at the end.
     */
    private void saveAuthentication(@NonNull final Account account,
                                    @NonNull final OAuthToken oAuthToken,
                                    @Nullable String idToken,
                                    @Nullable String idRefreshToken,
                                    long requestTime) {
        String authToken = oAuthToken.getAuthToken();
        Timber.tag(TAG).d("Setting token in AccountManager.");

        mAccountManager.setAuthToken(account, "com.calvelio.oneclick.taxadvisor.TOKEN_TYPE_ID", idToken);
        mAccountManager.setAuthToken(account, "com.calvelio.oneclick.taxadvisor.TOKEN_TYPE_ACCESS", authToken);
        mAccountManager.setAuthToken(account, "com.calvelio.oneclick.taxadvisor.TOKEN_TYPE_REFRESH", oAuthToken.getRefreshToken());
        mAccountManager.setAuthToken(account, "com.calvelio.oneclick.taxadvisor.TOKEN_TYPE_ID_REFRESH", idRefreshToken);

        // expiresIn is in seconds and the request time in milliseconds, hence the factor 1000. A
        // non-positive expiresIn, such as 0, yields null, which clears the stored expiry so
        // getAuthToken no longer checks it.
        Long expirationTime = (oAuthToken.getExpiresIn() > 0) ? (requestTime + (oAuthToken.getExpiresIn() * 1000L)) : null;
        if (expirationTime != null) {
            Timber.tag(TAG).d("Auth token expires [" + new Date(expirationTime) + "]");
        }
        mAccountManager.setUserData(account, "tokenExpirationTime", expirationTime != null ? String.valueOf(expirationTime) : null);

        notifyAccountChanged();
    }

    /**
     * Clears the ID, access and refresh tokens and removes the expiry time, while the ID refresh
     * token stays cached. No listener is notified here; callers that need that call
     * notifyAccountChanged themselves.
     */
    private void invalidateAllAuthTokenForAccount(@NonNull final Account account) {
        invalidateAuthTokenForAccount(account, "com.calvelio.oneclick.taxadvisor.TOKEN_TYPE_ID");
        invalidateAuthTokenForAccount(account, "com.calvelio.oneclick.taxadvisor.TOKEN_TYPE_ACCESS");
        invalidateAuthTokenForAccount(account, "com.calvelio.oneclick.taxadvisor.TOKEN_TYPE_REFRESH");
        mAccountManager.setUserData(account, "tokenExpirationTime", null);
    }

    /**
     * Invalidation works by value: the currently cached token is peeked and that exact string is
     * dropped from the cache for the account type.
     */
    private void invalidateAuthTokenForAccount(@NonNull final Account account,
                                               @NonNull String authTokenType) {
        mAccountManager.invalidateAuthToken(
                account.type,
                mAccountManager.peekAuthToken(account, authTokenType));
    }
    
    /**
     * Builds the portal user from the configured URL and the token's client secret prefixed with
     * "Secret:"; the MalformedURLException thrown here is handled by each caller as a login or
     * renewal failure.
     */
    private PortalUser createPortalUserFromAaaToken(AaaToken aaaToken) throws MalformedURLException {
        return new PortalUser(
                mConfiguration.getUrl(),
                "",
                "Secret:" + aaaToken.getClientSecret());
    }

    /**
     * Rejects null and empty values alike, because TextUtils.isEmpty treats both as empty.
     */
    private void validateIdToken(String token) {
        if (TextUtils.isEmpty(token)) {
            throw new IllegalArgumentException("Parameter idToken cannot be empty");
        }
    }

    /**
     * Same null-or-empty rule for the authorization code before it is sent to the token endpoint.
     */
    private void validateCode(String code) {
        if (TextUtils.isEmpty(code)) {
            throw new IllegalArgumentException("Parameter code cannot be empty");
        }
    }

    /**
     * Throws IllegalArgumentException for a null activity and accepts any non-null one.
     */
    private void validateActivity(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("Parameter activity cannot be null");
        }
    }

    /**
     * Throws IllegalArgumentException for a null portal URL and accepts any non-null one.
     */
    private void validateUrl(PortalUrl url) {
        if (url == null) {
            throw new IllegalArgumentException("Parameter url cannot be null");
        }
    }
}
