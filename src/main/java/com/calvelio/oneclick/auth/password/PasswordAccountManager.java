/*
 * Manages one password-based portal account in the platform account store: login, storing the
 * encrypted password and user JSON, issuing and refreshing access tokens, and logout. Login runs
 * on the IO scheduler. It checks the user's portal through an API-info call, which must report
 * version "3.0" and may move the user to another domain. It then requests a password token and
 * replaces the stored account, saving both tokens and an expiry timestamp. Later token reads
 * compare that expiry with a one-minute margin and renew through the refresh token or the stored
 * password. A validation cache keyed by lowercase user id is shared by login and getUser, so the
 * portal check is skipped once a success or version failure is recorded.
 */
package com.calvelio.oneclick.auth.password;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.calvelio.oneclick.AppConfiguration;
import com.calvelio.oneclick.api.ApiErrorException;
import com.calvelio.oneclick.api.portal.PortalUrl;
import com.calvelio.oneclick.auth.common.AESCrypto;
import com.calvelio.oneclick.auth.common.InvalidApiVersionException;
import com.calvelio.oneclick.auth.common.OAuthToken;
import com.calvelio.oneclick.auth.common.android.AbstractAccountManager;
import com.calvelio.oneclick.auth.password.model.PortalApiInfo;
import com.calvelio.oneclick.auth.portal.PortalTokenService;
import com.calvelio.oneclick.autolock.kotlin.LockManagerExtKt;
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
import com.calvelio.oneclick.model.portal.ApiInfo;
import com.calvelio.oneclick.model.portal.PasswordTokenRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

import timber.log.Timber;

/**
 * Token, login and logout paths synchronize on this instance, so two of them never interleave on
 * one manager. Methods returning an Observable do their work on Schedulers.io(), deliver results
 * on the main thread, and emit a loading Resource first.
 */
public class PasswordAccountManager extends AbstractAccountManager<PortalUser> {

    private static final String TAG = PasswordAccountManager.class.getSimpleName();

    /**
     * Every portal HTTP call in this class goes through this service: API info, password tokens
     * and refresh tokens.
     */
    private final PortalTokenService mOAuthTokenService;
    /**
     * Private preference file that backs mCrypto; logout and the portal-not-found path also remove
     * the to-do alert preference from it.
     */
    private final PreferenceWrapper mPreferences;
    /**
     * Encrypts the password under the account name before storage and decrypts it for silent
     * re-login, for migration and for the cpm token.
     */
    private final AESCrypto mCrypto;
    /**
     * Maps a lowercase user id to the outcome of its portal check: success, or the exception to
     * rethrow. Only successes and version failures are stored, so other failures are retried on
     * the next call.
     */
    private final ConcurrentHashMap<String, ValidateUserResult> mValidatedUserResults;

    /**
     * Each instance builds its own token service, preferences and crypto, and its cache starts
     * empty, so the first getUser call for a user performs a network check.
     */
    public PasswordAccountManager(final Context context) {
        super(context);
        mOAuthTokenService = new PortalTokenService(new ApiNetworkInfoProvider(context));
        mPreferences = PreferenceWrapper.create(context, "com.calvelio.oneclick.taxadvisor", Context.MODE_PRIVATE);
        mCrypto = new AESCrypto(mPreferences);
        mValidatedUserResults = new ConcurrentHashMap<>();
    }

    /**
     * Returns the account whose user data callers should read, running the portal check only when
     * the cache has no entry for the user. A cached success returns at once, and a cached version
     * failure rethrows the same exception without a request. A portal 404 deletes the account, its
     * auto-lock and the alert preference, and still returns the old account. Other API errors
     * propagate uncached, so the next call retries. If the check moves the user to another domain,
     * the account is recreated and the new one is returned.
     */
    private Account getValidatedAccount(Account account) throws Exception {
        PortalUser user = deserializeUserFromAccount(account);
        if (user == null) {
            throw new AuthenticationException("Invalid account data: missing user");
        }
        // Lowercased so "Alice" and "alice" share one cache entry; addPortalUserToValidatedCache
        // builds its key the same way.
        final String userId = user.getUserId().toLowerCase();
        final ValidateUserResult result = mValidatedUserResults.get(userId);
        if (result != null) {
            if (!result.isSucceed()) {
                throw result.getException();
            }
            return account;
        }

        // Closed by the finally block below, so the bracket ends even when validation throws.
        startDisableAccountChange();
        boolean isUserValid = false;
        PortalUser validatedUser = user;
        try {
            try {
                validatedUser = validatePortalUser(user);
                isUserValid = true;
            } catch (InvalidApiVersionException e) {
                addPortalUserToValidatedCache(user, new ValidateUserResult(e));
                throw e;
            } catch (ApiErrorException e) {
                // A 404 clears local state instead of throwing; isUserValid stays false, so
                // nothing is cached and the next call validates again.
                if (e.getStatusCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                    removeAccount(account);
                    LockManagerExtKt.removeAutoLock(LockManager.getInstance(), mContext);
                    mPreferences.removePreference("pref_key_alert_hours_todo_task");
                    notifyAccountChanged();
                } else {
                    throw e;
                }
            }

            if (isUserValid) {
                // Compared case-insensitively, so "Acme.example" and "acme.example" count as equal
                // and the account is left untouched.
                if (!TextUtils.equals(user.getDomain().toLowerCase(), validatedUser.getDomain().toLowerCase())) {
                    final String encryptedPassword = getEncryptedPassword(account);
                    // The stored password is decrypted so it can be encrypted again for the
                    // recreated account, whose name stays account.name.
                    final String password = decryptPassword(account, encryptedPassword);
                    account = replaceAccount(account, account.name, account.type, validatedUser, password);
                }
                // Keyed by the original user's id, which is the key that the lookup above uses on
                // later calls.
                addPortalUserToValidatedCache(user, new ValidateUserResult(null));
            }
        } finally {
            endDisableAccountChange();
        }

        return account;
    }

