/*
 * Obtains access tokens and API info from the portal authentication service through a Retrofit
 * client built once in the constructor. The constructor makes one Gson converter factory and
 * shares it between the error parser and Retrofit, then keeps the generated
 * PortalAuthenticationClientInterface in mAuthClient. Each implemented request method builds a
 * Call, executes it on the calling thread and passes the response with the shared parser to
 * RetrofitResponseMapper.
 */
package com.calvelio.oneclick.api.portal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.calvelio.oneclick.api.ApiErrorException;
import com.calvelio.oneclick.api.ApiErrorParser;
import com.calvelio.oneclick.api.DefaultApiErrorParser;
import com.calvelio.oneclick.api.NetworkInfoProvider;
import com.calvelio.oneclick.api.OkHttpClientUtils;
import com.calvelio.oneclick.api.RetrofitResponseMapper;
import com.calvelio.oneclick.model.common.TokenResponse;
import com.calvelio.oneclick.model.portal.ApiInfo;
import com.calvelio.oneclick.model.portal.CodeTokenRequest;
import com.calvelio.oneclick.model.portal.PasswordTokenRequest;

import java.io.IOException;
import java.util.Date;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Handles authentication with the portal servers.
 */
public class PortalAuthentication {

	public PortalAuthentication(String hostname, NetworkInfoProvider networkInfoProvider) {
		// Dates in token and info responses are read by GsonDateDeserializer rather than Gson's
		// default date handling.
		Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new GsonDateDeserializer()).create();
		GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);

		// The error parser uses the same converter factory, so error bodies are parsed with the
		// same date rules as success bodies.
		mApiErrorParser = new DefaultApiErrorParser(converterFactory);

		Retrofit retrofit = createRetrofit(hostname, networkInfoProvider, converterFactory, mApiErrorParser);
		mAuthClient = retrofit.create(PortalAuthenticationClientInterface.class);
	}

	public TokenResponse requestTokenWithRefreshToken(String refreshTokenRequest) throws IOException, ApiErrorException {
		// TODO: implement
		throw new UnsupportedOperationException("TODO: implement");
	}

	/**
	 * Blocks the calling thread until the exchange completes; network failures surface as
	 * IOException from execute().
	 */
	public TokenResponse requestTokenWithPassword(PasswordTokenRequest passwordTokenRequest) throws IOException, ApiErrorException {
		return RetrofitResponseMapper.map(
				mAuthClient.requestTokenCall(
						passwordTokenRequest.getBasicAuth(),
						passwordTokenRequest.getUsername(),
						passwordTokenRequest.getPassword(),
						passwordTokenRequest.getScope(),
						passwordTokenRequest.getGrantType()
				).execute(), mApiErrorParser);
	}

	/**
	 * The endpoint from the request object is used as the full URL, bypassing the base URL built
	 * in createRetrofit.
	 */
	public TokenResponse requestTokenWithCode(CodeTokenRequest codeTokenRequest) throws IOException, ApiErrorException {
		return RetrofitResponseMapper.map(
				mAuthClient.requestTokenWithCodeCall(
						codeTokenRequest.getEndpoint(),
						codeTokenRequest.getAuthorization(),
						codeTokenRequest.getGrantType(),
						codeTokenRequest.getCode(),
						codeTokenRequest.getRedirectUri()
				).execute(), mApiErrorParser);
	}

	/**
	 * This hostname goes out as a query parameter and is independent of the one given to the
	 * constructor.
	 */
	public ApiInfo requestApiInfo(String hostname) throws IOException, ApiErrorException {
		return RetrofitResponseMapper.map(
				mAuthClient.requestApiInfoCall(hostname).execute(), mApiErrorParser);
	}

	private Retrofit createRetrofit(String hostname, NetworkInfoProvider networkInfoProvider,
									Converter.Factory converterFactory, ApiErrorParser<?> apiErrorParser) {
		// Scheme is fixed to https; the hostname argument supplies everything after the colon.
		String portalApiBaseUrl = "https:" + hostname;

		OkHttpClient.Builder okHttpClientBuilder =
				OkHttpClientUtils.createBuilder(networkInfoProvider, apiErrorParser);

		// bodies carry passwords and tokens, so only request lines are logged
		Interceptor logger = OkHttpClientUtils.createLoggingInterceptor(HttpLoggingInterceptor.Level.BASIC);
		okHttpClientBuilder.addInterceptor(logger);

		Retrofit.Builder portalApiRetrofitBuilder = new Retrofit.Builder().baseUrl(portalApiBaseUrl)
				.addConverterFactory(converterFactory);

		// Needed because requestToken in the client interface returns Observable; without this
		// factory Retrofit has no adapter for that return type.
		portalApiRetrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

		return portalApiRetrofitBuilder.client(okHttpClientBuilder.build()).build();
	}

	private final DefaultApiErrorParser mApiErrorParser;
	private final PortalAuthenticationClientInterface mAuthClient;
}
