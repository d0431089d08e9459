/*
 * Pushes a topic's new circle ids to the server and, on success, writes them to the local store,
 * reporting progress through one LiveData of the new topic. Work starts in the constructor, so the
 * caller finds a value already set: success at once when the circles did not change, otherwise
 * loading. Later it gets one final success or error. The local write runs on the disk executor,
 * and the final value is posted back on the main thread.
 */
package com.calvelio.oneclick.conversation.kotlin.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import com.calvelio.oneclick.common.architecture.android.data.Resource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiEmptyResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiErrorResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiSuccessResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.AppExecutors
import com.calvelio.oneclick.common.architecture.android.network.kotlin.logEvent
import com.calvelio.oneclick.conversation.kotlin.datastore.ConversationStoreDb
import com.calvelio.oneclick.conversation.kotlin.datastore.ConversationStoreNetwork
import com.calvelio.oneclick.conversation.kotlin.model.TopicUpdateRequest
import com.calvelio.oneclick.conversation.kotlin.model.circlesChanged
import com.calvelio.oneclick.conversation.kotlin.model.toRequest
import com.calvelio.oneclick.conversation.kotlin.model.toUpdateCirclesRequest
import com.calvelio.oneclick.conversation.model.Topic

class TopicSetCirclesNetworkResource(
    private val request: TopicUpdateRequest,
    private val storeNetwork: ConversationStoreNetwork,
    private val storeDb: ConversationStoreDb,
    private val appExecutors: AppExecutors
) {

    /**
     * Every Resource emitted here wraps request.newTopic; only the status and, on error, the
     * throwable differ.
     */
    private val result: MediatorLiveData<Resource<Topic>> = MediatorLiveData()

    init {
        startSetCircles()
    }

    private fun startSetCircles() {
        if (!(request.circlesChanged())) {
            result.value = Resource.success(request.newTopic)
            return
        }
        result.value = Resource.loading(request.newTopic)
        // This local shadows the request field: below it, plain request is the converted network
        // request, while this.request is still the TopicUpdateRequest. The !! throws if
        // toUpdateCirclesRequest returns null.
        val request = request.toUpdateCirclesRequest()!!.toRequest()
        var circlesLiveData = Transformations.map(storeNetwork.updateTopicCircleIds(request)) {
            it.logEvent(
                TAG,
                "Topic_Circles_Changed"
            )
            it
        }
        result.addSource(circlesLiveData) { circleSetResponse ->
            result.removeSource(circlesLiveData)
            when (circleSetResponse) {
                is ApiSuccessResponse, is ApiEmptyResponse -> {
                    appExecutors.diskIO().execute {
                        storeDb.setTopicCircles(request)
                        // LiveData values must be set on the main thread, so the success is posted
                        // back there after the disk write finishes.
                        appExecutors.mainThread().execute {
                            result.value = Resource.success(this.request.newTopic)
                        }
                    }
                }
                is ApiErrorResponse -> {
                    // On failure nothing is written locally, and the error still carries the new
                    // topic as its data.
                    result.value =
                        Resource.error(circleSetResponse.throwable, this.request.newTopic)
                }
            }
        }
    }

    fun asLiveData(): LiveData<Resource<Topic>> {
        return result
    }

    companion object {
        private const val TAG = "TopicSetTitleNetworkResource"
    }
}
