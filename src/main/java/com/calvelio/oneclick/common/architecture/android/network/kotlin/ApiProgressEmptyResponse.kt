/*
 * Progress response produced when create receives a null body.
 */
package com.calvelio.oneclick.common.architecture.android.network.kotlin

class ApiProgressEmptyResponse<T> : ApiProgressResponse<T>()
