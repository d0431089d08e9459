/*
 * Combines the title and circles updates of one topic edit into a single result. It starts a
 * sub-resource only for each part that changed and merges their LiveData into one
 * MediatorLiveData. No value is emitted until every started part has reported something other than
 * loading. When nothing changed, it reports success at once.
 */
package com.calvelio.oneclick.conversation.kotlin.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.calvelio.oneclick.common.architecture.android.data.Resource
import com.calvelio.oneclick.common.architecture.android.data.Status
import com.calvelio.oneclick.common.architecture.android.network.kotlin.AppExecutors
import com.calvelio.oneclick.conversation.kotlin.datastore.ConversationStoreDb
import com.calvelio.oneclick.conversation.kotlin.datastore.ConversationStoreNetwork
import com.calvelio.oneclick.conversation.kotlin.model.TopicUpdateRequest
import com.calvelio.oneclick.conversation.kotlin.model.circlesChanged
import com.calvelio.oneclick.conversation.kotlin.model.titleChanged
import com.calvelio.oneclick.conversation.model.Topic
import java.util.concurrent.ConcurrentHashMap

class UpdateTopicNetworkResource(
    private val request: TopicUpdateRequest,
    private val storeNetwork: ConversationStoreNetwork,
    private val storeDb: ConversationStoreDb,
    private val appExecutors: AppExecutors
) {

    private val result: MediatorLiveData<Resource<Topic>> = MediatorLiveData()

    /**
     * Keyed by part name, either title or circles, so it holds at most two entries; it is filled
     * only in startUpdate.
     */
    private val updateCalls = ConcurrentHashMap<String, LiveData<Resource<Topic>>>()

    /**
     * Holds the final non-loading resource for each part; once its size reaches the number of
     * started calls, the update is complete.
     */
    private val updateStateResults = ConcurrentHashMap<String, Resource<Topic>>()

    init {
        startUpdate()
    }

    private fun startUpdate() {
        val changedTitle = request.titleChanged()
        val changedCircles = request.circlesChanged()
        if (changedTitle) {
            updateCalls["title"] =
                TopicSetTitleNetworkResource(request, storeNetwork, storeDb, appExecutors)
                    .asLiveData()
        }
        if (changedCircles) {
            updateCalls["circles"] =
                TopicSetCirclesNetworkResource(request, storeNetwork, storeDb, appExecutors)
                    .asLiveData()
        }
        // Captured once after both possible inserts, so every completion check compares against
        // the same fixed count.
        val updateCallsSize = updateCalls.size
        if (updateCallsSize == 0) {
            result.value = Resource.success(request.newTopic)
        } else {
            updateCalls.forEach { (typeName, updateLiveData) ->
                result.addSource(updateLiveData) {
                    // Loading values are ignored, and the source stays attached until it reports
                    // success or error.
                    if (it.status != Status.LOADING) {
                        result.removeSource(updateLiveData)
                        updateStateResults[typeName] = it
                        // Once every call has finished, report the first error or success
                        if (updateCallsSize == updateStateResults.size) {
                            var errorResource: Resource<Topic>? = null
                            // ConcurrentHashMap iterates in hash order, not insertion order, so
                            // when both parts fail, which error wins depends on that order. For
                            // example, title success and circles error gives 2 of 2 finished, and
                            // the circles error is emitted.
                            updateStateResults.values.forEach {
                                if (it.status == Status.ERROR && errorResource == null) {
                                    errorResource = it
                                }
                            }
                            if (errorResource != null) {
                                result.value = errorResource
                            } else {
                                // Every part succeeded. The value wraps request.newTopic directly,
                                // which is the same topic both sub-resources wrap.
                                result.value = Resource.success(request.newTopic)
                            }
                        }
                    }
                }
            }
        }
    }

    fun asLiveData(): LiveData<Resource<Topic>> = result

    companion object {
        private const val TAG = "UpdateTopicNetworkResource"
    }
}
