/*
 * Sits between a Room-style database store (ConversationStoreDb) and a network store
 * (ConversationStoreNetwork) for conversations, topics, messages, events and attachments, and
 * hands results to callers as LiveData. Read methods build anonymous NetworkBoundResource
 * subclasses: loadFromDb maps stored rows to presentation models, createCall fetches from the
 * network (usually logging an event and passing the response through unchanged), and
 * saveCallResult writes the response back to the database. The refresh variants only supply
 * createCall and saveCallResult. Write methods use NetworkBoundInsertUpdateDeleteResource:
 * onBeforeNetwork writes a temporary local state, onNetworkFailed reverts it or records an error,
 * and saveCallResult commits the final change. Push handlers run synchronously under the instance
 * lock, and the attachment and send progress methods read stored Progress records and clear them
 * once they reach a final state.
 */
package com.calvelio.oneclick.conversation.kotlin.repository

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.calvelio.oneclick.AppConfiguration
import com.calvelio.oneclick.blob.kotlin.repository.BlobRepository
import com.calvelio.oneclick.common.architecture.android.data.ProgressResource
import com.calvelio.oneclick.common.architecture.android.data.Resource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiEmptyResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiErrorResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiSuccessResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.AppExecutors
import com.calvelio.oneclick.common.architecture.android.network.kotlin.Entity
import com.calvelio.oneclick.common.architecture.android.network.kotlin.NetworkBoundInsertUpdateDeleteResource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.NetworkBoundNextPageResource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.NetworkBoundRefreshResource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.NetworkBoundResource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.PagingList
import com.calvelio.oneclick.common.architecture.android.network.kotlin.RateLimiter
import com.calvelio.oneclick.common.architecture.android.network.kotlin.logEvent
import com.calvelio.oneclick.common.diagnostics.EventProperties
import com.calvelio.oneclick.common.exceptions.ApplicationErrorCode
import com.calvelio.oneclick.common.exceptions.ApplicationException
import com.calvelio.oneclick.common.utils.DateUtils
import com.calvelio.oneclick.conversation.kotlin.datastore.ConversationStoreDb
import com.calvelio.oneclick.conversation.kotlin.datastore.ConversationStoreNetwork
import com.calvelio.oneclick.conversation.kotlin.db.model.Conversation
import com.calvelio.oneclick.conversation.kotlin.db.model.ConversationsQueryPagingResult
import com.calvelio.oneclick.conversation.kotlin.db.model.MessageAndAttachments
import com.calvelio.oneclick.conversation.kotlin.db.model.MessageAttachmentActionState
import com.calvelio.oneclick.conversation.kotlin.db.model.MessageUpdateContentState
import com.calvelio.oneclick.conversation.kotlin.db.model.MessagesWithEvents
import com.calvelio.oneclick.conversation.kotlin.db.model.ObjectTopicRelation
import com.calvelio.oneclick.conversation.kotlin.db.model.TopicEvent
import com.calvelio.oneclick.conversation.kotlin.db.model.Topic as TopicDb
import com.calvelio.oneclick.conversation.kotlin.db.model.ConversationsUnreadCount as ConversationsUnreadCountDb
import com.calvelio.oneclick.conversation.kotlin.model.AttachmentDeleteRequest
import com.calvelio.oneclick.conversation.kotlin.model.AttachmentToDocumentRequest
import com.calvelio.oneclick.conversation.kotlin.model.ConversationsQuery
import com.calvelio.oneclick.conversation.kotlin.model.ConversationsUnreadCount
import com.calvelio.oneclick.conversation.kotlin.model.ConversationsUnreadCountQuery
import com.calvelio.oneclick.conversation.kotlin.model.MessageEditorData
import com.calvelio.oneclick.conversation.kotlin.model.MessageReceivedRequest
import com.calvelio.oneclick.conversation.kotlin.model.MessageSendRequest
import com.calvelio.oneclick.conversation.kotlin.model.MessagesQuery
import com.calvelio.oneclick.conversation.kotlin.model.ObjectTopicRelationsQuery
import com.calvelio.oneclick.conversation.kotlin.model.TopicAsPdfRequest
import com.calvelio.oneclick.conversation.kotlin.model.TopicChangeReceivedRequest
import com.calvelio.oneclick.conversation.kotlin.model.TopicCreateRequest
import com.calvelio.oneclick.conversation.kotlin.model.TopicDeleteRequest
import com.calvelio.oneclick.conversation.kotlin.model.TopicEditorData
import com.calvelio.oneclick.conversation.kotlin.model.TopicQuery
import com.calvelio.oneclick.conversation.kotlin.model.TopicReceivedRequest
import com.calvelio.oneclick.conversation.kotlin.model.TopicSaveRequest
import com.calvelio.oneclick.conversation.kotlin.model.TopicSetArchivedRequest
import com.calvelio.oneclick.conversation.kotlin.model.TopicSetReadRequest
import com.calvelio.oneclick.conversation.kotlin.model.TopicUpdateRequest
import com.calvelio.oneclick.conversation.kotlin.model.TopicsQuery
import com.calvelio.oneclick.conversation.kotlin.model.UpdateMessageContentRequest
import com.calvelio.oneclick.conversation.kotlin.model.map
import com.calvelio.oneclick.conversation.kotlin.model.mapToObjectIdsWithTopic
import com.calvelio.oneclick.conversation.kotlin.model.toMessageQuery
import com.calvelio.oneclick.conversation.kotlin.model.toTopicQuery
import com.calvelio.oneclick.conversation.model.ConversationItem
import com.calvelio.oneclick.conversation.model.GalleryAttachments
import com.calvelio.oneclick.conversation.model.MessageItem
import com.calvelio.oneclick.conversation.model.Messages
import com.calvelio.oneclick.conversation.model.Topic
import com.calvelio.oneclick.conversation.model.TopicEventItem
import com.calvelio.oneclick.db.model.AttachmentActionStateType
import com.calvelio.oneclick.db.model.Progress
import com.calvelio.oneclick.db.model.ProgressState
import com.calvelio.oneclick.document.kotlin.repository.DocumentRepository
import com.calvelio.oneclick.feature.presentation.FeatureProvider
import com.calvelio.oneclick.feature.presentation.model.FeatureType
import com.calvelio.oneclick.principal.portal.kotlin.model.ClaimIdentifier
import java.util.GregorianCalendar
import java.util.HashSet
import java.util.concurrent.TimeUnit

/**
 * networkPageSize sets the page size for both the first-page call in queryConversations and
 * refreshConversations and the later-page calls in queryConversationsNextPage, so every page of a
 * query uses the same size unless a different value is injected.
 */
