/*
 * Attaches the token from peekAuthToken to each request as an Authorization Bearer header; with a
 * null token the request proceeds untouched. getAuthToken and invalidateAuthToken are not called
 * here.
 */
package com.calvelio.oneclick.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthenticationInterceptor implements Interceptor {

    private final ApiAuthenticator mApiAuthenticator;

    public AuthenticationInterceptor(ApiAuthenticator apiAuthenticator) {
        mApiAuthenticator = apiAuthenticator;
    }

    @Override public Response intercept(Chain chain) throws IOException {
        String authToken = mApiAuthenticator.peekAuthToken();

        // Preemptive add of header
        if (authToken == null) {
            return chain.proceed(chain.request());
        }
        Request originalRequest = chain.request();
        // header() replaces any Authorization value already on the request instead of adding a
        // second one.
        Request authenticatedRequest = originalRequest.newBuilder()
                .header("Authorization", "Bearer " + authToken)
                .method(originalRequest.method(), originalRequest.body()).build();
        return chain.proceed(authenticatedRequest);
    }
}
