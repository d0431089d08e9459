/*
 * Requests OAuth tokens from an authentication server by authorization code, by password
 * credentials or by refresh token. The constructor builds one lenient Gson converter and shares it
 * between the Retrofit client and the CpmAuthApiErrorParser, so token bodies and error bodies are
 * read the same way. The parser is also handed to the OkHttp client builder. Each request method
 * executes its Call synchronously on the calling thread, then passes the response and that parser
 * to RetrofitResponseMapper to produce the TokenResponse. Network failures surface as IOException.
 */
package com.calvelio.oneclick.api.cpm;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.calvelio.oneclick.api.ApiErrorException;
import com.calvelio.oneclick.api.ApiErrorParser;
import com.calvelio.oneclick.api.DefaultApiError;
import com.calvelio.oneclick.api.NetworkInfoProvider;
import com.calvelio.oneclick.api.OkHttpClientUtils;
import com.calvelio.oneclick.api.RetrofitResponseMapper;
import com.calvelio.oneclick.model.common.TokenResponse;
import com.calvelio.oneclick.model.cpm.RefreshTokenRequest;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class CpmAuthentication {

    private final CpmAuthenticationClientInterface mAuthClient;
    private final CpmAuthApiErrorParser mApiErrorParser;

    public CpmAuthentication(String authUrl, NetworkInfoProvider networkProvider) {
        // Lenient mode lets Gson accept loosely formed JSON, such as unquoted names, instead of
        // failing the parse.
        Gson gson = new GsonBuilder().setLenient().create();
        Converter.Factory factory = GsonConverterFactory.create(gson);
        mApiErrorParser = new CpmAuthApiErrorParser(factory);
        mAuthClient = createRetrofit(authUrl, networkProvider, factory, mApiErrorParser)
            .create(CpmAuthenticationClientInterface.class);
    }

    /**
     * Blocks the calling thread until the server answers, sending the code and system as form
     * fields.
     */
    public TokenResponse requestTokenWithCode(String code, String system) throws IOException, ApiErrorException {

        Call<TokenResponse> call = mAuthClient.requestTokenWithCodeCall(code, system);

        return RetrofitResponseMapper.map(call.execute(), mApiErrorParser);
    }

    public TokenResponse requestTokenWithRefreshToken(RefreshTokenRequest refreshRequest) throws IOException, ApiErrorException {

        // The refresh call posts to the endpoint carried in the request rather than to the base
        // URL, and it sends its own Authorization header.
        final Call<TokenResponse> call = mAuthClient.requestTokenWithRefreshTokenCall(
            refreshRequest.getEndpoint(), refreshRequest.getAuthorization(),
            refreshRequest.getGrantType(), refreshRequest.getRefreshToken());

        return RetrofitResponseMapper.map(call.execute(), mApiErrorParser);
    }

    public TokenResponse requestToken(String clientId, String userId, String systemId) throws IOException, ApiErrorException {

        Call<TokenResponse> call = mAuthClient.requestTokenCall(clientId, userId, systemId);

        return RetrofitResponseMapper.map(call.execute(), mApiErrorParser);
    }

    private Retrofit createRetrofit(String authUrl, NetworkInfoProvider networkInfoProvider,
                                    Converter.Factory converterFactory, ApiErrorParser<?> apiErrorParser) {

        String baseUrl = "https:" + authUrl;

        OkHttpClient.Builder builder = OkHttpClientUtils.createBuilder(networkInfoProvider, apiErrorParser);

        // Request bodies carry credentials and tokens, so only the request line and status are logged
        builder.addInterceptor(OkHttpClientUtils.createLoggingInterceptor(HttpLoggingInterceptor.Level.BASIC));
        builder.addInterceptor(new AccessTokenInterceptor());

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(converterFactory);

        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        return retrofitBuilder
            .client(builder.build())
            .build();
    }

    /**
     * Adds a form-encoded Content-Type header to every request and turns an HTML reply into a 404
     * ApiErrorException.
     */
    private class AccessTokenInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            Request.Builder newRequest = originalRequest.newBuilder()
                .addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");

            Response response = chain.proceed(newRequest.build());
            ResponseBody responseBody = response.body();
            MediaType contentType = responseBody != null ? responseBody.contentType() : null;
            // An HTML answer means the auth endpoint was not found
            if (contentType != null && contentType.subtype().toLowerCase().equals("html")) {
                // The response is closed before throwing, so its body and connection are released
                // instead of leaking.
                response.close();
                throw ApiErrorException.create(new DefaultApiError(404, "NotFound", null));
            }
            return response;
        }
    }
}
