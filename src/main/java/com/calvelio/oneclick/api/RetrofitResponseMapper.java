/*
 * Turns a Retrofit response into its body: it throws an ApiErrorException built by the given
 * parser for non-2xx statuses, and returns null for 204 or an empty body.
 */
package com.calvelio.oneclick.api;

import java.io.IOException;

import retrofit2.Response;

public class RetrofitResponseMapper {

    public static <T> T map(Response<T> response, ApiErrorParser<?> apiErrorParser) throws IOException, ApiErrorException {
        if (!response.isSuccessful()) {
            throw ApiErrorException.create(apiErrorParser.parse(response));
        }

        if (response.body() == null || response.code() == 204) return null;

        return response.body();
    }

}
