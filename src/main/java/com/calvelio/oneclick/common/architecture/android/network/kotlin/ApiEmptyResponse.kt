/*
 * Response type for a call that succeeded but returned no body.
 */
package com.calvelio.oneclick.common.architecture.android.network.kotlin

class ApiEmptyResponse<T> : ApiResponse<T>()
