/*
 * Holds access, refresh and ID tokens plus an expiry value, all fixed at construction.
 */
package com.calvelio.oneclick.auth.common;

/**
 * Immutable class that represents an OAuth token
 */
public class OAuthToken {

    private final String mAuthToken;
    private final String mRefreshToken;
    private final String mIdToken;
    private final long mExpiresIn;

    public OAuthToken(String authToken,
                      String refreshToken,
                      Long expiresIn,
                      String idToken) {
        mAuthToken = authToken;
        mRefreshToken = refreshToken;
        // A null expiry is stored as 0, so callers cannot tell an absent expiry from a zero one.
        mExpiresIn = expiresIn != null ? expiresIn : 0;
        mIdToken = idToken;
    }

    public String getAuthToken() {
        return mAuthToken;
    }

    public String getIdToken() { return mIdToken; }

    public String getRefreshToken() {
        return mRefreshToken;
    }

    public long getExpiresIn() {
        return mExpiresIn;
    }
}
