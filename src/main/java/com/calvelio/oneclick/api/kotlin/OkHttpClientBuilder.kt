/*
 * Prepares OkHttp client builders with shared defaults: a logging interceptor at BODY level and
 * one timeout value applied to read, connect and write, each skipped when passed as null. The
 * first overload also adds authorization, SSL handshake and connectivity interceptors, a
 * token-refresh authenticator and the TLS 1.2 helper, while the second adds none of these. Both
 * return the unbuilt builder so callers can add more before build.
 */
package com.calvelio.oneclick.api.kotlin

import com.calvelio.oneclick.api.NetworkConnectionInterceptor
import com.calvelio.oneclick.api.NetworkInfoProvider
import com.calvelio.oneclick.api.OkHttpClientUtils
import com.calvelio.oneclick.api.SSLHandshakeInterceptor
import com.calvelio.oneclick.api.kotlin.auth.AuthorizationInterceptor
import com.calvelio.oneclick.api.kotlin.auth.TokenProvider
import com.calvelio.oneclick.api.kotlin.auth.TokenRefreshAuthenticator
import java.time.Duration
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object OkHttpClientBuilder {
    fun create(
        tokenProvider: TokenProvider,
        networkInfoProvider: NetworkInfoProvider,
        interceptor: HttpLoggingInterceptor? = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
        },
        duration: Duration? = Duration.ofSeconds(60)
    ): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()
            .addInterceptor(AuthorizationInterceptor(tokenProvider))
            .addInterceptor(SSLHandshakeInterceptor())
            .addInterceptor(NetworkConnectionInterceptor(networkInfoProvider))

        // Added after the fixed interceptors, so it runs last among them in OkHttp's application
        // interceptor chain.
        interceptor?.let(builder::addInterceptor)

        duration?.let {
            builder.readTimeout(it)
            builder.connectTimeout(it)
            builder.writeTimeout(it)
        }

        val authenticator = TokenRefreshAuthenticator(tokenProvider)
        // OkHttp consults the authenticator when a response asks for authentication, such as a
        // 401.
        builder.authenticator(authenticator)

        OkHttpClientUtils.enableTls12IfNecessary(builder)

        return builder
    }

    fun create(
        interceptor: HttpLoggingInterceptor? = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
        },
        duration: Duration? = Duration.ofSeconds(60)
    ): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()

        interceptor?.let(builder::addInterceptor)

        duration?.let {
            builder.readTimeout(it)
            builder.connectTimeout(it)
            builder.writeTimeout(it)
        }

        return builder
    }
}
