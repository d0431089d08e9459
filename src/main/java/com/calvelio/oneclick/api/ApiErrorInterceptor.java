package com.calvelio.oneclick.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Turns every response that is not 2xx into an {@link ApiErrorException} built from the error
 * body by the given parser.
 */
public class ApiErrorInterceptor implements Interceptor {

    private final ApiErrorParser<?> mApiErrorParser;

    public ApiErrorInterceptor(ApiErrorParser<?> apiErrorParser) {
        mApiErrorParser = apiErrorParser;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (!response.isSuccessful()) {
            ApiError apiError = mApiErrorParser.parse(response);
            response.close();
            throw ApiErrorException.create(apiError);
        }
        return response;
    }
}
