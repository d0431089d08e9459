/*
 * Maps a Retrofit response to a NetworkResponse. The result is always wrapped in Response.success,
 * so the outcome lives in the body rather than in the HTTP status.
 */
package com.calvelio.oneclick.api.kotlin

import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Response

internal fun <S : Any, E : Any> Response<S>.convert(errorConverter: Converter<ResponseBody, E>): Response<NetworkResponse<S, E>> {
    val body = body()
    val code = code()
    val errorBody = errorBody()
    if (isSuccessful) {
        when {
            body != null -> return Response.success(NetworkResponse.Success(body))
            // A 2xx response with no body counts as success only for a 204, with Unit as the
            // value. Any other empty 2xx response becomes UnknownError.
            code == 204 -> {
                try {
                    return Response.success(NetworkResponse.Success(Unit as S))
                } catch (e: Throwable) {
                    // Fallback to UnknownError
                }
            }
        }
        return Response.success(NetworkResponse.UnknownError())
    } else {
        // A missing, zero-length or unparsable error body yields UnknownError. For example, a 404
        // whose body converts gives ApiError(parsed, 404).
        val error = when {
            errorBody == null -> null
            errorBody.contentLength() == 0L -> null
            else -> try {
                errorConverter.convert(errorBody)
            } catch (e: Throwable) {
                null
            }
        }
        return if (error != null) Response.success(NetworkResponse.ApiError(error, code))
        else Response.success(NetworkResponse.UnknownError())
    }
}