class ConversationRepository(
        private val dataStoreDb: ConversationStoreDb,
        private val dataStoreNetwork: ConversationStoreNetwork,
        private val appExecutors: AppExecutors,
        private val networkPageSize: Int = DEFAULT_NETWORK_PAGE_SIZE
) {
    /**
     * Each limiter is keyed by a string id (a query id or a topic id) and has a ten-minute window.
     * Within this class they are only ever reset: after a failed fetch in onFetchFailed, and when
     * a pushed topic or message cannot be loaded. Nothing here consults them before fetching.
     */
    private val listRateLimit = RateLimiter<String>(10, TimeUnit.MINUTES)
    private val messagesRateLimit = RateLimiter<String>(10, TimeUnit.MINUTES)
    private val messagesWithEventsRateLimit = RateLimiter<String>(10, TimeUnit.MINUTES)
    private val messagesAndAttachmentStatesRateLimit = RateLimiter<String>(10, TimeUnit.MINUTES)
    private val eventsRateLimit = RateLimiter<String>(10, TimeUnit.MINUTES)
    private val topicRateLimit = RateLimiter<String>(10, TimeUnit.MINUTES)
    private val topicsRateLimit = RateLimiter<String>(10, TimeUnit.MINUTES)

    /**
     * Holds message ids under the lock on this repository. setIgnorePushMessage and
     * removeIgnorePushMessage are the only code here that touches it, and no other method reads
     * it.
     */
    private val ignorePushMessage = HashSet<String>()

    /**
     * Emits the stored conversation list for the query and also starts a first-page network load,
     * then writes that page back through the paged insert.
     */
    fun queryConversations(
            query: ConversationsQuery
    ): LiveData<Resource<Entity<List<ConversationItem>>>> {
        return object : NetworkBoundResource<Entity<List<ConversationItem>>, PagingList<Conversation>>(appExecutors) {
            override fun saveCallResult(item: PagingList<Conversation>) {
                // query.map() turns the query into its database form, so the page is stored under
                // that query and a later loadFromDb with query.id sees it.
                dataStoreDb.insertConversationsPaged(query.map(), item)
            }

            /**
             * Always true, so every call goes to the network even when cached rows exist.
             * Freshness is never decided here from the cached Entity or its shouldFetch flag.
             */
            override fun shouldFetch(data: Entity<List<ConversationItem>>?) = true

            override fun onFetchFailed() {
                // Clears only the entry for this query's id in the list limiter, leaving entries
                // for other queries as they are.
                listRateLimit.reset(query.id)
            }

            override fun loadFromDb(): LiveData<Entity<List<ConversationItem>>> {
                // A null stored entity maps to null. Otherwise the shouldFetch flag stored with
                // the rows is carried into the new Entity unchanged.
                return Transformations.map(dataStoreDb.getConversationsPaged(query.id)) { entity ->
                    entity?.let {
                        // Drops conversations that the current member has deleted (deletedOnByMe
                        // is set). For example, if 10 rows are stored and 2 have deletedOnByMe
                        // set, the caller gets 8 items.
                        Entity(entity.data.filter { it.deletedOnByMe == null }.map { it.map() }, entity.shouldFetch)
                    }
                }
            }

            override fun createCall(): LiveData<ApiResponse<PagingList<Conversation>>> {
                // The map only adds the logging side effect; it returns the same response, so
                // success, empty and error cases reach the base class unchanged.
                return Transformations.map(dataStoreNetwork.getConversationsFirstPage(query, networkPageSize)) {
                    it.logEvent(TAG, "Conversations_Load")

                    it
                }
            }
        }.asLiveData()
    }

    /**
     * Loads the next network page for an already-loaded conversation query. The Boolean result
     * comes from the paging base class, not from this code.
     */
    fun queryConversationsNextPage(
            query: ConversationsQuery
    ): LiveData<Resource<Boolean>> {
        return object : NetworkBoundNextPageResource<Boolean, Conversation, ConversationsQueryPagingResult>(appExecutors) {
            override fun saveCallAndPagingResult(callResult: Collection<Conversation>, pagingResult: ConversationsQueryPagingResult) {
                // Appends the new page and stores the updated paging state for the same query key
                // in one call, so the ids and the next-page marker stay consistent.
                dataStoreDb.insertConversationsPaged(query.map(), callResult, pagingResult)
            }

            override fun loadFromDb(): LiveData<ConversationsQueryPagingResult> {
                // Supplies the stored paging state for this query id, which is the record that
                // createPagingResult builds and saveCallAndPagingResult stores.
                return dataStoreDb.getConversationsPagingResult(query.id)
            }

            override fun createCall(page: Int): LiveData<ApiResponse<PagingList<Conversation>>> {
                // The page number comes from the base class. Here it is passed straight to the
                // network store together with the same networkPageSize the first page used.
                return Transformations.map(dataStoreNetwork.getConversationsPage(query, page, networkPageSize)) {
                    it.logEvent(TAG, "Conversations_Load_More")

                    it
                }
            }

            /**
             * Packs the accumulated ids, the next page (nullable) and the server total into the
             * record kept for this query. ids is copied into a List because the record takes a
             * list.
             */
            override fun createPagingResult(ids: Collection<String>, nextPage: Int?, totalCount: Int)
                    = ConversationsQueryPagingResult(query.map(), ids.toList(), nextPage, totalCount, false)
        }.asLiveData()
    }

    /**
     * Unlike queryConversations, it emits no cached data and writes with
     * replaceConversationsPaged, so the stored first page for the query is swapped for the fresh
     * one rather than merged into it.
     */
    fun refreshConversations(
            query: ConversationsQuery
    ): LiveData<Resource<Unit>> {
        return object : NetworkBoundRefreshResource<Unit, PagingList<Conversation>>(appExecutors) {
            override fun saveCallResult(item: PagingList<Conversation>) {
                dataStoreDb.replaceConversationsPaged(query.map(), item)
            }

            override fun createCall(): LiveData<ApiResponse<PagingList<Conversation>>> {
                return Transformations.map(dataStoreNetwork.getConversationsFirstPage(query, networkPageSize)) {
                    it.logEvent(TAG, "Conversations_Refresh")

                    it
                }
            }
        }.asLiveData()
    }

    /**
     * Loads a topic's event list from the store and always fetches it from the network as well. A
     * failure resets the events limiter for that topic.
     */
    fun queryTopicEvents(
            query: TopicQuery
    ): LiveData<Resource<List<TopicEventItem>>> {
        return object : NetworkBoundResource<List<TopicEventItem>, List<TopicEvent>>(appExecutors) {
            override fun saveCallResult(item: List<TopicEvent>) {
                dataStoreDb.insertTopicEvents(item)
            }

            override fun shouldFetch(data: List<TopicEventItem>?) = true

            override fun onFetchFailed() {
                eventsRateLimit.reset(query.topicId)
            }

            override fun loadFromDb(): LiveData<List<TopicEventItem>> {
                // A null stored list stays null rather than becoming empty, so callers can tell
                // "nothing stored" apart from "no events".
                return Transformations.map(dataStoreDb.getTopicEvents(query.topicId)) { list ->
                    list?.map { it.map() }
                }
            }

            override fun createCall(): LiveData<ApiResponse<List<TopicEvent>>> {
                return Transformations.map(dataStoreNetwork.getTopicEvents(query)) {
                    it.logEvent(TAG, "Topic_Events_Load")

                    it
                }
            }
        }.asLiveData()
    }

    /**
     * Same pattern for the messages of one topic. The database read and the limiter key both use
     * query.topicId, while the network call receives the whole query.
     */
    fun queryMessages(
            query: MessagesQuery
    ): LiveData<Resource<List<MessageItem>>> {
        return object : NetworkBoundResource<List<MessageItem>, List<MessageAndAttachments>>(appExecutors) {
            override fun saveCallResult(item: List<MessageAndAttachments>) {
                dataStoreDb.insertMessages(item)
            }

            override fun shouldFetch(data: List<MessageItem>?) = true

            override fun onFetchFailed() {
                messagesRateLimit.reset(query.topicId)
            }

            /**
             * Maps each stored MessageAndAttachments to a MessageItem. A null list passes through
             * as null.
             */
            override fun loadFromDb(): LiveData<List<MessageItem>> {
                return Transformations.map(dataStoreDb.getMessages(query.topicId)) { list ->
                    list?.map { it.map() }
                }
            }

            override fun createCall(): LiveData<ApiResponse<List<MessageAndAttachments>>> {
                return Transformations.map(dataStoreNetwork.getMessages(query)) {
                    it.logEvent(TAG, "Messages_Load")

                    it
                }
            }
        }.asLiveData()
    }

    /**
     * Fetches messages and topic events in one response and stores both through
     * insertMessagesAndEvents. Its failures reset a separate limiter from queryMessages even
     * though both are keyed by topic id.
     */
    fun queryMessagesWithEvents(
            query: MessagesQuery
    ): LiveData<Resource<Entity<Messages>>> {
        return object : NetworkBoundResource<Entity<Messages>, MessagesWithEvents>(appExecutors) {
            override fun saveCallResult(item: MessagesWithEvents) {
                dataStoreDb.insertMessagesAndEvents(item)
            }

            override fun shouldFetch(data: Entity<Messages>?) = true

            override fun onFetchFailed() {
                messagesWithEventsRateLimit.reset(query.topicId)
            }

            override fun loadFromDb(): LiveData<Entity<Messages>> {
                return Transformations.map(dataStoreDb.getMessagesWithEvents(query.topicId)) {
                    it?.let {
                        // it.data is the stored MessagesWithEvents, mapped as a whole into one
                        // Messages object. The stored shouldFetch flag is kept with it.
                        Entity(it.data.map(), it.shouldFetch)
                    }
                }
            }

            override fun createCall(): LiveData<ApiResponse<MessagesWithEvents>> {
                return Transformations.map(dataStoreNetwork.getMessagesWithEvents(query)) {
                    it.logEvent(TAG, "Messages_Load")

                    it
                }
            }
        }.asLiveData()
    }

    /**
     * Replaces the stored messages for query.topicId with the response, instead of inserting them
     * as queryMessages does.
     */
    fun refreshMessages(
            query: MessagesQuery
    ): LiveData<Resource<Unit>> {
        return object : NetworkBoundRefreshResource<Unit, List<MessageAndAttachments>>(appExecutors) {
            override fun saveCallResult(item: List<MessageAndAttachments>) {
                dataStoreDb.replaceMessages(query.topicId, item)
            }

            override fun createCall(): LiveData<ApiResponse<List<MessageAndAttachments>>> {
                return Transformations.map(dataStoreNetwork.getMessages(query)) {
                    it.logEvent(TAG, "Messages_Refresh")

                    it
                }
            }
        }.asLiveData()
    }

    /**
     * Replace variant for messages plus events, scoped to the same topic id as the query.
     */
    fun refreshMessagesAndEvents(
            query: MessagesQuery
    ): LiveData<Resource<Unit>> {
        return object : NetworkBoundRefreshResource<Unit, MessagesWithEvents>(appExecutors) {
            override fun saveCallResult(item: MessagesWithEvents) {
                dataStoreDb.replaceMessagesWithEvents(query.topicId, item)
            }

            override fun createCall(): LiveData<ApiResponse<MessagesWithEvents>> {
                return Transformations.map(dataStoreNetwork.getMessagesWithEvents(query)) {
                    it.logEvent(TAG, "Messages_Refresh")

                    it
                }
            }
        }.asLiveData()
    }

    /**
     * Uses the same network call as queryMessages, but the database side reads only messages that
     * have attachments. The fetched messages are still all stored through insertMessages.
     */
    fun queryGalleryAttachments(
            query: MessagesQuery
    ): LiveData<Resource<Entity<GalleryAttachments>>> {
        return object : NetworkBoundResource<Entity<GalleryAttachments>, List<MessageAndAttachments>>(appExecutors) {
            override fun saveCallResult(item: List<MessageAndAttachments>) {
                dataStoreDb.insertMessages(item)
            }

            override fun shouldFetch(data: Entity<GalleryAttachments>?) = true

            override fun onFetchFailed() {
                // Keyed by topic id in the attachment-states limiter, separate from
                // messagesRateLimit, although both fetch through getMessages.
                messagesAndAttachmentStatesRateLimit.reset(query.topicId)
            }

            override fun loadFromDb(): LiveData<Entity<GalleryAttachments>> {
                return Transformations.map(dataStoreDb.geMessageAndAttachmentStatesSkippingMessagesWithoutAttachment(query.topicId)) {
                    it?.let {
                        Entity(it.data.map(), it.shouldFetch)
                    }
                }
            }

            override fun createCall(): LiveData<ApiResponse<List<MessageAndAttachments>>> {
                return Transformations.map(dataStoreNetwork.getMessages(query)) {
                    it.logEvent(TAG, "Attachments_Load")

                    it
                }
            }
        }.asLiveData()
    }

    /**
     * Refreshes the gallery by refetching the topic's messages. It writes through insertMessages,
     * the same path queryMessages uses, unlike refreshMessages, which calls replaceMessages for
     * the topic.
     */
    fun refreshGalleryAttachments(
            query: MessagesQuery
    ): LiveData<Resource<Unit>> {
        return object : NetworkBoundRefreshResource<Unit, List<MessageAndAttachments>>(appExecutors) {
            override fun saveCallResult(item: List<MessageAndAttachments>) {
                dataStoreDb.insertMessages(item)
            }

            override fun createCall(): LiveData<ApiResponse<List<MessageAndAttachments>>> {
                return Transformations.map(dataStoreNetwork.getMessages(query)) {
                    it.logEvent(TAG, "Attachments_Refresh")

                    it
                }
            }
        }.asLiveData()
    }

    /**
     * Loads one topic from the store and decides whether to call the network from what is already
     * stored.
     */
    fun getTopic(
            query: TopicQuery
    ): LiveData<Resource<Entity<Topic>>> {
        return object : NetworkBoundResource<Entity<Topic>, TopicDb>(appExecutors) {
            override fun saveCallResult(item: TopicDb) {
                dataStoreDb.insertTopic(item)
            }

            /**
             * Fetches when nothing is stored or when the stored topic is not a temporary one. For
             * example, a stored topic with isTemp = true is shown without any network call, while
             * a missing row or isTemp = false triggers a fetch.
             */
            override fun shouldFetch(data: Entity<Topic>?) = data?.data == null || !data.data.isTemp

            override fun onFetchFailed() {
                topicRateLimit.reset(query.topicId)
            }

            override fun loadFromDb(): LiveData<Entity<Topic>> {
                return Transformations.map(dataStoreDb.loadTopic(query.topicId)) { entity ->
                    entity?.let {
                        Entity(entity.data.map(), entity.shouldFetch)
                    }
                }
            }

            override fun createCall(): LiveData<ApiResponse<TopicDb>> {
                return Transformations.map(dataStoreNetwork.getTopic(query)) {
                    it.logEvent(TAG, "Topic_Load")

                    it
                }
            }
        }.asLiveData()
    }

    /**
     * The when has no else branch, so it compiles only because these two subtypes cover every
     * TopicSaveRequest. A new subtype needs its own branch here.
     */
    fun saveTopic(
            request: TopicSaveRequest
    ): LiveData<Resource<Topic>> {
        return when (request) {
            is TopicCreateRequest -> {
                createTopic(request)
            }
            is TopicUpdateRequest -> {
                updateTopic(request)
            }
        }
    }

    /**
     * A temporary topic never reaches the network and is only written locally. Any other topic is
     * created on the server and then stored.
     */
    private fun createTopic(
            request: TopicCreateRequest
    ): LiveData<Resource<Topic>> {
        if (request.topic.isTemp) {
            return createTempTopic(request)
        } else {
            return object : NetworkBoundInsertUpdateDeleteResource<Topic, TopicDb>(appExecutors) {
                override fun saveCallResult(item: TopicDb?) {
                    // If the server returns no body, the topic from the request is stored instead,
                    // so a successful create always leaves a row in the database.
                    dataStoreDb.insertNewTopic(item ?: request.topic.map())
                }

                override fun createCall(): LiveData<ApiResponse<TopicDb>> {
                    return dataStoreNetwork.createTopic(request)
                }

                /**
                 * A null body yields null result data even though the fallback above still stored
                 * the request's topic.
                 */
                override fun createResultDataOnSucceed(item: TopicDb?): Topic? {
                    return item?.map()
                }
            }.asLiveData()
        }
    }

    /**
     * Stores the request's topic as a temporary topic on the disk executor, then reports success
     * with the same topic object the caller passed in.
     */
    private fun createTempTopic(
            request: TopicCreateRequest
    ): LiveData<Resource<Topic>> {
        val data = MutableLiveData<Resource<Topic>>()

        // Assigning value is the LiveData main-thread setter, so this path has to be entered from
        // the main thread. Loading is set before the disk work starts, so observers see it first.
        data.value = Resource.loading(null)

        appExecutors.diskIO().execute {
            dataStoreDb.insertTempTopic(request.topic.map())

            // Success is posted only after insertTempTopic returns, so an observer reacting to it
            // can read the topic from the store.
            appExecutors.mainThread().execute {
                data.value = Resource.success(request.topic)
            }
        }

        return data
    }

    private fun updateTopic(
            request: TopicUpdateRequest
    ): LiveData<Resource<Topic>> {
        // Update logic lives in UpdateTopicNetworkResource, which is given both stores and the
        // executors. The returned LiveData is its asLiveData().
        return UpdateTopicNetworkResource(request, dataStoreNetwork, dataStoreDb, appExecutors).asLiveData()
    }

    /**
     * Marks the topic read on the server, and then locally with the same request through
     * setTopicRead.
     */
    fun setTopicRead(
            request: TopicSetReadRequest
    ): LiveData<Resource<Unit>> {
        return object : NetworkBoundInsertUpdateDeleteResource<Unit, Unit>(appExecutors) {
            override fun saveCallResult(item: Unit?) {
                dataStoreDb.setTopicRead(request)
            }

            override fun createCall(): LiveData<ApiResponse<Unit>> {
                return Transformations.map(dataStoreNetwork.setTopicRead(request)) {
                    it.logEvent(TAG, "Topic_Read")

                    it
                }
            }
        }.asLiveData()
    }

    /**
     * Changes the archived flag with an optimistic local update. The request itself is returned as
     * result data in the loading, success and error states, so callers can tell which topic and
     * value each emission concerns.
     */
    fun setTopicArchived(
            request: TopicSetArchivedRequest
    ): LiveData<Resource<TopicSetArchivedRequest>> {
        return object : NetworkBoundInsertUpdateDeleteResource<TopicSetArchivedRequest, Unit>(appExecutors) {
            override fun saveCallResult(item: Unit?) {
                dataStoreDb.setTopicArchived(request)
            }

            override fun onBeforeNetwork() {
                // Writes the requested flag as a temporary state before the call, so lists reflect
                // the change at once.
                dataStoreDb.setTopicArchivedTemp(request)
            }

            override fun onNetworkFailed(throwable: Throwable) {
                // Undoes the optimistic change by writing the opposite flag. For example, a
                // request with isArchived = true is rolled back with the same ids and isArchived =
                // false.
                dataStoreDb.setTopicArchivedTemp(
                        TopicSetArchivedRequest(
                                request.organizationId,
                                request.memberId,
                                request.topicId,
                                !request.isArchived
                        )
                )
            }

            override fun createCall(): LiveData<ApiResponse<Unit>> {
                return Transformations.map(dataStoreNetwork.setTopicArchived(request)) {
                    // The archived value is added as an event property, so archive and unarchive
                    // are logged under one event name.
                    it.logEvent(TAG, "Topic_Archive_Change", EventProperties().add("archived", request.isArchived))

                    it
                }
            }

            override fun createResultDataOnSucceed(item: Unit?) = request

            override fun createResultDataOnLoading() = request

            override fun createResultDataOnError(response: ApiErrorResponse<Unit>) = request
        }.asLiveData()
    }

    /**
     * Deletes a topic, first hiding it through a temporary deleted flag. The request is echoed
     * back as result data in every state.
     */
    fun deleteTopic(
            request: TopicDeleteRequest
    ): LiveData<Resource<TopicDeleteRequest>> {
        return object : NetworkBoundInsertUpdateDeleteResource<TopicDeleteRequest, Unit>(appExecutors) {
            override fun saveCallResult(item: Unit?) {
                // The final deleteTopic runs only when the network step succeeds. The same store
                // call is used by handleTopicDeleteReceived for pushed deletions.
                dataStoreDb.deleteTopic(request)
            }

            override fun onBeforeNetwork() {
                dataStoreDb.setTopicDeletedTemp(request, true)
            }

            override fun onNetworkFailed(throwable: Throwable) {
                // Clears the temporary deleted flag so the topic reappears after a failed delete.
                dataStoreDb.setTopicDeletedTemp(request, false)
            }

            override fun createCall(): LiveData<ApiResponse<Unit>> {
                return Transformations.map(dataStoreNetwork.deleteTopic(request)) {
                    it.logEvent(TAG, "Topic_Deleted")

                    it
                }
            }

            override fun createResultDataOnSucceed(item: Unit?) = request

            override fun createResultDataOnLoading() = request

            override fun createResultDataOnError(response: ApiErrorResponse<Unit>) = request
        }.asLiveData()
    }

    /**
     * Deletes several attachments of one topic through TopicAttachmentsDeleteLiveData. The stored
     * DELETE action state for this topic can be observed through getAttachmentsDeleteState.
     */
    fun deleteAttachments(
            topicId: String,
            requests: Set<AttachmentDeleteRequest>,
            applicationContext: Context
    ): LiveData<ProgressResource<Unit>> {
        return TopicAttachmentsDeleteLiveData(
                topicId,
                requests,
                dataStoreNetwork,
                dataStoreDb,
                appExecutors,
                applicationContext
        )
    }

    /**
     * Copies attachments into documents through TopicAttachmentsToDocumentLiveData, which also
     * receives the document and blob repositories. The stored state can be observed with
     * getAttachmentsToDocumentState.
     */
    fun copyAttachmentsToDocument(
            topicId: String,
            requests: Set<AttachmentToDocumentRequest>,
            documentRepository: DocumentRepository,
            blobRepository: BlobRepository,
            applicationContext: Context
    ): LiveData<ProgressResource<Unit>> {
        return TopicAttachmentsToDocumentLiveData(
                topicId,
                requests,
                dataStoreNetwork,
                dataStoreDb,
                documentRepository,
                blobRepository,
                appExecutors,
                applicationContext
        )
    }

    /**
     * Turns the stored DELETE action state of a topic into a ProgressResource. A final state is
     * emitted once, and then the stored state is deleted on the disk executor.
     */
    fun getAttachmentsDeleteState(
            topicId: String
    ): LiveData<ProgressResource<Unit>> {
        val data = MediatorLiveData<ProgressResource<Unit>>()
        data.addSource(dataStoreDb.loadTopicAttachmentsDeleteState(topicId)) { state ->
            if (state != null) {
                val progress = state.progress
                when (progress.state) {
                    ProgressState.IN_PROGRESS -> {
                        // Passes the stored size and totalSize straight through, unscaled.
                        data.value = ProgressResource.inProgress(progress.size, progress.totalSize)
                    }
                    ProgressState.SUCCEED -> {
                        // The success value is set before the stored state is removed. If the
                        // source then reports no state, the null branch below clears the
                        // mediator's value.
                        data.value = ProgressResource.success(null)

                        appExecutors.diskIO().execute {
                            dataStoreDb.deleteTopicAttachmentsActionState(topicId, AttachmentActionStateType.DELETE)
                        }
                    }
                    ProgressState.ERROR -> {
                        // The stored error text is wrapped with the delete-specific error code, so
                        // callers can tell this failure from a copy-to-document failure.
                        data.value = ProgressResource.error(
                                ApplicationException(
                                        progress.error,
                                        ApplicationErrorCode.DELETE_MESSAGE_ATTACHMENTS_FAILED
                                )
                        )

                        appExecutors.diskIO().execute {
                            dataStoreDb.deleteTopicAttachmentsActionState(topicId, AttachmentActionStateType.DELETE)
                        }
                    }
                }
            } else {
                // No stored state gives a null value rather than an idle resource, so observers
                // must handle null.
                data.value = null
            }
        }
        return data
    }

    /**
     * Same handling as getAttachmentsDeleteState, but for the UPLOAD_TO_DOCUMENT action state and
     * with its own error code. Final states are cleared the same way after they are emitted.
     */
    fun getAttachmentsToDocumentState(
            topicId: String
    ): LiveData<ProgressResource<Unit>> {
        val data = MediatorLiveData<ProgressResource<Unit>>()
        data.addSource(dataStoreDb.loadTopicAttachmentsToDocumentState(topicId)) { state ->
            if (state != null) {
                val progress = state.progress
                when (progress.state) {
                    ProgressState.IN_PROGRESS -> {
                        data.value = ProgressResource.inProgress(progress.size, progress.totalSize)
                    }
                    ProgressState.SUCCEED -> {
                        data.value = ProgressResource.success(null)

                        appExecutors.diskIO().execute {
                            dataStoreDb.deleteTopicAttachmentsActionState(topicId, AttachmentActionStateType.UPLOAD_TO_DOCUMENT)
                        }
                    }
                    ProgressState.ERROR -> {
                        data.value = ProgressResource.error(
                                ApplicationException(
                                        progress.error,
                                        ApplicationErrorCode.MESSAGE_ATTACHMENTS_TO_DOCUMENT_FAILED
                                )
                        )

                        appExecutors.diskIO().execute {
                            dataStoreDb.deleteTopicAttachmentsActionState(topicId, AttachmentActionStateType.UPLOAD_TO_DOCUMENT)
                        }
                    }
                }
            } else {
                data.value = null
            }
        }
        return data
    }

    /**
     * Deletes one attachment. Unlike the batch delete, it records its own progress in the
     * attachment action-state table, as a DELETE entry for this attachment, topic and message.
     */
    fun deleteAttachment(
            request: AttachmentDeleteRequest
    ): LiveData<Resource<AttachmentDeleteRequest>> {
        return object : NetworkBoundInsertUpdateDeleteResource<AttachmentDeleteRequest, Unit>(appExecutors) {
            override fun saveCallResult(item: Unit?) {
                dataStoreDb.deleteAttachment(request)
            }

            override fun onBeforeNetwork() {
                // An IN_PROGRESS record stamped with the current time is written before the call.
                // checkDeleteAttachmentsIsIdle later compares against that timestamp.
                dataStoreDb.insertAttachmentState(
                        MessageAttachmentActionState(
                                request.attachmentId,
                                AttachmentActionStateType.DELETE,
                                request.topicId,
                                request.messageId,
                                Progress(1, 0, DateUtils.getTimestamp(), ProgressState.IN_PROGRESS, null)
                        )
                )
            }

            override fun onNetworkFailed(throwable: Throwable) {
                // On failure the same entry is overwritten with an ERROR record carrying the
                // throwable's localized message. This is the text getAttachmentsDeleteState wraps
                // into its exception.
                dataStoreDb.insertAttachmentState(
                        MessageAttachmentActionState(
                                request.attachmentId,
                                AttachmentActionStateType.DELETE,
                                request.topicId,
                                request.messageId,
                                Progress(1, 0, DateUtils.getTimestamp(), ProgressState.ERROR, throwable.localizedMessage)
                        )
                )
            }

            override fun createCall(): LiveData<ApiResponse<Unit>> {
                return Transformations.map(dataStoreNetwork.deleteAttachment(request)) {
                    it.logEvent(TAG, "Attachment_Delete")

                    it
                }
            }

            override fun createResultDataOnSucceed(item: Unit?) = request

            override fun createResultDataOnLoading() = request

            override fun createResultDataOnError(response: ApiErrorResponse<Unit>) = request
        }.asLiveData()
    }

    /**
     * Edits a message's content. An IN_PROGRESS content state is stored first, replaced with an
     * ERROR state on failure, and the message row is updated only after success.
     */
    fun updateMessageContent(request: UpdateMessageContentRequest): LiveData<Resource<UpdateMessageContentRequest>> {
        return object : NetworkBoundInsertUpdateDeleteResource<UpdateMessageContentRequest, Unit>(appExecutors) {
            override fun saveCallResult(item: Unit?) {
                dataStoreDb.updateMessageContent(request)
            }

            override fun onBeforeNetwork() {
                // The new content is kept in the state record, so the pending text is stored
                // before the server confirms it.
                dataStoreDb.insertUpdateMessageContentState(
                        MessageUpdateContentState(
                                request.messageId,
                                request.topicId,
                                request.content,
                                Progress(1, 0, DateUtils.getTimestamp(), ProgressState.IN_PROGRESS, null)
                        )
                )
            }

            override fun onNetworkFailed(throwable: Throwable) {
                dataStoreDb.insertUpdateMessageContentState(
                        MessageUpdateContentState(
                                request.messageId,
                                request.topicId,
                                request.content,
                                Progress(1, 0, DateUtils.getTimestamp(), ProgressState.ERROR, throwable.localizedMessage)
                        )
                )
            }

            override fun createCall(): LiveData<ApiResponse<Unit>> {
                return Transformations.map(dataStoreNetwork.updateMessageContent(request)) {
                    it.logEvent(TAG, "Message_Content_Update")

                    it
                }
            }

            override fun createResultDataOnSucceed(item: Unit?) = request

            override fun createResultDataOnLoading() = request

            override fun createResultDataOnError(response: ApiErrorResponse<Unit>) = request
        }.asLiveData()
    }

    /**
     * Returns true only if the id was present. A second remove of the same id returns false.
     */
    fun removeIgnorePushMessage(messageId: String): Boolean {
        synchronized(this) {
            return ignorePushMessage.remove(messageId)
        }
    }

    /**
     * Returns false when the id is already in the set. Both methods lock on this repository, the
     * same lock the push handlers take.
     */
    fun setIgnorePushMessage(messageId: String): Boolean {
        synchronized(this) {
            return ignorePushMessage.add(messageId)
        }
    }

    /**
     * Handles a pushed message: fetches it directly from the network, stores it, and bumps the
     * topic's unread count. Holding the repository lock means only one push handler here runs at a
     * time.
     */
    fun insertReceivedMessage(messageReceivedRequest: MessageReceivedRequest): Boolean {
        synchronized(this) {
            // The fetch returns its result directly rather than through LiveData, so the whole
            // handler finishes before the method returns and the lock is released.
            val response = dataStoreNetwork.getMessageSynchronized(messageReceivedRequest.toMessageQuery())

            if (response is ApiSuccessResponse) {
                // Counts as unread only if the store reports the insert succeeded and the author
                // is not the member. For example, with memberId "m1", a message by "m1" is stored
                // but the method returns false and the count stays unchanged.
                if (dataStoreDb.insertReceivedMessage(response.body)
                        && messageReceivedRequest.memberId != response.body.message.authorId
                ) {
                    dataStoreDb.incrementUnreadMessageCount(messageReceivedRequest.topicId)
                    return true
                }
            } else if (response is ApiEmptyResponse) {
                // Empty and error responses both post a reset of the messages limiter for the
                // topic to the main thread and return false. Nothing is stored.
                appExecutors.mainThread().execute {
                    messagesRateLimit.reset(messageReceivedRequest.topicId)
                }
            } else if (response is ApiErrorResponse) {
                appExecutors.mainThread().execute {
                    messagesRateLimit.reset(messageReceivedRequest.topicId)
                }
            }
            return false
        }
    }

    /**
     * Same as the overload above, but it first loads the topic and checks conversation rights
     * before fetching the message at all.
     */
    fun insertReceivedMessage(
            messageReceivedRequest: MessageReceivedRequest,
            featureProvider: FeatureProvider
    ): Boolean {
        synchronized(this) {
            val response = dataStoreNetwork.getTopicSynchronized(messageReceivedRequest.toTopicQuery())

            if (response is ApiSuccessResponse) {
                // Allowed when the app type is a client and the CONVERSATIONS feature is
                // supported, or, for any app type, when the member has the CONVERSATIONS right for
                // both the initiator and the receiver organization. A right for only one of them
                // is not enough, and the method then returns false.
                if ((AppConfiguration.APP_TYPE.isClient() && featureProvider.supportsFeature(FeatureType.CONVERSATIONS))
                        || (featureProvider.hasRight(ClaimIdentifier.CONVERSATIONS, response.body.initiatorOrganizationId)
                        && featureProvider.hasRight(ClaimIdentifier.CONVERSATIONS, response.body.receiverOrganizationId))
                ) {
                    // Only runs after the topic check passes. A failed message fetch resets just
                    // the messages limiter, while a failed topic fetch below resets the topic
                    // limiters.
                    val messageResponse = dataStoreNetwork.getMessageSynchronized(
                            messageReceivedRequest.toMessageQuery()
                    )
                    if (messageResponse is ApiSuccessResponse) {
                        if (dataStoreDb.insertReceivedMessage(messageResponse.body)
                                && messageReceivedRequest.memberId != messageResponse.body.message.authorId
                        ) {
                            dataStoreDb.incrementUnreadMessageCount(messageReceivedRequest.topicId)
                            return true
                        }
                    } else if (messageResponse is ApiEmptyResponse) {
                        appExecutors.mainThread().execute {
                            messagesRateLimit.reset(messageReceivedRequest.topicId)
                        }
                    } else if (messageResponse is ApiErrorResponse) {
                        appExecutors.mainThread().execute {
                            messagesRateLimit.reset(messageReceivedRequest.topicId)
                        }
                    }
                }
            } else if (response is ApiEmptyResponse) {
                // Resets the entry for this topic and also calls the no-argument
                // topicsRateLimit.reset, rather than a single topics query id.
                appExecutors.mainThread().execute {
                    topicRateLimit.reset(messageReceivedRequest.topicId)
                    topicsRateLimit.reset()
                }
            } else if (response is ApiErrorResponse) {
                appExecutors.mainThread().execute {
                    topicRateLimit.reset(messageReceivedRequest.topicId)
                    topicsRateLimit.reset()
                }
            }
            return false
        }
    }

    /**
     * Stores a pushed new topic after the same permission check. It returns the store's insert
     * result, and false when the check fails or the fetch does not succeed.
     */
    fun insertReceivedTopic(
            topicReceivedRequest: TopicReceivedRequest,
            featureProvider: FeatureProvider
    ): Boolean {
        synchronized(this) {
            val response = dataStoreNetwork.getTopicSynchronized(
                    topicReceivedRequest.toTopicQuery()
            )

            if (response is ApiSuccessResponse) {
                if ((AppConfiguration.APP_TYPE.isClient() && featureProvider.supportsFeature(FeatureType.CONVERSATIONS))
                        || (featureProvider.hasRight(ClaimIdentifier.CONVERSATIONS, response.body.initiatorOrganizationId)
                        && featureProvider.hasRight(ClaimIdentifier.CONVERSATIONS, response.body.receiverOrganizationId))
                ) {
                    return dataStoreDb.insertReceivedTopic(response.body)
                }
            } else if (response is ApiEmptyResponse) {
                appExecutors.mainThread().execute {
                    topicRateLimit.reset(topicReceivedRequest.topicId)
                    topicsRateLimit.reset()
                }
            } else if (response is ApiErrorResponse) {
                appExecutors.mainThread().execute {
                    topicRateLimit.reset(topicReceivedRequest.topicId)
                    topicsRateLimit.reset()
                }
            }

            return false
        }
    }

    /**
     * Applies a pushed topic change. After the permission check, the change type picks which store
     * update runs on the freshly fetched topic.
     */
    fun updateReceivedTopic(
            topicChangeReceivedRequest: TopicChangeReceivedRequest,
            featureProvider: FeatureProvider
    ): Boolean {
        synchronized(this) {
            val response = dataStoreNetwork.getTopicSynchronized(
                    topicChangeReceivedRequest.toTopicQuery()
            )

            if (response is ApiSuccessResponse) {
                if ((AppConfiguration.APP_TYPE.isClient() && featureProvider.supportsFeature(FeatureType.CONVERSATIONS))
                        || (featureProvider.hasRight(ClaimIdentifier.CONVERSATIONS, response.body.initiatorOrganizationId)
                        && featureProvider.hasRight(ClaimIdentifier.CONVERSATIONS, response.body.receiverOrganizationId))
                ) {
                    // A null changeType, or a value other than the four handled, skips every
                    // branch and falls through to the full updateReceivedTopic. For example, TITLE
                    // updates only the title through updateReceivedTopicTitle.
                    topicChangeReceivedRequest.changeType?.let {
                        if (it == TopicChangeReceivedRequest.ChangeType.IS_ARCHIVED) {
                            return dataStoreDb.updateReceivedTopicIsArchived(response.body)
                        } else if (it == TopicChangeReceivedRequest.ChangeType.IS_READ) {
                            return dataStoreDb.updateReceivedTopicIsRead(response.body)
                        } else if (it == TopicChangeReceivedRequest.ChangeType.ATTACHMENTS) {
                            return dataStoreDb.updateReceivedTopicAttachments(response.body)
                        } else if (it == TopicChangeReceivedRequest.ChangeType.TITLE) {
                            return dataStoreDb.updateReceivedTopicTitle(response.body)
                        }
                    }

                    return dataStoreDb.updateReceivedTopic(response.body)
                }
            } else if (response is ApiEmptyResponse) {
                appExecutors.mainThread().execute {
                    topicRateLimit.reset(topicChangeReceivedRequest.topicId)
                    topicsRateLimit.reset()
                }
            } else if (response is ApiErrorResponse) {
                appExecutors.mainThread().execute {
                    topicRateLimit.reset(topicChangeReceivedRequest.topicId)
                    topicsRateLimit.reset()
                }
            }
            return false
        }
    }

    /**
     * Deletes the topic locally without any network call, building a TopicDeleteRequest from the
     * pushed ids. It takes the same lock as the other push handlers.
     */
    fun handleTopicDeleteReceived(topicReceivedRequest: TopicReceivedRequest) {
        synchronized(this) {
            dataStoreDb.deleteTopic(
                    TopicDeleteRequest(topicReceivedRequest.organizationId, topicReceivedRequest.memberId, topicReceivedRequest.topicId)
            )
        }
    }

    /**
     * Unlike the two-argument overload, this one takes no lock and applies no permission check. It
     * stores the topic whenever the fetch succeeds.
     */
    fun insertReceivedTopic(topicReceivedRequest: TopicReceivedRequest): Boolean {
        val response = dataStoreNetwork.getTopicSynchronized(
                topicReceivedRequest.toTopicQuery()
        )

        if (response is ApiSuccessResponse) {
            return dataStoreDb.insertReceivedTopic(response.body)
        } else if (response is ApiEmptyResponse) {
            appExecutors.mainThread().execute {
                topicRateLimit.reset(topicReceivedRequest.topicId)
                topicsRateLimit.reset()
            }
        } else if (response is ApiErrorResponse) {
            appExecutors.mainThread().execute {
                topicRateLimit.reset(topicReceivedRequest.topicId)
                topicsRateLimit.reset()
            }
        }

        return false
    }

    /**
     * Always fetches the unread counters for the query and stores them. There is no onFetchFailed
     * override and no event logging, so a failure touches no limiter.
     */
    fun getConversationsUnreadCount(query: ConversationsUnreadCountQuery): LiveData<Resource<ConversationsUnreadCount>> {
        return object : NetworkBoundResource<ConversationsUnreadCount, ConversationsUnreadCountDb>(appExecutors) {
            override fun saveCallResult(item: ConversationsUnreadCountDb) {
                dataStoreDb.insertConversationsUnreadCount(item)
            }

            override fun loadFromDb(): LiveData<ConversationsUnreadCount> {
                // Reads the stored counters by query.id, and a null row maps to null.
                return Transformations.map(dataStoreDb.getConversationsUnreadCount(query.id)) {
                    it?.map()
                }
            }

            override fun createCall(): LiveData<ApiResponse<ConversationsUnreadCountDb>> {
                return dataStoreNetwork.getConversationsUnreadCount(query)
            }

            override fun shouldFetch(data: ConversationsUnreadCount?) = true
        }.asLiveData()
    }

    /**
     * Refetches the unread counters and stores them through the same insert as
     * getConversationsUnreadCount. There is no separate replace path.
     */
    fun refreshConversationsUnreadCount(query: ConversationsUnreadCountQuery): LiveData<Resource<Unit>> {
        return object : NetworkBoundRefreshResource<Unit, ConversationsUnreadCountDb>(appExecutors) {
            override fun saveCallResult(item: ConversationsUnreadCountDb) {
                dataStoreDb.insertConversationsUnreadCount(item)
            }

            override fun createCall(): LiveData<ApiResponse<ConversationsUnreadCountDb>> {
                return dataStoreNetwork.getConversationsUnreadCount(query)
            }
        }.asLiveData()
    }

    /**
     * Sending, including blob upload through blobRepository and filtering against allowedMimeTypes
     * (nullable), is handled by MessageSendLiveData. Its stored progress can be observed again
     * through getSendMessageProgress.
     */
    fun sendMessage(
        request: MessageSendRequest,
        blobRepository: BlobRepository,
        applicationContext: Context,
        allowedMimeTypes: Set<String>?
    ): LiveData<ProgressResource<MessageItem>> {
        return MessageSendLiveData(request, dataStoreNetwork, dataStoreDb, blobRepository, appExecutors, applicationContext, allowedMimeTypes)
    }

    /**
     * Follows a stored send record by sendId. Until it succeeds, the record is mapped without
     * message content; once it succeeds, the final message with attachments is joined in.
     */
    fun getSendMessageProgress(sendId: String): LiveData<ProgressResource<MessageItem>> {
        val data = MediatorLiveData<ProgressResource<MessageItem>>()
        data.addSource(dataStoreDb.loadSendMessage(sendId)) { message ->
            if (message?.progress?.state == ProgressState.SUCCEED) {
                // Wait for the message to be inserted
                val messagesAndAttachments = dataStoreDb.getMessageAndAttachments(message.message.id)
                // The source is removed on its first emission, so the mediator takes the stored
                // message once and is not updated by later changes to it.
                data.addSource(messagesAndAttachments) { messageAndAttachments ->
                    data.removeSource(messagesAndAttachments)

                    data.value = message.map(messageAndAttachments?.map())
                }
            } else {
                // Covers in-progress, error and missing records. A missing record yields null.
                data.value = message?.map(null)
            }
        }
        return data
    }

    /**
     * Marks the send as stopped on the disk executor. The posted null value only signals that the
     * write has finished.
     */
    fun stopSendMessageBySystem(sendId: String): LiveData<Unit> {
        val data = MutableLiveData<Unit>()
        appExecutors.diskIO().execute {
            dataStoreDb.stopSendMessageBySystem(sendId)
            data.postValue(null)
        }
        return data
    }

    /**
     * Removes the topic's DELETE action states on the disk executor and then posts null as a
     * completion signal.
     */
    fun removeDeleteAttachmentStates(topicId: String): LiveData<Unit> {
        val data = MutableLiveData<Unit>()
        appExecutors.diskIO().execute {
            dataStoreDb.deleteTopicAttachmentsActionState(topicId, AttachmentActionStateType.DELETE)
            data.postValue(null)
        }
        return data
    }

    /**
     * Reports whether a DELETE action for the topic has been IN_PROGRESS for at least three
     * minutes from its stored timestamp. Any other state, or no state, gives false.
     */
    fun checkDeleteAttachmentsIsIdle(topicId: String): LiveData<Boolean> {
        val data = MutableLiveData<Boolean>()
        appExecutors.diskIO().execute {
            val delete = dataStoreDb.getTopicAttachmentsDeleteState(topicId)
            if (delete?.progress?.state == ProgressState.IN_PROGRESS) {
                val now = DateUtils.getTimestamp()
                val c = GregorianCalendar.getInstance()
                c.timeInMillis = delete.progress.timestamp
                c.add(GregorianCalendar.MINUTE, 3)

                // Stale once timestamp plus 3 minutes is not after now. For example, a timestamp
                // of 1,000,000 ms gives a limit of 1,180,000 ms: a now of 1,179,999 gives false,
                // and a now of 1,180,000 gives true.
                if (c.timeInMillis <= now) {
                    data.postValue(true)
                } else {
                    data.postValue(false)
                }
            } else {
                data.postValue(false)
            }
        }
        return data
    }

    /**
     * Removes the topic's UPLOAD_TO_DOCUMENT action states on the disk executor and posts null
     * when done.
     */
    fun removeAttachmentToDocumentStates(topicId: String): LiveData<Unit> {
        val data = MutableLiveData<Unit>()
        appExecutors.diskIO().execute {
            dataStoreDb.deleteTopicAttachmentsActionState(topicId, AttachmentActionStateType.UPLOAD_TO_DOCUMENT)
            data.postValue(null)
        }
        return data
    }

    /**
     * Same three-minute staleness test as checkDeleteAttachmentsIsIdle, but applied to the topic's
     * UPLOAD_TO_DOCUMENT state.
     */
    fun checkAttachmentsToDocumentIsIdle(topicId: String): LiveData<Boolean> {
        val data = MutableLiveData<Boolean>()
        appExecutors.diskIO().execute {
            val toDocument = dataStoreDb.getTopicAttachmentsToDocumentState(topicId)
            if (toDocument?.progress?.state == ProgressState.IN_PROGRESS) {
                val now = DateUtils.getTimestamp()
                val c = GregorianCalendar.getInstance()
                c.timeInMillis = toDocument.progress.timestamp
                c.add(GregorianCalendar.MINUTE, 3)

                if (c.timeInMillis <= now) {
                    data.postValue(true)
                } else {
                    data.postValue(false)
                }
            } else {
                data.postValue(false)
            }
        }
        return data
    }

    /**
     * Same three-minute test for a send record found by sendId. A record that is not IN_PROGRESS,
     * or is missing, gives false.
     */
    fun checkSendingIsIdle(sendId: String): LiveData<Boolean> {
        val data = MutableLiveData<Boolean>()
        appExecutors.diskIO().execute {
            val send = dataStoreDb.getSendMessage(sendId)
            if (send?.progress?.state == ProgressState.IN_PROGRESS) {
                val now = DateUtils.getTimestamp()
                val c = GregorianCalendar.getInstance()
                c.timeInMillis = send.progress.timestamp
                c.add(GregorianCalendar.MINUTE, 3)

                if (c.timeInMillis <= now) {
                    data.postValue(true)
                } else {
                    data.postValue(false)
                }
            } else {
                data.postValue(false)
            }
        }
        return data
    }

    /**
     * Stores or clears the draft message for a topic on the disk executor. When the mapping yields
     * null, for example for a null message, the stored draft for topicId is removed instead.
     */
    fun saveEditorMessageDataForTopicId(topicId: String, message: MessageEditorData?) {
        appExecutors.diskIO().execute {
            message.map()?.let {
                // save message
                dataStoreDb.saveEditorMessageAndAttachments(it)
            } ?: run {
                // remove message
                dataStoreDb.removeEditorMessage(topicId)
            }
        }
    }

    /**
     * Maps the stored draft for the topic back to editor data, and that mapping can produce null.
     */
    fun getEditorMessageDataForTopicId(topicId: String): LiveData<MessageEditorData?> {
        return Transformations.map(dataStoreDb.getEditorMessageAndAttachments(topicId)) { message ->
            message.map()
        }
    }

    /**
     * Stores the topic draft, or removes the draft for topicId when the mapped value is null. The
     * write runs on the disk executor.
     */
    fun saveEditorTopicData(topicId: String, topicEditorData: TopicEditorData?) {
        appExecutors.diskIO().execute {
            topicEditorData.map()?.let {
                // save topic
                dataStoreDb.saveEditorTopic(it)
            } ?: run {
                // remove topic
                dataStoreDb.removeEditorTopic(topicId)
            }
        }
    }

    /**
     * The draft is looked up by organization, receiver organization and related object id.
     * relatedObjectId may be null, and it is passed to the store as null.
     */
    fun getEditorTopicData(
        organizationId: String,
        receiverOrganizationId: String,
        relatedObjectId: String?
    ): LiveData<TopicEditorData?> {
        return Transformations.map(dataStoreDb.getEditorTopic(organizationId, receiverOrganizationId, relatedObjectId)) { topic ->
            topic.map()
        }
    }

    /**
     * Lists the ids of objects that have a topic for the query. It always fetches and stores the
     * relations keyed by the whole query, and no limiter is reset on failure.
     */
    fun getObjectsWithTopic(query: ObjectTopicRelationsQuery): LiveData<Resource<Entity<List<String>>>> {
        return object : NetworkBoundResource<Entity<List<String>>, List<ObjectTopicRelation>>(appExecutors) {
            override fun saveCallResult(item: List<ObjectTopicRelation>) {
                dataStoreDb.insertObjectTopicRelations(query, item)
            }

            override fun shouldFetch(data: Entity<List<String>>?) = true

            override fun loadFromDb(): LiveData<Entity<List<String>>> {
                // mapToObjectIdsWithTopic turns the stored relations into an Entity of object ids,
                // and a null row stays null.
                return Transformations.map(dataStoreDb.getObjectTopicRelations(query)) { entity ->
                    entity?.mapToObjectIdsWithTopic()
                }
            }

            override fun createCall(): LiveData<ApiResponse<List<ObjectTopicRelation>>> {
                return dataStoreNetwork.getObjectTopicRelations(query)
            }
        }.asLiveData()
    }

    /**
     * Loads a topic list stored under query.id and always fetches it again from the network,
     * without event logging.
     */
    fun queryTopics(
        query: TopicsQuery
    ): LiveData<Resource<Entity<List<Topic>>>> {
        return object : NetworkBoundResource<Entity<List<Topic>>, List<TopicDb>>(appExecutors) {
            override fun saveCallResult(item: List<TopicDb>) {
                dataStoreDb.insertTopics(query.id, item)
            }

            override fun shouldFetch(data: Entity<List<Topic>>?) = true

            override fun onFetchFailed() {
                // Resets only this query's entry in the topics limiter, whereas the push handlers
                // call the no-argument reset on it.
                topicsRateLimit.reset(query.id)
            }

            override fun loadFromDb(): LiveData<Entity<List<Topic>>> {
                return Transformations.map(dataStoreDb.getTopics(query.id)) { entity ->
                    entity?.let {
                        Entity(entity.data.map { it.map() }, entity.shouldFetch)
                    }
                }
            }

            override fun createCall(): LiveData<ApiResponse<List<TopicDb>>> {
                return dataStoreNetwork.getTopics(query)
            }
        }.asLiveData()
    }

    /**
     * Replaces the topic list stored under query.id with the fetched list.
     */
    fun refreshTopics(query: TopicsQuery): LiveData<Resource<Unit>> {
        return object : NetworkBoundRefreshResource<Unit, List<TopicDb>>(appExecutors) {
            override fun saveCallResult(item: List<TopicDb>) {
                dataStoreDb.replaceTopics(query.id, item)
            }

            override fun createCall(): LiveData<ApiResponse<List<TopicDb>>> {
                return dataStoreNetwork.getTopics(query)
            }
        }.asLiveData()
    }

    /**
     * Refetches one topic and writes it with insertTopic, the same write getTopic uses, ignoring
     * the stored isTemp flag.
     */
    fun refreshTopic(
            query: TopicQuery
    ): LiveData<Resource<Unit>> {
        return object : NetworkBoundRefreshResource<Unit, TopicDb>(appExecutors) {
            override fun saveCallResult(item: TopicDb) {
                dataStoreDb.insertTopic(item)
            }

            override fun createCall(): LiveData<ApiResponse<TopicDb>> {
                return Transformations.map(dataStoreNetwork.getTopic(query)) {
                    it.logEvent(TAG, "Topic_Refresh")

                    it
                }
            }
        }.asLiveData()
    }

    /**
     * Passes context.applicationContext rather than the caller's context, so the returned LiveData
     * holds the application context.
     */
    fun downloadTopicAsPdf(
            request: TopicAsPdfRequest,
            context: Context
    ): LiveData<ProgressResource<Uri>> {
        return TopicAsPdfLiveData(
                request,
                dataStoreNetwork,
                appExecutors,
                context.applicationContext
        )
    }

    /**
     * TAG is the class's simple name and is passed to every logEvent call.
     * DEFAULT_NETWORK_PAGE_SIZE is the page size used when the constructor gets none.
     */
    companion object {
        private val TAG = ConversationRepository::class.java.simpleName
        private const val DEFAULT_NETWORK_PAGE_SIZE = 10
    }
}
