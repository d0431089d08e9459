/*
 * Wraps a Retrofit call so callers get a NetworkResponse instead of an exception or a failure
 * callback. Completed responses go through convert with the error converter, and transport
 * failures are sorted into NetworkError for IOException and UnknownError for anything else.
 * Cancel, clone, request, timeout and executed state all come from the wrapped call.
 */
package com.calvelio.oneclick.api.kotlin

import java.io.IOException
import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response

internal class NetworkResponseCall<S : Any, E : Any>(
    private val delegate: Call<S>,
    private val errorConverter: Converter<ResponseBody, E>
) : Call<NetworkResponse<S, E>> {
    override fun enqueue(callback: Callback<NetworkResponse<S, E>>) {
        return delegate.enqueue(object : Callback<S> {
            override fun onResponse(call: Call<S>, response: Response<S>) {
                val networkResponse = response.convert(errorConverter)
                callback.onResponse(this@NetworkResponseCall, networkResponse)
            }

            override fun onFailure(call: Call<S>, throwable: Throwable) {
                val networkResponse = when (throwable) {
                    is IOException -> NetworkResponse.NetworkError(throwable)
                    else -> NetworkResponse.UnknownError(throwable)
                }
                // Failures are reported through onResponse as a successful Response, so this
                // wrapper never invokes the caller's onFailure.
                callback.onResponse(this@NetworkResponseCall, Response.success(networkResponse))
            }
        })
    }

    override fun isExecuted() = delegate.isExecuted

    override fun clone() = NetworkResponseCall(delegate.clone(), errorConverter)

    override fun isCanceled() = delegate.isCanceled

    override fun cancel() = delegate.cancel()

    /**
     * Unlike executeAndConvert, exceptions thrown by the delegate propagate from here.
     */
    override fun execute(): Response<NetworkResponse<S, E>> {
        val response = delegate.execute()
        return response.convert(errorConverter)
    }

    fun executeAndConvert(): NetworkResponse<S, E> {
        val response = try {
            delegate.execute()
        } catch (throwable: Throwable) {
            return when (throwable) {
                is IOException -> NetworkResponse.NetworkError(throwable)
                else -> NetworkResponse.UnknownError(throwable)
            }
        }
        // convert always returns Response.success with a non-null body, so the non-null assertion
        // holds.
        return response.convert(errorConverter).body()!!
    }

    override fun request(): Request = delegate.request()

    override fun timeout(): Timeout = delegate.timeout()
}
