/*
 * Sealed result type: success body T, error body U with a code, I/O failure, or unknown failure.
 * The Nothing variants fit any T and U through out variance.
 */
package com.calvelio.oneclick.api.kotlin

import java.io.IOException

sealed class NetworkResponse<out T : Any, out U : Any> {
    data class Success<T : Any>(val body: T) : NetworkResponse<T, Nothing>()
    data class ApiError<U : Any>(val body: U, val code: Int) : NetworkResponse<Nothing, U>()
    data class NetworkError(val error: IOException) : NetworkResponse<Nothing, Nothing>()
    data class UnknownError(val error: Throwable? = null) : NetworkResponse<Nothing, Nothing>()
}
