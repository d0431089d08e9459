/*
 * Starts a Retrofit builder on the base URL that adapts calls to NetworkResponse and converts JSON
 * with Moshi.
 */
package com.calvelio.oneclick.api.kotlin

import com.squareup.moshi.Moshi
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object RetrofitBuilder {
    fun create(
        baseUrl: String,
        moshi: Moshi? = null
    ): Retrofit.Builder {
        val builder = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addCallAdapterFactory(NetworkResponseAdapterFactory())

        // Without a supplied Moshi, a default is built with LocalDateTimeAdapter,
        // Base64ByteStringAdapter and JSONObjectAdapter. A supplied instance is used as given.
        val moshiConverterFactory = when (moshi) {
            null -> MoshiConverterFactory.create(
                Moshi.Builder()
                    .add(LocalDateTimeAdapter())
                    .add(Base64ByteStringAdapter())
                    .add(JSONObjectAdapter())
                    .build()
            )
            else -> MoshiConverterFactory.create(moshi)
        }
        builder.addConverterFactory(moshiConverterFactory)

        return builder
    }
}
