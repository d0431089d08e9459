/*
 * Progress response carrying the throwable that ended a progress stream.
 */
package com.calvelio.oneclick.common.architecture.android.network.kotlin

data class ApiProgressErrorResponse<T>(val throwable: Throwable) : ApiProgressResponse<T>()
