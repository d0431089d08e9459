/*
 * Progress response holding a non-null ProgressData step.
 */
package com.calvelio.oneclick.common.architecture.android.network.kotlin

import com.calvelio.oneclick.common.architecture.android.data.ProgressData

data class ApiProgressSuccessResponse<T>(val body: ProgressData<T>) : ApiProgressResponse<T>()
