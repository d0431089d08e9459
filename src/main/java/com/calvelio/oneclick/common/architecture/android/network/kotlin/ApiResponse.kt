/*
 * Sealed result type for plain calls, with factories that map a throwable to an error response and
 * a body to an empty or success response depending on whether it is null.
 */
package com.calvelio.oneclick.common.architecture.android.network.kotlin

import com.calvelio.oneclick.api.NoConnectionException
import com.calvelio.oneclick.common.diagnostics.TimberUtil

sealed class ApiResponse<T> {
    companion object {
        private const val TAG = "ApiResponse"

        @JvmStatic
        fun <T> create(error: Throwable): ApiResponse<T> {
            // A missing connection is additionally logged as a diagnostics event.
            if (error is NoConnectionException)
                TimberUtil.event(TAG, "No_Internet_Connection")

            return ApiErrorResponse(error)
        }

        @JvmStatic
        fun <T> create(body: T?): ApiResponse<T> =
                when (body) {
                    null -> ApiEmptyResponse()
                    else -> ApiSuccessResponse(body)
                }
    }
}
