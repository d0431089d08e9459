/*
 * Downloads a topic as a PDF and reports its progress as LiveData. Building the object posts a
 * task to the main thread, which emits a first in-progress value and then subscribes to the
 * network LiveData that ConversationStoreNetwork returns. Each network emission is mapped to a
 * ProgressResource: an unfinished success gives progress counts, a finished success gives the Uri,
 * and empty or error responses give an error message. size and totalSize hold the last known
 * counts between emissions, and the network source is removed once a terminal state arrives.
 */
package com.calvelio.oneclick.conversation.kotlin.repository

import android.content.Context
import android.net.Uri

import androidx.lifecycle.MediatorLiveData

import com.calvelio.oneclick.common.architecture.android.data.ProgressResource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiProgressEmptyResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiProgressErrorResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiProgressResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiProgressSuccessResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.AppExecutors
import com.calvelio.oneclick.conversation.kotlin.datastore.ConversationStoreNetwork
import com.calvelio.oneclick.conversation.kotlin.model.TopicAsPdfRequest
import com.calvelio.oneclick.db.model.ProgressState

import java.util.concurrent.atomic.AtomicLong

import timber.log.Timber

class TopicAsPdfLiveData(
    private val request: TopicAsPdfRequest,
    private val storeNetwork: ConversationStoreNetwork,
    private val appExecutors: AppExecutors,
    private val applicationContext: Context,
) : MediatorLiveData<ProgressResource<Uri>>() {

    companion object {
        private const val TAG = "TopicAsPdfLiveData"
    }

    /**
     * These progress counters carry over between emissions. totalSize starts at 100, so the first
     * value reads 0 of 100 until the server reports a real total.
     */
    var size: AtomicLong = AtomicLong(0L)
    var totalSize: AtomicLong = AtomicLong(100L)

    init {
        // The download starts as soon as the object is constructed, whether or not anything
        // observes it yet.
        this.startDownload()
    }

    /** Starts the topic as pdf download process. */
    private fun startDownload() {
        // Setting value and calling addSource must happen on the main thread, so the whole setup
        // is posted there.
        appExecutors.mainThread().execute {
            value = ProgressResource.inProgress(size.get(), totalSize.get())
            val data = storeNetwork.downloadTopicAsPdf(request)
            addSource(data) { progressResponse ->
                val response = progressResponse as ApiProgressResponse
                when (response) {
                    is ApiProgressSuccessResponse -> {
                        if (response.body.isDone) {
                            // Removing the source on each terminal branch means no later emission
                            // can overwrite the published result.
                            removeSource(data)
                            totalSize.set(response.body.totalSize ?: totalSize.get())
                            // When size is missing on completion it falls back to the total. With
                            // a totalSize of 2048 and no size, the counters read 2048 of 2048.
                            size.set(response.body.size ?: totalSize.get())
                            setProgressValue(
                                size.get(),
                                totalSize.get(),
                                ProgressState.SUCCEED,
                                null,
                                response.body.data as Uri,
                            )
                        } else {
                            // A missing size counts as 0, and a missing total keeps the previous
                            // one.
                            size = AtomicLong(response.body.size ?: 0L)
                            totalSize = AtomicLong(response.body.totalSize ?: totalSize.get())
                            setProgressValue(size.get(), totalSize.get(), ProgressState.IN_PROGRESS, null, null)
                        }
                    }
                    is ApiProgressEmptyResponse -> {
                        removeSource(data)
                        // An empty response has no body, so only a generic message can be
                        // reported.
                        setProgressValue(size.get(), totalSize.get(), ProgressState.ERROR, "Unknown error", null)
                    }
                    is ApiProgressErrorResponse -> {
                        removeSource(data)
                        setProgressValue(
                            size.get(),
                            totalSize.get(),
                            ProgressState.ERROR,
                            response.throwable.localizedMessage ?: "Unknown error",
                            null,
                        )
                    }
                }
            }
        }
    }

    /** Sends progress data to live data listener */
    private fun setProgressValue(size: Long, totalSize: Long, state: ProgressState, error: String?, uri: Uri?) {
        Timber.d("DOWNLOAD: progress $size of $totalSize")
        value = when (state) {
            // SUCCEED needs a non-null uri and ERROR needs a non-null message. The branches above
            // pass these for those states.
            ProgressState.SUCCEED -> ProgressResource.success(uri!!)
            ProgressState.IN_PROGRESS -> ProgressResource.inProgress(size, totalSize)
            ProgressState.ERROR -> ProgressResource.error(error!!)
        }
    }

    override fun onInactive() {
        // The default MediatorLiveData behaviour stops observing sources until an observer becomes
        // active again. This override only adds a log line.
        super.onInactive()
        Timber.tag(TAG).d("onInactive")
    }
}
