/*
 * Immutable holder for the values a token refresh needs: the endpoint URL, the authorization value
 * and the refresh token.
 */
package com.calvelio.oneclick.model.cpm;

public class RefreshTokenRequest {

    private final String mEndpoint;
    private final String mAuthorization;
    private final String mRefreshToken;

    public RefreshTokenRequest(String endpoint,
                               String authorization,
                               String refreshToken) {
        mEndpoint = endpoint;
        mAuthorization = authorization;
        mRefreshToken = refreshToken;
    }

    public String getEndpoint() {
        return mEndpoint;
    }

    public String getAuthorization() {
        return mAuthorization;
    }

    public String getRefreshToken() {
        return mRefreshToken;
    }

    /**
     * Fixed to the standard OAuth 2.0 grant_type value for exchanging a refresh token.
     */
    public String getGrantType() {
        return "refresh_token";
    }
}
