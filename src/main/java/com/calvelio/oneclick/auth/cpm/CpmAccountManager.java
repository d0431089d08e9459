/*
 * Keeps the CPM credentials for the open portal session and obtains CPM access tokens for them.
 * Portal session events clear the credentials. Each token request first rebuilds them from the
 * session's user info or principal endpoint through createCredentials, then fills in the token
 * through one of three authentication manager types. Public state methods synchronize on this
 * instance, while the listener set has its own lock. Each change to the credentials is reported to
 * listeners on the main thread, and a login is accepted only for the user of the open portal
 * session.
 */
package com.calvelio.oneclick.auth.cpm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calvelio.oneclick.api.NoConnectionException;
import com.calvelio.oneclick.api.kotlin.NetworkResponseExtKt;
import com.calvelio.oneclick.api.kotlin.user.model.UserInfo;
import com.calvelio.oneclick.api.portal.PortalApi;
import com.calvelio.oneclick.auth.aaa.AaaAuthenticationManager;
import com.calvelio.oneclick.auth.aaa.AaaConfiguration;
import com.calvelio.oneclick.auth.common.AccountManager;
import com.calvelio.oneclick.auth.common.AccountManagerCallbacks;
import com.calvelio.oneclick.auth.common.AuthenticationManager;
import com.calvelio.oneclick.auth.common.OAuthToken;
import com.calvelio.oneclick.auth.common.User;
import com.calvelio.oneclick.auth.identity.datasource.api.UserApi;
import com.calvelio.oneclick.auth.identity.datasource.model.TokenData;
import com.calvelio.oneclick.auth.identity.implementation.IdentityAuthenticationManager;
import com.calvelio.oneclick.auth.password.PasswordAuthenticationManager;
import com.calvelio.oneclick.common.OneClickApplication;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.network.ApiNetworkInfoProvider;
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiErrorResponse;
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponse;
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponseExtKt;
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiSuccessResponse;
import com.calvelio.oneclick.common.diagnostics.EventProperties;
import com.calvelio.oneclick.common.diagnostics.EventPropertyValues;
import com.calvelio.oneclick.common.diagnostics.TimberUtil;
import com.calvelio.oneclick.common.exceptions.AuthenticationException;
import com.calvelio.oneclick.model.cpm.RefreshTokenRequest;
import com.calvelio.oneclick.model.portal.PrincipalResponse;
import com.calvelio.oneclick.session.portal.PortalSession;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class CpmAccountManager implements AccountManager {

    private static final String TAG = CpmAccountManager.class.getSimpleName();

    /**
     * Insertion-ordered set, so a listener added twice is notified once and listeners run in
     * registration order. It is guarded by its own monitor, not by this instance.
     */
    private final Set<AccountManagerCallbacks> mCallbacks = new LinkedHashSet<>();
    /**
     * Bound to the main looper, so listener notifications run on the main thread whatever thread
     * changed the credentials.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Only its runtime type is used for token requests: AAA, password and identity managers each
     * get their own path, and any other type makes every token request fail.
     */
    private final AuthenticationManager<?> mAuthManager;
    private final CpmTokenService mCpmTokenService;
    /**
     * Null means no session, which makes createCredentials fail with "No cpm account" and
     * getNewAuthToken(User) throw.
     */
    private PortalSession mPortalSession;
    /**
     * Null until a token request creates credentials. Each token request replaces the whole
     * object, so a refresh never keeps the previous token fields.
     */
    private CpmCredentials mCpmCredentials;

    public CpmAccountManager(Context context, AuthenticationManager<?> authManager) {
        mAuthManager = authManager;
        mCpmTokenService = new CpmTokenService(new ApiNetworkInfoProvider(context));
    }

    /**
     * Credentials belong to one portal session, so opening a session drops any existing ones.
     * Listeners are notified only if something was actually cleared.
     */
    public synchronized void onPortalSessionOpened(PortalSession portalSession) {
        mPortalSession = portalSession;

        if (mCpmCredentials != null) {
            mCpmCredentials = null;

            notifyAccountChanged();
        }
    }

    /**
     * Performs the same reset as on open and also forgets the session, so later token requests
     * fail until a new session opens.
     */
    public synchronized void onPortalSessionClosed(PortalSession portalSession) {
        mPortalSession = null;

        if (mCpmCredentials != null) {
            mCpmCredentials = null;

            notifyAccountChanged();
        }
    }

    /**
     * True as soon as credentials exist, even if the token fetch that followed failed or the token
     * was invalidated; isLoggedIn checks the token itself.
     */
    public synchronized boolean hasAccount() {
        return mCpmCredentials != null;
    }

    public synchronized CpmUser getUser() {
        return mCpmCredentials != null ? mCpmCredentials.getUser() : null;
    }

    /**
     * Emits loading first, then success with the current user, which may be null. No scheduler is
     * set, so the callable runs on the subscribing thread.
     */
    public Observable<Resource<CpmUser>> loadUser() {
        return Observable.fromCallable(this::startLoadUser)
                .startWith(Resource.loading(null));
    }

    private synchronized Resource<CpmUser> startLoadUser() {
        return Resource.success(getUser());
    }

    /**
     * A non-empty but expired token still counts as logged in; expiry is only checked in
     * getAuthToken.
     */
    public synchronized boolean isLoggedIn() {
        String token = mCpmCredentials != null ? mCpmCredentials.mToken : null;
        return !TextUtils.isEmpty(token);
    }

    /**
     * Runs startLogin on the io scheduler and delivers the loading item, followed by the result,
     * on the main thread.
     */
    public Observable<Resource<String>> login(User user) {
        return Observable.fromCallable(() -> startLogin(user))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .startWith(Resource.loading(null));
    }

    /**
     * Holds this instance's lock for the whole network round trip, so token reads and session
     * callbacks wait until the login ends. Only IOException becomes an error Resource; other
     * runtime exceptions propagate to the caller.
     */
    synchronized Resource<String> startLogin(User user) {
        try {
            String jwtToken = getNewAuthToken(user);
            TimberUtil.event(TAG, "Login_Cpm", new EventProperties()
                    .addResult(EventPropertyValues.Result.Success));
            return Resource.success(jwtToken);
        } catch (IOException e) {
            TimberUtil.event(TAG, "Login_Cpm", new EventProperties()
                    .addError(e)
                    .addResult(EventPropertyValues.Result.Error));
            return Resource.error(e, null);
        }
    }

    /**
     * Adding a listener that is already registered has no effect.
     */
    @Override
    public void addCallbacksListener(AccountManagerCallbacks callback) {
        synchronized (mCallbacks) {
            mCallbacks.add(callback);
        }
    }

    @Override
    public void removeCallbacksListener(AccountManagerCallbacks callback) {
        synchronized (mCallbacks) {
            mCallbacks.remove(callback);
        }
    }

    /**
     * Listeners run later on the main thread, after the caller has released its locks. The
     * snapshot lets a listener add or remove listeners during the loop without a
     * ConcurrentModificationException.
     */
    private void notifyAccountChanged() {
        synchronized (mCallbacks) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    List<AccountManagerCallbacks> snapshot;
                    synchronized (mCallbacks) {
                        snapshot = new ArrayList<>(mCallbacks);
                    }
                    for (AccountManagerCallbacks callbacks : snapshot) {
                        callbacks.onAccountsChanged();
                    }
                }
            });
        }
    }

    /**
     * Accepts only the open portal session's user, comparing ids in lower case, so "ABC" matches
     * "abc". On a match it fetches a fresh token and unwraps the response: success yields the
     * body, an IOException cause is rethrown as is, and other causes are wrapped in an
     * IOException.
     */
    private String getNewAuthToken(User user) throws IOException {
        if (mPortalSession != null && TextUtils.equals(
                user.getUserId().toLowerCase(),
                mPortalSession.getUser().getUserId().toLowerCase())) {
            ApiResponse<String> tokenResponse = getNewAuthTokenWithRefreshTokenResponse();
            if (tokenResponse instanceof ApiSuccessResponse) {
                return ((ApiSuccessResponse<String>) tokenResponse).getBody();
            } else if (tokenResponse instanceof ApiErrorResponse<?>) {
                Throwable throwable = ((ApiErrorResponse<?>) tokenResponse).getThrowable();
                if (throwable instanceof IOException) {
                    throw (IOException) throwable;
                }
                throw new IOException(throwable);
            }
        }

        // Reached on a user mismatch, with no session, or when the response is neither a success
        // nor an error.
        throw new IOException("Invalid state: No token received");
    }

    /**
     * Always goes to the network, unlike getAuthToken, which returns the cached token while it is
     * valid.
     */
    public synchronized String getNewAuthToken() throws IOException {
        return getNewAuthTokenWithRefreshToken();
    }

    /**
     * Returns the stored token unless hasInvalidToken reports it missing or within a minute of
     * expiry. In that case a new token is fetched and stored.
     */
    public synchronized String getAuthToken() throws IOException {
        if (mCpmCredentials != null && !mCpmCredentials.hasInvalidToken()) {
            return mCpmCredentials.mToken;
        }

        return getNewAuthTokenWithRefreshToken();
    }

    /**
     * Unwraps the response the same way as getNewAuthToken(User), but also logs it as a
     * "Token_Cpm" event and does no user check.
     */
    private String getNewAuthTokenWithRefreshToken() throws IOException {
        ApiResponse<String> tokenResponse = getNewAuthTokenWithRefreshTokenResponse();
        ApiResponseExtKt.logEvent(tokenResponse, TAG, "Token_Cpm");
        if (tokenResponse instanceof ApiSuccessResponse) {
            return ((ApiSuccessResponse<String>) tokenResponse).getBody();
        } else if (tokenResponse instanceof ApiErrorResponse<?>) {
            Throwable throwable = ((ApiErrorResponse<?>) tokenResponse).getThrowable();
            if (throwable instanceof IOException) {
                throw (IOException) throwable;
            }
            throw new IOException(throwable);
        }

        throw new IOException("Invalid state: No token received");
    }

    /**
     * Keeps the credentials and their user, so hasAccount stays true while isLoggedIn turns false,
     * and the next getAuthToken fetches a new token. With no credentials it does nothing and
     * notifies no one.
     */
    public synchronized void invalidateAuthToken() {
        if (mCpmCredentials != null) {
            mCpmCredentials.setToken(null);
            mCpmCredentials.setRefreshToken(null);
            mCpmCredentials.setExpirationTime(null);

            notifyAccountChanged();
        }
    }

    @SuppressWarnings("unchecked")
    private ApiResponse<String> getNewAuthTokenWithRefreshTokenResponse() {
        ApiResponse<String> tokenResponse = ApiResponse.create(new AuthenticationException("No token received"));

        // Dispatch uses the runtime type of the injected manager. A type matching none of the
        // three falls through to the default error without touching the credentials or notifying
        // listeners.
        if (mAuthManager instanceof AaaAuthenticationManager) {
            return getNewAuthTokenWithRefreshTokenResponse((AaaAuthenticationManager) mAuthManager);
        } else if (mAuthManager instanceof PasswordAuthenticationManager) {
            return getNewAuthTokenWithRefreshTokenResponse((PasswordAuthenticationManager) mAuthManager);
        } else if (mAuthManager instanceof IdentityAuthenticationManager) {
            return getNewAuthTokenWithRefreshTokenResponse((IdentityAuthenticationManager) mAuthManager);
        }

        return tokenResponse;
    }

    /**
     * Rebuilds the credentials, then trades the AAA manager's id refresh token for a CPM token at
     * the host of the configured auth endpoint. The default "No token received" error is returned
     * when the credentials body is null or no refresh token exists.
     */
    private ApiResponse<String> getNewAuthTokenWithRefreshTokenResponse(AaaAuthenticationManager authManager) {
        ApiResponse<String> tokenResponse = ApiResponse.create(new AuthenticationException("No token received"));

        // Create credentials for the active Portal (includes API call)
        ApiResponse<CpmCredentials> credentialsResponse = createCredentials();
        if (credentialsResponse instanceof ApiSuccessResponse) {
            // Replaces any earlier credentials; if the token steps below fail, the new credentials
            // stay stored without a token.
            mCpmCredentials = ((ApiSuccessResponse<CpmCredentials>) credentialsResponse).getBody();

            AaaConfiguration configuration = OneClickApplication.getAaaConfiguration();
            if (mCpmCredentials != null) {
                URL authUrl = null;
                try {
                    // Only the host of the auth endpoint is used later. A malformed endpoint
                    // leaves authUrl null, returns that error and skips the token request.
                    authUrl = new URL(configuration.getAuthEndpoint());
                } catch (MalformedURLException e) {
                    tokenResponse = ApiResponse.create(e);
                }

                if (authUrl != null) {
                    if (!TextUtils.isEmpty(authManager.getIdRefreshToken())) {
                        // Request token with the id refresh token
                        long tokenTime = System.currentTimeMillis();
                        RefreshTokenRequest refreshTokenRequest = new RefreshTokenRequest(
                                configuration.getTokenEndpoint(),
                                configuration.getAuthorization(),
                                authManager.getIdRefreshToken()
                        );
                        // The endpoint is scheme-relative, consisting of "//" followed by the auth
                        // endpoint's host only.
                        ApiResponse<CpmToken> tokenResponse2 = mCpmTokenService.getTokenWithRefreshToken(
                                "//" + authUrl.getHost(),
                                refreshTokenRequest
                        );
                        if (tokenResponse2 instanceof ApiSuccessResponse) {
                            CpmToken token = ((ApiSuccessResponse<CpmToken>) tokenResponse2).getBody();
                            mCpmCredentials.setToken(token, tokenTime);
                            // Stores the returned id and refresh tokens back in the AAA manager,
                            // so the next refresh uses the newest refresh token.
                            authManager.updateIdTokens(token.getIdToken(), token.getRefreshToken());

                            tokenResponse = ApiResponse.create(mCpmCredentials.getToken());
                        } else {
                            Throwable e = ((ApiErrorResponse<CpmToken>) tokenResponse2).getThrowable();
                            tokenResponse = ApiResponse.create(e);

                            // Clear id token and refresh token only if it is not a networking error.
                            if (!(e instanceof NoConnectionException)) {
                                authManager.invalidateAuthToken();
                            }
                        }
                    } else {
                        // Clear id token and refresh token
                        authManager.invalidateAuthToken();
                    }
                }
            }
        } else if (credentialsResponse instanceof ApiErrorResponse) {
            // A failed lookup drops the old credentials, so hasAccount turns false, and the
            // lookup's error is returned.
            mCpmCredentials = null;

            tokenResponse = ApiResponse.create(((ApiErrorResponse<CpmCredentials>) credentialsResponse).getThrowable());
        }
        // Notifies even on failure, because the credentials have normally been replaced or cleared
        // by this point.
        notifyAccountChanged();
        return tokenResponse;
    }

    /**
     * Uses the same credential step as the AAA path, but takes the token from the password manager
     * and copies it into a CpmToken so that setToken computes the expiry.
     */
    private ApiResponse<String> getNewAuthTokenWithRefreshTokenResponse(PasswordAuthenticationManager authManager) {
        ApiResponse<String> tokenResponse =
                ApiResponse.create(new AuthenticationException("No token received"));


        // Create credentials for the active Portal (includes API call)
        ApiResponse<CpmCredentials> credentialsResponse = createCredentials();
        if (credentialsResponse instanceof ApiSuccessResponse) {
            mCpmCredentials = ((ApiSuccessResponse<CpmCredentials>) credentialsResponse).getBody();

            if (mCpmCredentials != null) {
                // Request token from the password authentication manager
                long tokenTime = System.currentTimeMillis();
                try {
                    // Any Throwable here, including runtime exceptions from the manager, becomes
                    // an error response and leaves the credentials without a token.
                    OAuthToken oauthToken = authManager.getTokenForCpm();
                    // Copies the OAuth fields in CpmToken order (id, access, refresh, expiresIn);
                    // the auth token goes into the access slot that setToken reads.
                    mCpmCredentials.setToken(
                            new CpmToken(
                                    oauthToken.getIdToken(),
                                    oauthToken.getAuthToken(),
                                    oauthToken.getRefreshToken(),
                                    oauthToken.getExpiresIn()
                            ),
                            tokenTime
                    );

                    tokenResponse = ApiResponse.create(mCpmCredentials.getToken());
                } catch (Throwable t) {
                    tokenResponse = ApiResponse.create(t);
                }
            }
        } else if (credentialsResponse instanceof ApiErrorResponse) {
            mCpmCredentials = null;

            tokenResponse = ApiResponse.create(((ApiErrorResponse<CpmCredentials>) credentialsResponse).getThrowable());
        }
        notifyAccountChanged();
        return tokenResponse;
    }


    /**
     * Identity variant: the access token and its expiry are copied directly rather than computed
     * from an expires-in value, and no refresh token is stored.
     */
    private ApiResponse<String> getNewAuthTokenWithRefreshTokenResponse(IdentityAuthenticationManager authManager) {
        ApiResponse<String> tokenResponse =
                ApiResponse.create(new AuthenticationException("No token received"));


        // Create credentials for the active Portal (includes API call)
        ApiResponse<CpmCredentials> credentialsResponse = createCredentials();
        if (credentialsResponse instanceof ApiSuccessResponse) {
            mCpmCredentials = ((ApiSuccessResponse<CpmCredentials>) credentialsResponse).getBody();

            if (mCpmCredentials != null) {
                long tokenTime = System.currentTimeMillis();
                try {
                    TokenData tokenData = authManager.getTokenForCpm();
                    mCpmCredentials.setToken(
                            tokenData.getAccessToken()
                    );

                    // Stored unchanged and compared with System.currentTimeMillis in
                    // hasInvalidToken, so it acts as an absolute epoch-millisecond time. A null
                    // value means no expiry.
                    mCpmCredentials.setExpirationTime(tokenData.getExpirationTime());

                    tokenResponse = ApiResponse.create(mCpmCredentials.getToken());
                } catch (Throwable t) {
                    tokenResponse = ApiResponse.create(t);
                }
            }
        } else if (credentialsResponse instanceof ApiErrorResponse) {
            mCpmCredentials = null;

            tokenResponse = ApiResponse.create(((ApiErrorResponse<CpmCredentials>) credentialsResponse).getThrowable());
        }
        notifyAccountChanged();
        return tokenResponse;
    }

    /**
     * Looks up the CPM environment for the session user. With a user API, the environment URL
     * comes from the user info and aocCode stays null. Otherwise the principal must supply both an
     * environment URL and a session id, and the session id becomes aocCode. Lookup errors are
     * wrapped in AuthenticationException. An empty URL, a null principal, a missing session id or
     * no session all end in "No cpm account".
     */
    private ApiResponse<CpmCredentials> createCredentials() {
        if (mPortalSession != null) {
            User user = mPortalSession.getUser();
            UserApi userApi = mPortalSession.getUserApi();
            if (userApi != null) {
                // Use user info endpoint
                UserInfo userInfo;
                try {
                    userInfo = NetworkResponseExtKt.data(userApi.requestUserInfo());
                } catch (Throwable e) {
                    return ApiResponse.create(new AuthenticationException(e));
                }

                String sdnUrl = userInfo.getTaxAdvisorOrganizationCpmConfiguration();
                if (!TextUtils.isEmpty(sdnUrl)) {
                    try {
                        // A failure while building CpmUser is reported as an invalid account
                        // rather than thrown.
                        CpmUser cpmUser = new CpmUser(sdnUrl, user.getDomain(), user.getUserId());
                        return ApiResponse.create(new CpmCredentials(cpmUser, null));
                    } catch (Throwable t) {
                        return ApiResponse.create(new AuthenticationException("Invalid cpm account", t));
                    }
                }
            } else {
                PortalApi api = mPortalSession.getApi();
                PrincipalResponse principal;
                try {
                    principal = api.getPrincipalAipSynchronized();
                } catch (Throwable e) {
                    return ApiResponse.create(new AuthenticationException(e));
                }

                if (principal != null) {
                    String sdnUrl = principal.getSdnEnvironmentUrl();
                    String aocCode = principal.getSessionId();
                    if (!TextUtils.isEmpty(sdnUrl) && !TextUtils.isEmpty(aocCode)) {
                        try {
                            CpmUser cpmUser = new CpmUser(sdnUrl, user.getDomain(), user.getUserId());
                            return ApiResponse.create(new CpmCredentials(cpmUser, aocCode));
                        } catch (Throwable t) {
                            return ApiResponse.create(new AuthenticationException("Invalid cpm account", t));
                        }
                    }
                }
            }
        }

        return ApiResponse.create(new AuthenticationException("No cpm account"));
    }

    /**
     * Mutable holder read and written only from the outer class, under the outer instance's lock
     * through its synchronized methods.
     */
    private static class CpmCredentials {

        private final CpmUser mUser;
        /**
         * Null when the credentials come from the user info endpoint.
         */
        private final String mAocCode;
        private String mToken;
        /**
         * Absolute expiry in epoch milliseconds; null means the token never expires by time.
         */
        private Long mExpirationTime;
        private String mRefreshToken;

        public CpmCredentials(CpmUser user, String aocCode) {
            mUser = user;
            mAocCode = aocCode;
        }

        public CpmUser getUser() {
            return mUser;
        }

        public String getAocCode() {
            return mAocCode;
        }

        public String getToken() {
            return mToken;
        }

        public void setToken(String token) {
            mToken = token;
        }

        public Long getExpirationTime() {
            return mExpirationTime;
        }

        public void setExpirationTime(Long time) {
            mExpirationTime = time;
        }

        public String getRefreshToken() {
            return mRefreshToken;
        }

        public void setRefreshToken(String refreshToken) {
            mRefreshToken = refreshToken;
        }

        private void setToken(OAuthToken token, long tokenTime) {
            mToken = token.getAuthToken();
            mRefreshToken = token.getRefreshToken();
            if (token.getExpiresIn() > 0) {
                mExpirationTime = tokenTime + token.getExpiresIn() * 1000L;
            } else {
                mExpirationTime = null;
            }
        }

        /**
         * With expiresIn 3600 and tokenTime 1_000_000, the expiry is 1_000_000 + 3_600_000 =
         * 4_600_000. An expiresIn of zero or less leaves no expiry.
         */
        private void setToken(CpmToken token, long tokenTime) {
            mToken = token.getAccessToken();
            mRefreshToken = token.getRefreshToken();
            if (token.getExpiresIn() > 0) {
                mExpirationTime = tokenTime + token.getExpiresIn() * 1000L;
            } else {
                mExpirationTime = null;
            }
        }

        /**
         * A null expiry never invalidates a non-empty token. With an expiry of 4_600_000, the
         * token counts as invalid once the current time passes 4_540_000.
         */
        private boolean hasInvalidToken() {
            if (TextUtils.isEmpty(mToken)) {
                return true;
            }

            // Treat the token as invalid shortly before it expires
            return mExpirationTime != null && System.currentTimeMillis() + 60L * 1000L > mExpirationTime;
        }
    }

}
