package com.calvelio.oneclick.api;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Answers a 401 by asking the {@link ApiAuthenticator} for a new token and retrying the request
 * with it. Gives up (returns null, so OkHttp delivers the 401) when no token comes, when the token
 * is the one the request already carried, when the request was already retried, or when getting
 * the token fails.
 */
public class TokenAuthenticator implements Authenticator {

    private static final String HEADER_AUTHORIZATION = "Authorization";
    private static final String BEARER = "Bearer ";

    private final ApiAuthenticator mApiAuthenticator;

    public TokenAuthenticator(ApiAuthenticator apiAuthenticator) {
        mApiAuthenticator = apiAuthenticator;
    }

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        if (response.code() != 401) {
            return null;
        }
        // A retry with a new token was already answered with 401.
        Response prior = response.priorResponse();
        if (prior != null && prior.code() == 401) {
            return null;
        }

        String token;
        try {
            token = mApiAuthenticator.getAuthToken();
        } catch (Exception e) {
            return null;
        }
        if (token == null) {
            return null;
        }

        String authorization = BEARER + token;
        if (authorization.equals(response.request().header(HEADER_AUTHORIZATION))) {
            return null;
        }
        return response.request().newBuilder()
                .header(HEADER_AUTHORIZATION, authorization)
                .build();
    }
}
