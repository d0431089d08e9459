/*
 * Forwards each request to the next link of the OkHttp chain as it is, and returns that link's
 * response untouched.
 */
package com.calvelio.oneclick.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Passes the request through unchanged.
 */
public class SSLHandshakeInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
