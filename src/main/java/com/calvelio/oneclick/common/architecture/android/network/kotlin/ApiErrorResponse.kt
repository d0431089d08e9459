/*
 * Response type carrying the throwable of a failed call.
 */
package com.calvelio.oneclick.common.architecture.android.network.kotlin

data class ApiErrorResponse<T>(val throwable: Throwable) : ApiResponse<T>()
