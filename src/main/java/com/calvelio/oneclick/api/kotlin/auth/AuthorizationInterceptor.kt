/*
 * Adds an Authorization header to each outgoing OkHttp request before it moves down the chain.
 * Based on the request's AuthorizationType, the header is a bearer token from the TokenProvider,
 * HTTP Basic credentials, or nothing at all.
 */
package com.calvelio.oneclick.api.kotlin.auth

import com.calvelio.oneclick.api.kotlin.AuthorizationType
import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class AuthorizationInterceptor(private val provider: TokenProvider) : Interceptor {

    /** Sign the requests with the authorization token and make the request **/
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request().signedRequest())
    }

    /**
     * Requests classified as NONE pass through unchanged. The other two types get a rebuilt copy
     * carrying the header.
     */
    private fun Request.signedRequest(): Request = when (AuthorizationType.fromRequest(this)) {
        AuthorizationType.ACCESS_TOKEN -> signWithAccessToken()
        AuthorizationType.CLIENT_CREDENTIALS -> signWithClientCredentialsToken()
        AuthorizationType.NONE -> this
    }

    private fun Request.signWithAccessToken(): Request {
        // Reads provider.accessToken on every request, so an IOException from the provider fails
        // that request here.
        return signWith("Bearer ${provider.accessToken}")
    }

    private fun Request.signWithClientCredentialsToken(): Request {
        val basicAuth = Credentials.basic("CLIENT_ID", "CLIENT_SECRET")
        return signWith(basicAuth)
    }

    private fun Request.signWith(authorizationValue: String): Request {
        // header() replaces any existing Authorization value rather than adding a second one.
        return newBuilder().header("Authorization", authorizationValue).build()
    }
}
