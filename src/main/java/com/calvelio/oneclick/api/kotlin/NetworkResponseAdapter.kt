/*
 * Retrofit call adapter that keeps the raw success type for body conversion and wraps each call in
 * NetworkResponseCall, which turns responses and failures into NetworkResponse values using the
 * given error-body converter.
 */
package com.calvelio.oneclick.api.kotlin

import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Converter

class NetworkResponseAdapter<S : Any, E : Any>(
    private val successType: Type,
    private val errorBodyConverter: Converter<ResponseBody, E>
) : CallAdapter<S, Call<NetworkResponse<S, E>>> {

    override fun responseType(): Type = successType

    override fun adapt(call: Call<S>): Call<NetworkResponse<S, E>> =
        NetworkResponseCall(call, errorBodyConverter)

}
