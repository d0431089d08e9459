/*
 * Declares the authentication endpoints for Retrofit: form-encoded token requests, an API info
 * lookup, and a code exchange posted to a caller-supplied URL.
 */
package com.calvelio.oneclick.api.portal;

import com.calvelio.oneclick.model.common.TokenResponse;
import com.calvelio.oneclick.model.portal.ApiInfo;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit interface to the authentication endpoints
 */
public interface PortalAuthenticationClientInterface {

	/**
	 * Leading slash makes the path resolve from the host root, dropping any path in the base URL.
	 */
	@FormUrlEncoded
	@POST("/ServiceHosts/authority/connect/token")
	Observable<TokenResponse> requestToken(@Header("Authorization") String authorizationHeader,
					@Field("username") String username, @Field("password") String password,
					@Field("scope") String scope, @Field("grant_type") String grantType);

	@FormUrlEncoded
	@POST("/ServiceHosts/authority/connect/token")
	Call<TokenResponse> requestTokenCall(@Header("Authorization") String authorizationHeader,
			 @Field("username") String username, @Field("password") String password,
			 @Field("scope") String scope, @Field("grant_type") String grantType);

	/**
	 * The hostname argument is sent as the url query parameter.
	 */
	@GET("/ServiceHosts/portalapi/api/ApiInfo/GetApiInfo")
	Call<ApiInfo> requestApiInfoCall(@Query("url") String hostname);

	@FormUrlEncoded
	@POST()
	Call<TokenResponse> requestTokenWithCodeCall(@Url String endpoint,
			 @Header("Authorization") String authorizationHeader, @Field("grant_type") String grantType,
			 @Field("code") String code, @Field("redirect_uri") String redirectUri);


}