    /**
     * Reads the "user" user-data JSON straight from the store without any portal check; null when
     * the parser returns null.
     */
    @Nullable
    PortalUser deserializeUserFromAccount(final Account account) {
        return PortalUser.fromJson(mAccountManager.getUserData(account, "user"));
    }

    private String getUserAsString(final Account account) {
        return mAccountManager.getUserData(account, "user");
    }

    /**
     * Null or empty input returns null without calling the JSON parser.
     */
    @Nullable
    private PortalUser getUserFromString(final String user) {
        if (!TextUtils.isEmpty(user)) {
            return PortalUser.fromJson(user);
        }
        return null;
    }

    /**
     * Validates first, then re-reads the user from the returned account, so a domain rewrite made
     * during validation appears in the result. Validation exceptions reach the caller.
     */
    @Override
    protected PortalUser getUser(final Account account) throws Exception {
        validateAccount(account);
        final Account validatedAccount = getValidatedAccount(account);
        final String userData = getUserAsString(validatedAccount);
        return getUserFromString(userData);
    }

    /**
     * validateAccountType runs at call time, so an invalid type throws before any Observable
     * exists. The stream reads stored data only and does no portal check.
     */
    public synchronized Observable<Resource<PortalUser>> loadUserDeserializedFromAccount(final String accountType) {
        validateAccountType(accountType);

        return Observable.fromCallable(() -> startLoadUserDeserializedFromAccount(accountType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .startWith(Resource.loading(null));
    }

    /**
     * A missing account and unparsable user data both give a success Resource with a null user;
     * only an exception thrown while deserializing becomes an error Resource.
     */
    @NonNull
    private Resource<PortalUser> startLoadUserDeserializedFromAccount(final String accountType) {
        PortalUser user = null;
        final Account account = getSingleAccountForType(accountType);

        if (account != null) {
            try {
                user = deserializeUserFromAccount(account);
            } catch (Exception e) {
                return Resource.error(e, null);
            }
        }

        return Resource.success(user);
    }
    
    /**
     * Always takes the password path and never tries the refresh token; failures arrive as
     * AuthenticationException.
     */
    @Nullable
    @Override
    public synchronized String getNewAuthToken(final Account account, final String authTokenType) throws IOException {
        return getNewAuthTokenWithPassword(account, authTokenType);
    }

    /**
     * Returns the stored token unless it expires within a minute, in which case it renews it. A
     * missing token wipes both tokens and throws, so callers must log in again.
     */
    @Nullable
    @Override
    public synchronized String getAuthToken(final Account account, final String authTokenType) throws IOException {
        validateAccount(account);
        validateAccountName(account.name);
        validateAccountType(account.type);
        validateAuthTokenType(authTokenType);

        String authToken = mAccountManager.peekAuthToken(account, authTokenType);
        if (TextUtils.isEmpty(authToken)) {
            Timber.tag(TAG).d("No auth token is available for the account");
            invalidateAllAuthTokenForAccount(account);
            notifyAccountChanged();
            throw new AuthenticationException("No auth token is available for the account");
        }

        // Epoch milliseconds written by saveAuthentication; it is null when the server gave no
        // positive lifetime, and the token is then returned without any expiry check.
        final String expiresInText = mAccountManager.getUserData(account, "tokenExpirationTime");
        if (!TextUtils.isEmpty(expiresInText)) {
            final long expiresIn = Long.valueOf(expiresInText);
            // Example: with expiry at 10,000,000 ms and the clock at 9,950,000, the lease is
            // 10,010,000, which exceeds the expiry, so the token is renewed 50 s early.
            final long leaseTime = System.currentTimeMillis() + 60 * 1000L;
            if (leaseTime > expiresIn) {
                final Date expire = new Date(expiresIn);
                Timber.tag(TAG).d("Auth token has expired. Expiration time [" + expire + "]. Attempting to get a new token...");
                final String refreshToken = mAccountManager.peekAuthToken(account,
                        "com.calvelio.oneclick.taxadvisor.TOKEN_TYPE_REFRESH");

                // The refresh token is preferred; the stored password is used only when no refresh
                // token is stored.
                if (!TextUtils.isEmpty(refreshToken)) {
                    authToken = getNewAuthTokenWithRefreshToken(account, authTokenType);
                } else {
                    authToken = getNewAuthTokenWithPassword(account, authTokenType);
                }
            }
        }

        return authToken;
    }

    /**
     * Both the access and the refresh token are invalidated, so the next getAuthToken finds no
     * token and throws.
     */
    @Override
    public synchronized void invalidateAuthToken(final Account account) {
        invalidateAllAuthTokenForAccount(account);
        notifyAccountChanged();
    }

    /**
     * Does nothing when no account of this type exists. Tokens are invalidated before the account
     * is removed, and the whole step runs inside the disable bracket.
     */
    public synchronized void removeAccount(final String accountType, final String authTokenType) {
        startDisableAccountChange();
        try {
            final Account account = getSingleAccountForType(accountType);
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
     * startLogin checks its arguments before its try block, so an invalid argument reaches
     * subscribers as an Observable error. Every later failure arrives as an error Resource.
     */
    public Observable<Resource<String>> login(final String accountName,
                                           final String accountType,
                                           final String authTokenType,
                                           final PortalUser user,
                                           final String password) {
        return Observable.fromCallable(() -> startLogin(accountName, accountType, authTokenType, user, password))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .startWith(Resource.loading(null));
    }
    /**
     * Gets the portal api info for the user.
     * Returns null if the response is neither a success nor an error.
     *
     * @param user the portal user.
     * @return the api info.
     */
    private PortalApiInfo getApiInfo(final PortalUser user) throws Exception {
        PortalApiInfo info = null;
        // The service URL and sub-domain both come from the stored user, so a rewritten user
        // queries the rewritten host.
        final ApiResponse<ApiInfo> response = mOAuthTokenService.getApiInfo(user.getServiceUrl(), user.getSubDomain());
        if (response instanceof ApiSuccessResponse) {
            final ApiInfo apiInfo = ((ApiSuccessResponse<ApiInfo>) response).getBody();
            // The portal URL is parsed against the configured domain, and its domain and
            // sub-domain drive the comparison in validatePortalUser.
            final PortalUrl portalUrl = PortalUrl.parse(apiInfo.getUrl(), AppConfiguration.AOC_DOMAIN);
            info = new PortalApiInfo(portalUrl, apiInfo.getApiVersion(), apiInfo.getMigrationDate());
        } else if (response instanceof ApiErrorResponse) {
            Throwable t = ((ApiErrorResponse)response).getThrowable();
            // A non-Exception Throwable is wrapped so that it fits the declared throws Exception.
            if (t instanceof Exception) {
                throw (Exception) t;
            } else {
                throw new Exception(t);
            }
        }
        return info;
    }

    /**
     * Validates the portal user against the portal api info.
     * If the portal domain differs from the user domain, a user with the portal domain is returned.
     *
     * @param user the portal user.
     * @return the validated portal user.
     * @throws InvalidApiVersionException if the api version of the portal user is invalid.
     */
    @WorkerThread
    private PortalUser validatePortalUser(PortalUser user) throws Exception {
        // When getApiInfo returns null, the user is accepted unchanged and no version check takes
        // place.
        final PortalApiInfo apiInfo = getApiInfo(user);
        if (apiInfo == null) {
            return user;
        }
        // Exact string match: "3.1" or "3" also throw, carrying the reported and the expected
        // version.
        if (!"3.0".equals(apiInfo.getApiVersion())) {
            throw new InvalidApiVersionException(user, apiInfo.getApiVersion(), "3.0");
        }

        final String userDomain = user.getDomain().toLowerCase();
        final String portalDomain = apiInfo.getPortalUrl().getDomain().toLowerCase();

        // On a mismatch the user is rebuilt on the portal's host, but only when the pair is not
        // the single allowed portal/user combination. Example: sub-domain "acme" and domain
        // "b.example" give the user domain "acme.b.example"; the access number and username are
        // kept.
        if (!portalDomain.equals(userDomain)) {
            if (!(portalDomain.equals("service-zone.example") && userDomain.equals("client-hub.example"))) {
                try {
                    final String userDomainName = String.format("%1$s.%2$s", apiInfo.getPortalUrl().getSubDomain(), apiInfo.getPortalUrl().getDomain());
                    user = new PortalUser(userDomainName, user.getAccessNumber(), user.getUsername());
                } catch (MalformedURLException e) {
                    throw new AuthenticationException("Invalid user data: %1$s", e);
                }
            }
        }

        return user;
    }

    /**
     * Adds the portal user's validation result in cache.
     *
     * @param user the portal user.
     * @param validateUserResult the portal user validation result.
     */
    private void addPortalUserToValidatedCache(PortalUser user, ValidateUserResult validateUserResult) {
        // Overwrites any earlier result for the same lowercase id.
        mValidatedUserResults.put(user.getUserId().toLowerCase(), validateUserResult);
    }

    /**
     * Removes the portal user's validation result from the cache.
     *
     * @param user the portal user.
     */
    private void removePortalUserFromValidatedCache(final PortalUser user) {
        // Used at the start of login, so a new attempt is not answered by a stale cached failure.
        mValidatedUserResults.remove(user.getUserId().toLowerCase());
    }

    /**
     * Performs login using the users credentials.
     * Replaces any existing account of the given type with a new one.
     *
     * @param accountName the account name.
     * @param accountType the account type.
     * @param authTokenType the auth token type.
     * @param user details of the user that wants to log in.
     * @param password the users password.
     * @return the resource holding the auth token or the error.
     */
    private synchronized Resource<String> startLogin(final String accountName,
                                                     final String accountType,
                                                     final String authTokenType,
                                                     PortalUser user,
                                                     final String password) {
        // These checks run before the try, so their IllegalArgumentException escapes to the
        // Observable instead of being turned into an error Resource.
        validateAccountName(accountName);
        validateAccountType(accountType);
        validateAuthTokenType(authTokenType);
        validateUser(user);
        validatePassword(password);
        // The matching end call sits in the finally block, so every return and caught throwable
        // closes the bracket.
        startDisableAccountChange();
        try {
            // An attempt that fails before a new entry is written leaves no entry, so the next
            // getUser checks the portal again.
            removePortalUserFromValidatedCache(user);
            InvalidApiVersionException invalidApiException = null;

            // DO GET API INFO WORK
            try {
                user = validatePortalUser(user);
            } catch (InvalidApiVersionException e) {
                // A version failure is not thrown here: it skips the token request and is cached
                // and returned below.
                invalidApiException = e;
            } catch (ApiErrorException e) {
                // DOMAIN NOT FOUND
                if (e.getStatusCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                    // The pattern ignores case, so "service-zone.example" and
                    // "Service-Zone.example" both become "servicezone.example". If the domain does
                    // not change apart from case, the original 404 is rethrown.
                    final String domain = user.getDomain().replaceAll("(?i)service-zone\\.", "servicezone.");
                    if (!user.getDomain().equalsIgnoreCase(domain)) {
                        PortalUser domainFixedUser = null;
                        try {
                            // Example: sub-domain "acme" with the rewritten domain gives
                            // "acme.servicezone.example".
                            final String userDomainName = String.format("%1$s.%2$s", user.getSubDomain(), domain);
                            domainFixedUser = new PortalUser(userDomainName, user.getAccessNumber(), user.getUsername());
                            invalidApiException = null;

                            user = validatePortalUser(domainFixedUser);
                        } catch(InvalidApiVersionException internalInvalidApiException) {
                            invalidApiException = internalInvalidApiException;
                            user = domainFixedUser;
                        } catch (Exception internalException) {
                            throw e;
                        }
                    } else {
                        throw e;
                    }
                } else {
                    throw e;
                }
            }

            if (invalidApiException == null) {
                // DO GET TOKEN WORK
                final long startTime = System.currentTimeMillis();
                final PasswordTokenRequest tokenRequest = new PasswordTokenRequest(user.getDomainUsername(), password);
                final ApiResponse<OAuthToken> response = mOAuthTokenService.getTokenWithPassword(user.getServiceUrl(), tokenRequest);

                Resource<String> result;
                if (response instanceof ApiSuccessResponse) {
                    // LOGIN SUCCESS
                    final Account account = replaceAccount(accountName, accountType, user, password);

                    if (invalidApiException == null) {
                        // Keyed by the user after any domain rewrite, which is the user stored in
                        // the new account, so getUser's lookup hits this entry.
                        addPortalUserToValidatedCache(user, new ValidateUserResult(null));

                        final OAuthToken token = ((ApiSuccessResponse<OAuthToken>)response).getBody();
                        final String newToken = token.getAuthToken();

                        // Stores the access and refresh tokens and the expiry, then notifies
                        // listeners.
                        saveAuthentication(account, token, startTime);
                        result = Resource.success(newToken);
                    } else {
                        // Clear the stored password.
                        mAccountManager.setPassword(account, null);
                        result = Resource.error(invalidApiException, null);
                    }
                } else if (response instanceof ApiErrorResponse) {
                    // LOGIN ERROR
                    result = Resource.error(((ApiErrorResponse<OAuthToken>)response).getThrowable(), null);
                } else {
                    // LOGIN UNEXPECTED ERROR
                    result = Resource.error(new AuthenticationException("Login failed."), null);
                }

                // Each of the three exits logs the same event name with the password flow type,
                // whatever the outcome.
                ResourceExtKt.logEvent(result, TAG, "Login_Aoc", new EventProperties().addFlowType(EventPropertyValues.FlowType.Password));
                return result;
            } else {
                // No request is made and no account is created or changed; caching the failure
                // makes later getUser calls rethrow it without network.
                addPortalUserToValidatedCache(user, new ValidateUserResult(invalidApiException));

                final Resource<String> result = Resource.error(invalidApiException, null);
                ResourceExtKt.logEvent(result, TAG, "Login_Aoc", new EventProperties().addFlowType(EventPropertyValues.FlowType.Password));
                return result;
            }
        } catch (Throwable t) {
            final Resource<String> result = Resource.error(t, null);
            ResourceExtKt.logEvent(result, TAG, "Login_Aoc", new EventProperties().addFlowType(EventPropertyValues.FlowType.Password));
            return result;
        } finally {
            endDisableAccountChange();
        }
    }

    /**
     * Performs log out.
     *
     * @param accountType the account type.
     * @param authTokenType the auth token type.
     */
    public synchronized void logout(final String accountType, final String authTokenType) {
        validateAccountType(accountType);
        validateAuthTokenType(authTokenType);
        // The account is looked up before the disable bracket opens.
        final Account account = getSingleAccountForType(accountType);

        startDisableAccountChange();
        try {
            if (account != null) {
                removeAccount(account);
                LockManagerExtKt.removeAutoLock(LockManager.getInstance(), mContext);
                mPreferences.removePreference("pref_key_alert_hours_todo_task");
            }
        } catch (Throwable t) {
            Timber.tag(TAG).e(t);
        } finally {
            endDisableAccountChange();
        }
    }

    @Override
    public synchronized boolean isLoggedIn(final Account account, final String authTokenType) {
        validateAccount(account);
        validateAuthTokenType(authTokenType);
        final String authToken = mAccountManager.peekAuthToken(account, authTokenType);
        return !TextUtils.isEmpty(authToken);
    }

    @Override
    public synchronized String peekToken(@NonNull final Account account, @NonNull final String tokenType) {
        validateAccount(account);
        validateAuthTokenType(tokenType);
        return mAccountManager.peekAuthToken(account, tokenType);
    }

    private Account replaceAccount(final String accountName,
                                   final String accountType,
                                   final PortalUser user,
                                   final String password) {
        // A null result makes the overload below create a fresh account without removing anything.
        final Account account = getSingleAccountForType(accountType);

        return replaceAccount(account, accountName, accountType, user, password);
    }

    /**
     * Replaces user credentials inside the account.
     * If account does not exist it creates a new account.
     *
     * @param account       the account.
     * @param accountName   the account name.
     * @param accountType   the account type.
     * @param user          the user.
     * @param password      the users password.
     * @return the account.
     */
    private Account replaceAccount(final Account account,
                                   final String accountName,
                                   final String accountType,
                                   final PortalUser user,
                                   final String password) {
        // Removing first keeps at most one account of this type. The new account starts with no
        // password or tokens; only the credentials and user JSON are written here.
        if (account != null) {
            removeAccount(account);
        }
        final Account newAccount = new Account(accountName, accountType);
        mAccountManager.addAccountExplicitly(newAccount, null, null);
        Timber.tag(TAG).d("Login was successful with client credentials.");
        saveOwnerCredentials(newAccount, user, password);
        return newAccount;
    }

    /**
     * Each failed precondition invalidates both tokens and returns an error response instead of
     * throwing. getNewAuthTokenWithRefreshToken then turns that response into an exception.
     */
    private ApiResponse<String> getNewAuthTokenWithRefreshTokenResponse(final Account account, final String authTokenType) {
        final String refreshToken = mAccountManager.peekAuthToken(account,
                "com.calvelio.oneclick.taxadvisor.TOKEN_TYPE_REFRESH");
        if (TextUtils.isEmpty(refreshToken)) {
            Timber.tag(TAG).d("Failed to refresh auth token due to no refresh token available");
            invalidateAllAuthTokenForAccount(account);
            notifyAccountChanged();
            return ApiResponse.create(new AuthenticationException("Failed to refresh auth token due to no refresh token available"));
        }

        final PortalUser user = PortalUser.fromJson(mAccountManager.getUserData(account, "user"));
        if (user == null) {
            Timber.tag(TAG).d("Failed to refresh token, invalid account data: missing user");
            invalidateAllAuthTokenForAccount(account);
            notifyAccountChanged();
            return ApiResponse.create(new AuthenticationException("Failed to refresh token, invalid account data: missing user"));
        }

        final long startTime = System.currentTimeMillis();
        // The refresh call goes to the service URL of the stored user, not of a newly validated
        // one.
        final ApiResponse<OAuthToken> response = mOAuthTokenService.getTokenWithRefreshToken(user.getServiceUrl(), refreshToken);

        String newTokenValue = null;
        ApiResponse<String> result = null;
        if (response instanceof ApiSuccessResponse) {
            // Old tokens are invalidated before the new ones are saved, so the store never holds a
            // mix of old and new.
            invalidateAllAuthTokenForAccount(account);
            Timber.tag(TAG).d("Received a new auth token from the oauth service with a refresh token.");
            final OAuthToken newToken = ((ApiSuccessResponse<OAuthToken>)response).getBody();
            newTokenValue = newToken.getAuthToken();
            saveAuthentication(account, newToken, startTime);
            result = ApiResponse.create(newTokenValue);
        } else {
            Throwable error = null;
            if (response instanceof ApiErrorResponse) {
                error = ((ApiErrorResponse<OAuthToken>)response).getThrowable();
            }
            Timber.tag(TAG).d("Failed to refresh auth token due to an exception");
            // An error response's throwable is wrapped in AuthenticationException; any other
            // non-success response gets the generic message.
            result = ApiResponse.create(error == null ? new AuthenticationException("Failed to refresh auth token due to an exception") : new AuthenticationException(error));
            // Any refresh failure drops both tokens, so the next getAuthToken throws for a missing
            // token.
            invalidateAllAuthTokenForAccount(account);
            notifyAccountChanged();
        }
        return result;
    }

    /**
     * Follows the same pattern as the refresh path, but reuses the stored encrypted password and
     * keeps tokens when the request is interrupted.
     */
    private ApiResponse<String> getNewAuthTokenWithPasswordResponse(final Account account, final String authTokenType) {
        final long startTime = System.currentTimeMillis();
        final String encryptedPassword = getEncryptedPassword(account);
        if (TextUtils.isEmpty(encryptedPassword)) {
            Timber.tag(TAG)
                .d("Failed to refresh auth token due to no password available");
            invalidateAllAuthTokenForAccount(account);
            notifyAccountChanged();
            return ApiResponse.create(new AuthenticationException("Failed to refresh auth token due to no password available"));
        }

        final String password = decryptPassword(account, encryptedPassword);
        // A failed decryption returns null from decryptPassword, which is handled here like an
        // empty password.
        if (TextUtils.isEmpty(password)) {
            Timber.tag(TAG)
                .d("Failed to refresh token due to a decryption failure");
            invalidateAllAuthTokenForAccount(account);
            notifyAccountChanged();
            return ApiResponse.create(new AuthenticationException("Failed to refresh token due to a decryption failure"));
        }

        final PortalUser user = PortalUser.fromJson(mAccountManager.getUserData(account, "user"));
        if (user == null) {
            Timber.tag(TAG)
                .d("Failed to refresh token, invalid account data: missing user");
            invalidateAllAuthTokenForAccount(account);
            notifyAccountChanged();
            return ApiResponse.create(new AuthenticationException("Failed to refresh token, invalid account data: missing user"));
        }
        // The login name is the user's domain username, built the same way as in startLogin.
        final PasswordTokenRequest tokenRequest = new PasswordTokenRequest(user.getDomainUsername(), password);
        final ApiResponse<OAuthToken> response = mOAuthTokenService.getTokenWithPassword(user.getServiceUrl(), tokenRequest);
        String newTokenValue = null;
        ApiResponse<String> result = null;
        if (response instanceof ApiSuccessResponse) {
            invalidateAllAuthTokenForAccount(account);
            Timber.tag(TAG)
                .d("Received a new auth token from the oauth service with client credentials.");
            final OAuthToken newToken = ((ApiSuccessResponse<OAuthToken>)response).getBody();
            newTokenValue = newToken.getAuthToken();
            saveAuthentication(account, newToken, startTime);
            result = ApiResponse.create(newTokenValue);
        } else {
            Throwable error = null;
            if (response instanceof ApiErrorResponse) {
                error = ((ApiErrorResponse<OAuthToken>)response).getThrowable();
            }
            Timber.tag(TAG)
                .d("Failed to refresh auth token due to an exception");
            result = ApiResponse.create(error == null ? new AuthenticationException("Failed to refresh auth token due to an exception") : new AuthenticationException(error));
            // Interrupted requests keep the stored tokens
            if (!(error instanceof InterruptedIOException)) {
                invalidateAllAuthTokenForAccount(account);
                notifyAccountChanged();
            }
        }
        return result;
    }

    /**
     * The event is logged before unwrapping, so failures are logged even though they are thrown.
     * An AuthenticationException is rethrown as is; other throwables are wrapped.
     */
    private String getNewAuthTokenWithRefreshToken(final Account account, final String authTokenType) throws IOException {
        ApiResponse<String> response = getNewAuthTokenWithRefreshTokenResponse(account, authTokenType);
        ApiResponseExtKt.logEvent(response, TAG, "Token_Aoc");
        String authToken = null;
        if (response instanceof ApiSuccessResponse) {
            authToken = ((ApiSuccessResponse<String>)response).getBody();
        } else if (response instanceof ApiErrorResponse) {
            Throwable error = ((ApiErrorResponse<String>)response).getThrowable();
            if (error instanceof AuthenticationException) {
                throw ((AuthenticationException)error);
            } else {
                throw new AuthenticationException(error);
            }
        } else {
            throw new AuthenticationException("Invalid state: No token received");
        }
        return authToken;
    }

    /**
     * Uses the fixed account type; getUser may perform a network check, so this can block. Any
     * error is logged and null is returned.
     */
    public PortalUser getUserForMigration() {
        PortalUser user = null;
        try {
            Account account = getSingleAccountForType("com.calvelio.oneclick.taxadvisor.account");
            if (account != null) {
                user = getUser(account);
            }
        } catch (Throwable t) {
            Timber.tag(TAG).e(t);
        }
        return user;
    }
    /**
     * Requests a token with caller-supplied client id, secret and scope, using the stored
     * password, and returns only its refresh token. Nothing is saved to the account, and any
     * failure or non-success response gives null.
     */
    public String performRefreshTokenForMigration(PortalUser user, String clientId, String clientSecret, String scope) {
        String refreshToken = null;
        try {
            if (user != null) {
                Account account = getSingleAccountForType("com.calvelio.oneclick.taxadvisor.account");
                if (account != null) {
                    final String encryptedPassword = getEncryptedPassword(account);
                    if (!TextUtils.isEmpty(encryptedPassword)) {
                        final String password = decryptPassword(account, encryptedPassword);
                        if (!TextUtils.isEmpty(password)) {
                            PasswordTokenRequest request = new PasswordTokenRequest(clientId, clientSecret, user.getDomainUsername(), password, scope);
                            final ApiResponse<OAuthToken> response = mOAuthTokenService.getTokenWithPassword(user.getServiceUrl(), request);
                            if (response instanceof ApiSuccessResponse) {
                                OAuthToken token = ((ApiSuccessResponse<OAuthToken>)response).getBody();
                                refreshToken = token.getRefreshToken();
                            }
                        }
                    }
                }
            }
        } catch (Throwable t) {
            Timber.tag(TAG).e(t);
        }
        return refreshToken;
    }
    /**
     * Returns removeAccount's result, or false when no account exists or removal throws. Tokens
     * and the validation cache are left untouched.
     */
    public Boolean removeAccountFromMigration() {
        try {
            Account account = getSingleAccountForType("com.calvelio.oneclick.taxadvisor.account");
            if (account != null) {
                return removeAccount(account);
            }
        } catch (Throwable t) {
            Timber.tag(TAG).e(t);
        }
        return false;
    }
    /**
     * Follows the same unwrapping and logging as getNewAuthTokenWithRefreshToken, applied to the
     * password response.
     */
    private String getNewAuthTokenWithPassword(final Account account, final String authTokenType) throws IOException {
        ApiResponse<String> response = getNewAuthTokenWithPasswordResponse(account, authTokenType);
        ApiResponseExtKt.logEvent(response, TAG, "Token_Aoc");
        String authToken = null;
        if (response instanceof ApiSuccessResponse) {
            authToken = ((ApiSuccessResponse<String>)response).getBody();
        } else if (response instanceof ApiErrorResponse) {
            Throwable error = ((ApiErrorResponse<String>)response).getThrowable();
            if (error instanceof AuthenticationException) {
                throw (AuthenticationException)error;
            } else {
                throw new AuthenticationException(error);
            }
        } else {
            throw new AuthenticationException("Invalid state: No token received");
        }
        return authToken;
    }

    /**
     * Fetches a one-off token with the stored password and returns it whole. Unlike the token
     * paths, it stores nothing, leaves existing tokens in place, sends no notification, and
     * signals every failure by throwing.
     */
    public OAuthToken getCpmToken(final Account account) throws IOException {
        final long startTime = System.currentTimeMillis();
        final String encryptedPassword = getEncryptedPassword(account);
        if (TextUtils.isEmpty(encryptedPassword)) {
            final String message = "Failed to refresh auth token due to no password available";
            throw new AuthenticationException(message);
        }

        final String password = decryptPassword(account, encryptedPassword);
        if (TextUtils.isEmpty(password)) {
            final String message = "Failed to refresh token due to a decryption failure";
            throw new AuthenticationException(message);
        }

        final PortalUser user = PortalUser.fromJson(mAccountManager.getUserData(account, "user"));
        if (user == null) {
            final String message = "Failed to refresh token, invalid account data: missing user";
            throw new AuthenticationException(message);
        }
        final PasswordTokenRequest tokenRequest = new PasswordTokenRequest(user.getDomainUsername(), password);
        final ApiResponse<OAuthToken> response = mOAuthTokenService.getTokenWithPassword(user.getServiceUrl(), tokenRequest);
        OAuthToken token = null;
        if (response instanceof ApiSuccessResponse) {
            Timber.tag(TAG).d("Received a new cpm token from the oauth service with client credentials.");
            token = ((ApiSuccessResponse<OAuthToken>)response).getBody();
        } else {
            Throwable error = null;
            if (response instanceof ApiErrorResponse) {
                error = ((ApiErrorResponse<OAuthToken>)response).getThrowable();
            }
            Timber.tag(TAG).d("Failed to refresh auth token due to an exception");
            final String message = "Failed to refresh auth token due to an exception";
            throw error == null ? new AuthenticationException(message) : new AuthenticationException(error);
        }
        return token;
    }

    @Nullable
    private String getEncryptedPassword(final Account account) {
        return mAccountManager.getPassword(account);
    }

    @Nullable
    private String decryptPassword(final Account account, final String encryptedPassword) {
        String password = null;
        try {
            password = mCrypto.decrypt(account.name, encryptedPassword);
        } catch (Exception e) {
            Timber.tag(TAG).e(e);
        }      
        return password;
    }

    /**
     * If encryption throws, no password is set but the user JSON is still written; later silent
     * re-login then fails with "no password available".
     */
    private void saveOwnerCredentials(final Account account, final PortalUser user, final String password) {
        try {
            final String encryptedPassword = mCrypto.encrypt(account.name, password);
            mAccountManager.setPassword(account, encryptedPassword);
        } catch (Exception e) {
            Timber.tag(TAG).e(e);
        }

        mAccountManager.setUserData(account, "user", user.toJson());
    }

    /**
     * Example: a start of 1,000,000 ms and expiresIn 3600 give an expiry of 1,000,000 + 3,600,000
     * = 4,600,000 ms. A lifetime of zero or less writes null, and getAuthToken then never renews
     * on time.
     */
    private void saveAuthentication(final Account account, final OAuthToken token, final long startTime) {
        final String newTokenValue = token.getAuthToken();
        Timber.tag(TAG)
            .d("Setting auth token in AccountManager.");
        mAccountManager.setAuthToken(account, "com.calvelio.oneclick.taxadvisor.TOKEN_TYPE_ACCESS", newTokenValue);
        mAccountManager.setAuthToken(account, "com.calvelio.oneclick.taxadvisor.TOKEN_TYPE_REFRESH", token.getRefreshToken());
        Long expireTimestamp = null;
        if (token.getExpiresIn() > 0) {
            // The 1000L factor keeps the product in long arithmetic.
            expireTimestamp = startTime + token.getExpiresIn() * 1000L;
            final Date expire = new Date(expireTimestamp);
            Timber.tag(TAG).d("Auth token expires [" + expire + "]");
        }
        String expireTimestampValue = null;
        if (expireTimestamp != null) {
            expireTimestampValue = String.valueOf(expireTimestamp);
        }
        mAccountManager.setUserData(account, "tokenExpirationTime", expireTimestampValue);
        // Notifies listeners after both tokens and the expiry are written, so they see a
        // consistent state.
        notifyAccountChanged();
    }

    /**
     * Invalidates all stored tokens for a user account.
     *
     * @param account the account.
     */
    private void invalidateAllAuthTokenForAccount(final Account account) {
        invalidateAuthTokenForAccount(account, "com.calvelio.oneclick.taxadvisor.TOKEN_TYPE_ACCESS");
        invalidateAuthTokenForAccount(account, "com.calvelio.oneclick.taxadvisor.TOKEN_TYPE_REFRESH");
    }

    /**
     * Invalidates a stored token for a user account.
     *
     * @param account the account.
     * @param tokenType the token type.
     */
    private void invalidateAuthTokenForAccount(final Account account, final String tokenType) {
        // Invalidation goes by token value and account type, so the current value must be peeked
        // first.
        final String accessToken = mAccountManager.peekAuthToken(account, tokenType);
        mAccountManager.invalidateAuthToken(account.type, accessToken);
    }

    private void validateActivity(final Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("Parameter activity cannot be null");
        }
    }

    /**
     * Called by startLogin before its try, so a null user reaches the Observable as an error.
     */
    private void validateUser(final PortalUser user) {
        if (user == null) {
            throw new IllegalArgumentException("Parameter user cannot be null");
        }
    }

    /**
     * Rejects the empty string as well as null.
     */
    private void validatePassword(final String password) {
        if (TextUtils.isEmpty(password)) {
            throw new IllegalArgumentException("Parameter password cannot be null or empty");
        }
    }

    /**
     * Immutable outcome of one portal check; it counts as a success exactly when it holds no
     * exception.
     */
    private static class ValidateUserResult {

        private final boolean mSucceed;
        private final Exception mException;

        public ValidateUserResult(final Exception exception) {
            mSucceed = exception == null;
            mException = exception;
        }

        public Exception getException() {
            return mException;
        }

        public boolean isSucceed() {
            return mSucceed;
        }
    }

}
