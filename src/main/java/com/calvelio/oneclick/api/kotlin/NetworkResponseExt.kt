/*
 * Unwraps a NetworkResponse into its success value, throwing a matching exception for an API error
 * (with the body message and code), a network error or an unknown error.
 */
package com.calvelio.oneclick.api.kotlin

fun <T : Any, U : ApiError> NetworkResponse<T, U>.data(): T = when (this) {
    is NetworkResponse.Success -> body
    is NetworkResponse.ApiError -> throw ApiErrorException(body.message, code)
    is NetworkResponse.NetworkError -> throw ApiNetworkException(error)
    is NetworkResponse.UnknownError -> throw ApiUnknownException(this.error)
}

/**
 * Variant for Unit responses, such as a 204.
 */
fun <U : ApiError> NetworkResponse<Unit, U>.nothing(): Unit = when (this) {
    is NetworkResponse.Success -> Unit
    is NetworkResponse.ApiError -> throw ApiErrorException(body.message, code)
    is NetworkResponse.NetworkError -> throw ApiNetworkException(error)
    is NetworkResponse.UnknownError -> throw ApiUnknownException(this.error)
}
