/*
 * Changes a topic's title on the server, records a title-changed event there, and mirrors both
 * into the local store, reporting through one LiveData. The constructor starts the flow: an
 * unchanged title gives success at once, otherwise loading. The title response is observed first,
 * and the event response is observed only after the title call succeeds. Both outcomes are then
 * written in one disk task before success is posted on the main thread. A failed title call ends
 * in an error and nothing is written locally.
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
import com.calvelio.oneclick.common.diagnostics.EventProperties
import com.calvelio.oneclick.common.utils.DateUtils
import com.calvelio.oneclick.conversation.kotlin.datastore.ConversationStoreDb
import com.calvelio.oneclick.conversation.kotlin.datastore.ConversationStoreNetwork
import com.calvelio.oneclick.conversation.kotlin.model.TopicEventCreateRequest
import com.calvelio.oneclick.conversation.kotlin.model.TopicUpdateRequest
import com.calvelio.oneclick.conversation.kotlin.model.map
import com.calvelio.oneclick.conversation.kotlin.model.titleChanged
import com.calvelio.oneclick.conversation.kotlin.model.toRequest
import com.calvelio.oneclick.conversation.kotlin.model.toUpdateTitleRequest
import com.calvelio.oneclick.conversation.model.Topic
import com.calvelio.oneclick.conversation.model.TopicEventItem
import com.calvelio.oneclick.conversation.model.TopicEventType
import java.util.Date
import java.util.UUID

class TopicSetTitleNetworkResource(
    private val request: TopicUpdateRequest,
    private val storeNetwork: ConversationStoreNetwork,
    private val storeDb: ConversationStoreDb,
    private val appExecutors: AppExecutors,
) {

    private val result: MediatorLiveData<Resource<Topic>> = MediatorLiveData()

    init {
        startSetTitle()
    }

    private fun startSetTitle() {
        if (!(request.titleChanged())) {
            result.value = Resource.success(request.newTopic)
            return
        }
        result.value = Resource.loading(request.newTopic)
        // The event gets a fresh random id and the current timestamp before any call is made. It
        // records the member, the topic id and the old and new titles; for example, a change from
        // A to B gives oldValue A and newValue B.
        val eventId = UUID.randomUUID().toString()
        val event =
            TopicEventItem(eventId).apply {
                createdOn = Date(DateUtils.getTimestamp())
                createdById = request.memberId
                oldValue = request.oldTopic.title
                newValue = request.newTopic.title
                eventType = TopicEventType.Topic_Title_Changed
                topicId = request.oldTopic.topicId
            }
        // From here on, plain request is the network title request, while this.request still means
        // the TopicUpdateRequest field, which is why the later lines qualify it.
        val request = request.toUpdateTitleRequest().toRequest()
        var titleLiveData = Transformations.map(storeNetwork.updateTopicTitle(request)) {
            it.logEvent(
                TAG,
                "Topic_Title_Changed"
            )
            it
        }
        // Built from the field's organization and member ids plus the event above; when the
        // response arrives, the event's type is logged as a property.
        val request1 = TopicEventCreateRequest(
            this.request.organizationId,
            this.request.memberId,
            event
        )
        val eventLiveData = Transformations.map(storeNetwork.createTopicEvent(request1)) {
            it.logEvent(
                TAG,
                "Topic_Events_Create",
                EventProperties().add("type", request1.topicEvent.eventType.value)
            )
            it
        }
        result.addSource(titleLiveData) { authResponse ->
            result.removeSource(titleLiveData)
            // Local to one title response: the event callback sets it, and the disk task that same
            // callback starts reads it, so it always holds that event call's outcome.
            var saveEventResult = false
            when (authResponse) {
                is ApiSuccessResponse, is ApiEmptyResponse -> {
                    // The title is stored locally even if the event call fails; the event only when it succeeded
                    result.addSource(eventLiveData) { eventResult ->
                        result.removeSource(eventLiveData)
                        // Any event response ends the wait. Success and empty both count as saved,
                        // while an error only skips the local event insert.
                        when (eventResult) {
                            is ApiSuccessResponse, is ApiEmptyResponse -> {
                                saveEventResult = true
                            }
                            is ApiErrorResponse -> {
                                saveEventResult = false
                            }
                        }
                        // The title and the event are written in one disk task, so the event row
                        // is inserted only after the title update, and success is posted only
                        // after both writes.
                        appExecutors.diskIO().execute {
                            storeDb.setTopicTitle(request)
                            if (saveEventResult) {
                                storeDb.insertTopicEvent(event.map())
                            }
                            appExecutors.mainThread().execute {
                                result.value = Resource.success(this.request.newTopic)
                            }
                        }
                    }
                }
                is ApiErrorResponse -> {
                    // When the title call fails, result never observes the event response, so
                    // neither the title nor the event is stored locally.
                    result.value =
                        Resource.error(authResponse.throwable, this.request.newTopic)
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
