/*
 * Builds a Retrofit service interface in one step. It first builds an authenticated OkHttp client
 * from OkHttpClientBuilder's token overload, then a Retrofit instance from RetrofitBuilder that
 * uses that client.
 */
package com.calvelio.oneclick.api.kotlin

import com.squareup.moshi.Moshi
import com.calvelio.oneclick.api.NetworkInfoProvider
import com.calvelio.oneclick.api.kotlin.auth.TokenProvider
import kotlin.jvm.JvmStatic

object ServiceFactory {
    /**
     * Reified form for Kotlin callers that forwards the class object to the overload below.
     */
    inline fun <reified T : Any> create(
        baseUrl: String,
        tokenProvider: TokenProvider,
        networkInfoProvider: NetworkInfoProvider,
        moshi: Moshi? = null
    ) = create(T::class.java, baseUrl, tokenProvider, networkInfoProvider, moshi)

    @JvmStatic
    fun <T : Any> create(
        cls: Class<T>,
        baseUrl: String,
        tokenProvider: TokenProvider,
        networkInfoProvider: NetworkInfoProvider,
        moshi: Moshi? = null
    ): T {
        // Uses the default logging and timeouts, so each service gets its own client with BODY
        // logging and 60-second timeouts.
        val httpClient = OkHttpClientBuilder
            .create(tokenProvider, networkInfoProvider)
            .build()

        val retrofit = RetrofitBuilder.create(baseUrl, moshi)
            .client(httpClient)
            .build()

        return retrofit.create(cls)
    }
}
