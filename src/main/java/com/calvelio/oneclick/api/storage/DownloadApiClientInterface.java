/*
 * Declares a streamed GET to a caller-given URL. @Streaming leaves the body unbuffered so that the
 * caller reads it from the response source.
 */
package com.calvelio.oneclick.api.storage;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadApiClientInterface {

    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url);
}
