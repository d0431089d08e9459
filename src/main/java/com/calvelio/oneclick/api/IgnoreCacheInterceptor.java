/*
 * Rebuilds each outgoing request with the FORCE_NETWORK cache-control setting, so the request goes
 * to the network rather than being answered from OkHttp's cache. The response comes back
 * unchanged.
 */
package com.calvelio.oneclick.api;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends each request past any cache, straight to the network.
 */
public class IgnoreCacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .cacheControl(CacheControl.FORCE_NETWORK)
                .build();
        return chain.proceed(request);
    }
}
