/*
 * Converts a TokenResponse into an OAuthToken, copying access, refresh, expiry and ID token; a
 * null response throws NullPointerException.
 */
package com.calvelio.oneclick.auth.common;

import com.calvelio.oneclick.model.common.TokenResponse;

public class OAuthTokenMapper {

    public static OAuthToken map(TokenResponse tokenResponse) {
        return new OAuthToken(
                tokenResponse.getAccessToken(),
                tokenResponse.getRefreshToken(),
                tokenResponse.getExpiresIn(),
                tokenResponse.getIdToken());
    }

}
