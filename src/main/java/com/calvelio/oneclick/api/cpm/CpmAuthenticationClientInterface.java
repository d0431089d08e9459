/*
 * Declares the authentication server's Retrofit endpoints, all as form-encoded POSTs. The code and
 * password grants each appear twice, once returning an RxJava Observable and once returning a
 * Call; CpmAuthentication uses the Call forms. For those grants the grant type and response type
 * are fixed in the query string, while the credentials travel in the form body.
 */
package com.calvelio.oneclick.api.cpm;

import com.calvelio.oneclick.model.common.TokenResponse;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface CpmAuthenticationClientInterface {

    /**
     * Same path and query as requestTokenWithCodeCall; only the return type differs.
     */
    @FormUrlEncoded
    @POST("/sdn/oauth/token?response_type=code&grant_type=authorization_code&redirect_uri=dummy")
    Observable<TokenResponse> requestTokenWithCode(@Field("code") String codeValue,
                                                   @Field("system") String systemValue);

    @FormUrlEncoded
    @POST("/sdn/oauth/token?response_type=code&grant_type=authorization_code&redirect_uri=dummy")
    Call<TokenResponse> requestTokenWithCodeCall(@Field("code") String codeValue,
                                                 @Field("system") String systemValue);

    /**
     * The third argument is sent as the "password" field even though CpmAuthentication passes its
     * system id here.
     */
    @FormUrlEncoded
    @POST("/sdn/oauth/token?response_type=code&grant_type=password")
    Observable<TokenResponse> requestToken(@Field("clientnumber") String clientIdValue,
                                           @Field("username") String userIdValue,
                                           @Field("password") String passIdValue);

    @FormUrlEncoded
    @POST("/sdn/oauth/token?response_type=code&grant_type=password")
    Call<TokenResponse> requestTokenCall(@Field("clientnumber") String clientIdValue,
                                         @Field("username") String userIdValue,
                                         @Field("password") String passIdValue);


    @FormUrlEncoded
    @POST
    Call<TokenResponse> requestTokenWithRefreshTokenCall(@Url String baseServiceUrl, @Header("Authorization") String authorization,
                                                         @Field("grant_type") String grantTypeValue,
                                                         @Field("refresh_token") String refreshTokenValue);
}
