package com.calvelio.oneclick.common.architecture.android.network.kotlin

/**
 * Successful response carrying a body.
 */
data class ApiSuccessResponse<T>(
        val body: T
) : ApiResponse<T>()
