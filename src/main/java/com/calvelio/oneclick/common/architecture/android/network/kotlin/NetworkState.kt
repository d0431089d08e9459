/*
 * Pairs a request status with an optional error and message; outside code gets states from the
 * shared LOADED and LOADING values or from error(), because the constructor is private.
 */
package com.calvelio.oneclick.common.architecture.android.network.kotlin

enum class NetworkStatus {
    RUNNING,
    SUCCESS,
    FAILED
}

/**
 * Status of a network request, shown with a [Listing].
 */
@Suppress("DataClassPrivateConstructor")
data class NetworkState private constructor(
        val status: NetworkStatus,
        val error: Throwable? = null,
        val msg: String? = null) {
    companion object {
        val LOADED = NetworkState(NetworkStatus.SUCCESS)
        val LOADING = NetworkState(NetworkStatus.RUNNING)
        /**
         * Either argument may be null; the status is FAILED in every case.
         */
        fun error(error: Throwable?, msg: String?) = NetworkState(NetworkStatus.FAILED, error, msg)
    }
}
