/*
 * Fetches CPM tokens over the network and reports the outcome as an ApiResponse instead of
 * throwing. Each call builds a new CpmAuthentication for the given endpoint, using the shared
 * network info provider, so no connection state is kept between calls.
 */
package com.calvelio.oneclick.auth.cpm;

import com.calvelio.oneclick.api.NetworkInfoProvider;
import com.calvelio.oneclick.api.cpm.CpmAuthentication;
import com.calvelio.oneclick.auth.common.OAuthToken;
import com.calvelio.oneclick.auth.common.OAuthTokenMapper;
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponse;
import com.calvelio.oneclick.model.common.TokenResponse;
import com.calvelio.oneclick.model.cpm.RefreshTokenRequest;

public class CpmTokenService {

    private final NetworkInfoProvider mNetworkInfoProvider;

    public CpmTokenService(NetworkInfoProvider networkInfoProvider) {
        mNetworkInfoProvider = networkInfoProvider;
    }

    public ApiResponse<CpmToken> getTokenWithRefreshToken(String endpoint,
                                                          RefreshTokenRequest refreshRequest) {
        CpmAuthentication authentication = new CpmAuthentication(endpoint, mNetworkInfoProvider);
        try {
            // Maps the response fields into CpmToken in id, access, refresh, expiry order. Any
            // Exception from the request or the mapping becomes an error response; an Error is not
            // caught.
            TokenResponse tokenResponse = authentication.requestTokenWithRefreshToken(refreshRequest);
            return ApiResponse.create(new CpmToken(
                    tokenResponse.getIdToken(),
                    tokenResponse.getAccessToken(),
                    tokenResponse.getRefreshToken(),
                    tokenResponse.getExpiresAt()));
        } catch (Exception e) {
            return ApiResponse.create(e);
        }
    }

    /**
     * Exchanges an authorization code for a token and converts the result with OAuthTokenMapper.
     * Failures are returned rather than thrown.
     */
    public ApiResponse<OAuthToken> getTokenWithCode(String endpoint,
                                                    String code,
                                                    String authorization) {
        CpmAuthentication authentication = new CpmAuthentication(endpoint, mNetworkInfoProvider);
        try {
            return ApiResponse.create(OAuthTokenMapper.map(authentication.requestTokenWithCode(code, authorization)));
        } catch (Exception e) {
            return ApiResponse.create(e);
        }
    }

}
