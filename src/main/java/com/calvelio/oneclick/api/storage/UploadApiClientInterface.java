/*
 * Declares a PUT of a raw body to a caller-given URL with caller-supplied headers. The response
 * type is Void, so callers see only the status and, on failure, the error body.
 */
package com.calvelio.oneclick.api.storage;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public interface UploadApiClientInterface {

    @SuppressWarnings("UnusedDeclaration")
    @PUT
    Call<Void> upload(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody file);
}
