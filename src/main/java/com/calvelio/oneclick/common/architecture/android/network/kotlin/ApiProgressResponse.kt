/*
 * Sealed result type for progress-reporting calls, with factories choosing the subclass: a
 * throwable becomes an error response, a null body an empty response, and anything else a success.
 */
package com.calvelio.oneclick.common.architecture.android.network.kotlin

import com.calvelio.oneclick.api.NoConnectionException
import com.calvelio.oneclick.common.architecture.android.data.ProgressData
import com.calvelio.oneclick.common.diagnostics.TimberUtil

sealed class ApiProgressResponse<T> {
    companion object {
        private const val TAG = "ApiProgressResponse"

        fun <T> create(error: Throwable): ApiProgressResponse<T> {
            // A missing connection is also reported as a diagnostics event before wrapping.
            if (error is NoConnectionException)
                TimberUtil.event(TAG, "No_Internet_Connection")

            return ApiProgressErrorResponse(error)
        }

        fun <T> create(body: ProgressData<T>?): ApiProgressResponse<T> =
                when (body) {
                    null -> ApiProgressEmptyResponse()
                    else -> ApiProgressSuccessResponse(body)
                }
    }
}
