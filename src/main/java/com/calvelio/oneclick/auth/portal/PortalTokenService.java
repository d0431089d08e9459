/*
 * Obtains OAuth tokens and API info from an authorization service. Each call builds a fresh
 * PortalAuthentication for the given URL with the shared network provider. The three token methods
 * differ only in the grant they send: a refresh token, a password request or a code request. Each
 * maps the raw response through OAuthTokenMapper. Failures come back as an error ApiResponse
 * instead of an exception, so callers check the response rather than catch.
 */
package com.calvelio.oneclick.auth.portal;

import com.calvelio.oneclick.api.NetworkInfoProvider;
import com.calvelio.oneclick.api.portal.PortalAuthentication;
import com.calvelio.oneclick.auth.common.OAuthToken;
import com.calvelio.oneclick.auth.common.OAuthTokenMapper;
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponse;
import com.calvelio.oneclick.model.portal.ApiInfo;
import com.calvelio.oneclick.model.portal.CodeTokenRequest;
import com.calvelio.oneclick.model.portal.PasswordTokenRequest;

import java.io.IOException;

public class PortalTokenService {

    private final NetworkInfoProvider mNetworkInfoProvider;

    public PortalTokenService(NetworkInfoProvider networkInfoProvider) {
        mNetworkInfoProvider = networkInfoProvider;
    }

    public ApiResponse<OAuthToken> getTokenWithRefreshToken(String authorizationServiceUrl,
                                                              String refreshToken) {

        // A new PortalAuthentication per call means nothing carries over between requests, and the
        // service URL may differ from call to call.
        PortalAuthentication portalAuthentication =
                new PortalAuthentication(authorizationServiceUrl,
                        mNetworkInfoProvider);
        try {
            return ApiResponse.create(
                    OAuthTokenMapper.map(
                            portalAuthentication.requestTokenWithRefreshToken(refreshToken)
                    )
            );
        }catch(Exception e){
            // Any exception becomes an error response, including one raised while mapping, so this
            // method never throws to its caller.
            return ApiResponse.create(e);
        }
    }

    public ApiResponse<OAuthToken> getTokenWithPassword(String authorizationServiceUrl,
                                                        PasswordTokenRequest tokenRequest) {

        PortalAuthentication portalAuthentication = new PortalAuthentication(authorizationServiceUrl,
                        mNetworkInfoProvider);
        try {
            return ApiResponse.create(
                    OAuthTokenMapper.map(
                            portalAuthentication.requestTokenWithPassword(tokenRequest)
                    )
            );
        }catch(Exception e){
            return ApiResponse.create(e);
        }
    }

    public ApiResponse<OAuthToken> getTokenWithCode(String authorizationServiceUrl,
                                                        CodeTokenRequest tokenRequest) {

        PortalAuthentication portalAuthentication = new PortalAuthentication(authorizationServiceUrl,
                mNetworkInfoProvider);
        try {
            return ApiResponse.create(
                    OAuthTokenMapper.map(
                            portalAuthentication.requestTokenWithCode(tokenRequest)
                    )
            );
        }catch(Exception e){
            return ApiResponse.create(e);
        }
    }

    public ApiResponse<ApiInfo> getApiInfo(String authorizationServiceUrl, String apiUrl) {

        PortalAuthentication portalAuthentication = new PortalAuthentication(authorizationServiceUrl,
                        mNetworkInfoProvider);
        try {
            // Unlike the token methods, only IOException is turned into an error response here;
            // other exceptions reach the caller.
            return ApiResponse.create(portalAuthentication.requestApiInfo(apiUrl));
        } catch (IOException e) {
            return ApiResponse.create(e);
        }

    }
}
