/*
 * Aborts each request before it is sent when the provider reports no connection, by throwing
 * NoConnectionException. Because that exception is an IOException, it reaches callers like any
 * other network failure.
 */
package com.calvelio.oneclick.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkConnectionInterceptor implements Interceptor {
    private final NetworkInfoProvider mNetworkInfoProvider;

    public NetworkConnectionInterceptor(NetworkInfoProvider networkInfoProvider) {
        mNetworkInfoProvider = networkInfoProvider;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!mNetworkInfoProvider.isConnected()) {
            throw new NoConnectionException();
        }
        // Otherwise the request goes on unchanged through an empty rebuild.
        Request.Builder builder = chain.request().newBuilder();
        return chain.proceed(builder.build());
    }
}
