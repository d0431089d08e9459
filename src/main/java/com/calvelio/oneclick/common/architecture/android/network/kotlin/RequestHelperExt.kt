/*
 * Exposes a RequestHelper's status as LiveData by adding a listener that maps each report to a
 * NetworkState; postValue lets reports from any thread reach observers on the main thread.
 */
package com.calvelio.oneclick.common.architecture.android.network.kotlin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

fun RequestHelper.createStatusLiveData(): LiveData<NetworkState> {
    val liveData = MutableLiveData<NetworkState>()
    addListener(object : RequestHelper.Listener {
        override fun onStatusChange(report: RequestHelper.StatusReport) {
            when {
                report.hasRunning() -> liveData.postValue(NetworkState.LOADING)
                // FAILED reports from recordResult always carry a throwable, so the non-null
                // assertion holds for them.
                report.hasError() -> report.error!!.let { throwable ->
                    liveData.postValue(NetworkState.error(throwable, throwable.message))
                }
                else -> liveData.postValue(NetworkState.LOADED)
            }
        }
    })
    return liveData
}
