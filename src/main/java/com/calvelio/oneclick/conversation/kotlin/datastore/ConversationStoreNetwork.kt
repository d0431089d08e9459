/*
 * Wraps the portal API calls for topics, conversations, messages, events and attachments. Most
 * public methods build a request from a query or request object, map the response into db model
 * objects and pass the stream through ApiResponseTransformer, with the PDF download using
 * ApiProgressResponseTransformer, before LiveDataFactory exposes it as LiveData. The private
 * applyRelations overloads run between mapping and wrapping, making extra calls and writing member
 * topic info onto conversations, author details onto messages, and topic events onto a
 * MessagesWithEvents. The Synchronized variants run the same requests on the calling thread and
 * turn any exception into an error ApiResponse.
 */
package com.calvelio.oneclick.conversation.kotlin.datastore

import android.net.Uri
import androidx.lifecycle.LiveData
import com.calvelio.oneclick.api.portal.PortalApi
import com.calvelio.oneclick.common.architecture.android.data.LiveDataFactory
import com.calvelio.oneclick.common.architecture.android.data.ProgressData
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiProgressResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiProgressResponseTransformer
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponseTransformer
import com.calvelio.oneclick.common.architecture.android.network.kotlin.PagingList
import com.calvelio.oneclick.common.diagnostics.EventProperties
import com.calvelio.oneclick.common.diagnostics.EventRxLogger
import com.calvelio.oneclick.common.diagnostics.TimberUtil
import com.calvelio.oneclick.common.utils.FileUtils
import com.calvelio.oneclick.conversation.kotlin.db.model.Conversation
import com.calvelio.oneclick.conversation.kotlin.db.model.ConversationsUnreadCount
import com.calvelio.oneclick.conversation.kotlin.db.model.MemberTopicInfo
import com.calvelio.oneclick.conversation.kotlin.db.model.MessageAndAttachments
import com.calvelio.oneclick.conversation.kotlin.db.model.MessagesWithEvents
import com.calvelio.oneclick.conversation.kotlin.db.model.ObjectTopicRelation
import com.calvelio.oneclick.conversation.kotlin.db.model.Topic
import com.calvelio.oneclick.conversation.kotlin.db.model.TopicEvent
import com.calvelio.oneclick.conversation.kotlin.model.AttachmentDeleteRequest
import com.calvelio.oneclick.conversation.kotlin.model.ConversationsQuery
import com.calvelio.oneclick.conversation.kotlin.model.ConversationsUnreadCountQuery
import com.calvelio.oneclick.conversation.kotlin.model.MemberTopicInfoListQuery
import com.calvelio.oneclick.conversation.kotlin.model.MessageQuery
import com.calvelio.oneclick.conversation.kotlin.model.MessageSendRequest
import com.calvelio.oneclick.conversation.kotlin.model.MessagesQuery
import com.calvelio.oneclick.conversation.kotlin.model.ObjectTopicRelationsQuery
import com.calvelio.oneclick.conversation.kotlin.model.TopicAsPdfRequest
import com.calvelio.oneclick.conversation.kotlin.model.TopicCreateRequest
import com.calvelio.oneclick.conversation.kotlin.model.TopicDeleteRequest
import com.calvelio.oneclick.conversation.kotlin.model.TopicEventCreateRequest
import com.calvelio.oneclick.conversation.kotlin.model.TopicQuery
import com.calvelio.oneclick.conversation.kotlin.model.TopicSetArchivedRequest
import com.calvelio.oneclick.conversation.kotlin.model.TopicSetCirclesRequest
import com.calvelio.oneclick.conversation.kotlin.model.TopicSetReadRequest
import com.calvelio.oneclick.conversation.kotlin.model.TopicSetTitleRequest
import com.calvelio.oneclick.conversation.kotlin.model.TopicUpdateRequest
import com.calvelio.oneclick.conversation.kotlin.model.TopicsQuery
import com.calvelio.oneclick.conversation.kotlin.model.UpdateMessageContentRequest
import com.calvelio.oneclick.conversation.kotlin.model.map
import com.calvelio.oneclick.conversation.kotlin.model.setMessageAuthor
import com.calvelio.oneclick.conversation.kotlin.model.toEventsRequest
import com.calvelio.oneclick.conversation.kotlin.model.toRequest
import com.calvelio.oneclick.conversation.kotlin.model.toTopicRequest
import com.calvelio.oneclick.conversation.kotlin.model.toUpdateCirclesRequest
import com.calvelio.oneclick.conversation.kotlin.model.toUpdateTitleRequest
import com.calvelio.oneclick.conversation.kotlin.model.mapToObjectTopicRelationList
import com.calvelio.oneclick.model.conversation.TopicEventsRequest
import com.calvelio.oneclick.model.networkmember.NetworkMember
import com.calvelio.oneclick.model.networkmember.NetworkMemberRequest
import com.calvelio.oneclick.model.storage.Progress
import com.calvelio.oneclick.rxjava.Empty
import io.reactivex.Observable
import timber.log.Timber
import java.io.File

/**
 * Holds no state besides the API, so calls can be made in any order and from several callers.
 */
class ConversationStoreNetwork(private val api: PortalApi) {

    companion object {
        /**
         * Used both as the Timber tag and as the source name passed to the event loggers.
         */
        private val TAG = ConversationStoreNetwork::class.java.simpleName
    }

    // region Conversation

    fun getConversationsFirstPage(query: ConversationsQuery, pageSize: Int): LiveData<ApiResponse<PagingList<Conversation>>> {
        // Pages are counted from 1 here, so page 1 with pageSize 20 asks for the first 20
        // conversations.
        val firstPageIndex = 1
        return getConversationsPage(query, firstPageIndex, pageSize)
    }

    fun getConversationsPage(query: ConversationsQuery, page: Int, pageSize: Int): LiveData<ApiResponse<PagingList<Conversation>>> {
        // Page and pageSize go into the request and into the resulting PagingList, and member
        // topic info is merged in before ApiResponseTransformer wraps the result, so subscribers
        // only see conversations that already carry it.
        return LiveDataFactory.createFromObservable(api.getConversations(query.toRequest(page, pageSize))
                .map { conversationsResponse -> conversationsResponse.map(page, pageSize) }
                .concatMap { conversationsPagingList -> applyRelations(query.organizationId, query.memberId, conversationsPagingList) }
                .compose(ApiResponseTransformer<PagingList<Conversation>>()))
    }

    /**
     * Fetches the member topic info for every conversation on the page in a single request, then
     * writes it onto the conversations in place.
     */
    private fun applyRelations(orgId: String, memberId: String, conversationsPagingList: PagingList<Conversation>): Observable<PagingList<Conversation>> {

        // An empty page needs no info, so no request is made and the empty list passes through
        // unchanged.
        if (conversationsPagingList.items.isEmpty()) {
            return Observable.just(conversationsPagingList)
        }

        // Turning the ids into a set keeps duplicates out of the request.
        val topicIdSet = conversationsPagingList.itemIds.toSet()
        val query = MemberTopicInfoListQuery(orgId, memberId, topicIdSet)

        // The same PagingList instance that came in is emitted after mutation, and defaultIfEmpty
        // emits it unchanged if the info call completes without a value.
        return api.getMemberTopicInfoList(query.toRequest()).map { infoListResponse -> infoListResponse.map() }
                .concatMap { infoList -> Observable.just(applyRelations(infoList, conversationsPagingList)) }
                .defaultIfEmpty(conversationsPagingList)
    }

    private fun applyRelations(allMemberTopicInfo: List<MemberTopicInfo>,
                               newConversationsPagingList: PagingList<Conversation>): PagingList<Conversation> {

        for (conversation in newConversationsPagingList.items) {
            applyRelations(allMemberTopicInfo, conversation)
        }

        return newConversationsPagingList
    }

    /**
     * A conversation is matched by comparing its id to each info's topicId, and only the first
     * match is kept. With no match, any existing topicInfo is left as it was.
     */
    private fun applyRelations(allMemberTopicInfo: List<MemberTopicInfo>, conversation: Conversation) {
        val name = conversation.id
        val matchedTopicInfo = allMemberTopicInfo.filterTo(LinkedHashSet<MemberTopicInfo>()) { it.topicId == name }
        if (matchedTopicInfo.isNotEmpty()) {
            conversation.topicInfo = matchedTopicInfo.first()
        }
    }

    // endregion

    // region Messages

    fun getMessages(query: MessagesQuery): LiveData<ApiResponse<List<MessageAndAttachments>>> {
        // Messages are mapped with the query's topic id, and author details are filled in before
        // the list reaches ApiResponseTransformer.
        return LiveDataFactory.createFromObservable(api.getMessages(query.toRequest())
                .map { messagesResponse -> messagesResponse.map(query.topicId) }
                .concatMap { messagesList -> applyRelations(messagesList) }
                .compose(ApiResponseTransformer<List<MessageAndAttachments>>()))
    }

    fun getMessagesWithEvents(query: MessagesQuery): LiveData<ApiResponse<MessagesWithEvents>> {
        // Steps run in order: messages, then their authors, then topic events. The events start as
        // an empty set and are replaced by the events call, so an error in any call fails the
        // whole response.
        return LiveDataFactory.createFromObservable(api.getMessages(query.toRequest())
                .map { messagesResponse -> messagesResponse.map(query.topicId) }
                .concatMap { messages -> applyRelations(messages) }
                .map { messages -> MessagesWithEvents(messages.toSet(), emptySet()) }
                .concatMap { messagesWithEvents -> applyRelations(messagesWithEvents, query) }
                .compose(ApiResponseTransformer<MessagesWithEvents>()))
    }

    /**
     * Blocks the calling thread. A null response yields ApiResponse.create(null), and any
     * exception from the request, mapping or author lookup becomes an error response instead of
     * being thrown.
     */
    fun getMessageSynchronized(query: MessageQuery): ApiResponse<MessageAndAttachments> {
        try {

            val messageAndAttachments = api.getMessageSynchronized(query.toRequest())
                    ?.map(query.topicId)

            if (messageAndAttachments != null) {
                applyRelationsSynchronized(messageAndAttachments)
            }

            return ApiResponse.create(messageAndAttachments)

        } catch (e: Exception) {
            return ApiResponse.create<MessageAndAttachments>(e)
        }
    }

    /**
     * Makes one blocking member lookup limited to id, login name, the two name fields and
     * organization id. If the lookup returns null, the message is left without author details.
     */
    private fun applyRelationsSynchronized(messageAndAttachments: MessageAndAttachments) {

        val authorId = messageAndAttachments.message.authorId

        // A blank author id has nothing to look up, so no request is sent.
        if (authorId.isNotBlank()) {

            val networkMemberRequest = NetworkMemberRequest(authorId)

            val fields = listOf(
                NetworkMemberRequest.Fields.ID,
                NetworkMemberRequest.Fields.LOGIN_NAME,
                NetworkMemberRequest.Fields.NAME1,
                NetworkMemberRequest.Fields.NAME2,
                NetworkMemberRequest.Fields.ORGANIZATION_ID)

            val networkMember = api.selectNetworkMemberFieldsSynchronized(networkMemberRequest, fields)

            if (networkMember != null) {
                applyRelations(networkMember, messageAndAttachments)
            }
        }
    }

    /**
     * Sends one member request per distinct non-blank author id, not one per message. For example,
     * messages by A, B and A lead to two requests, and both of A's messages receive the same
     * details.
     */
    private fun applyRelations(messages: List<MessageAndAttachments>): Observable<List<MessageAndAttachments>> {

        if (messages.isEmpty()) {
            return Observable.just(messages)
        }

        val authorIdsSet = mutableSetOf<String>()

        for (messageAndAttachments in messages) {

            if (messageAndAttachments.message.authorId.isNotBlank()) {
                authorIdsSet.add(messageAndAttachments.message.authorId)
            }
        }

        // Every author id was blank, so the list is returned without any requests.
        if (authorIdsSet.isEmpty()) {
            return Observable.just(messages)
        }

        val fields = listOf(
            NetworkMemberRequest.Fields.ID,
            NetworkMemberRequest.Fields.LOGIN_NAME,
            NetworkMemberRequest.Fields.NAME1,
            NetworkMemberRequest.Fields.NAME2,
            NetworkMemberRequest.Fields.ORGANIZATION_ID)

        val observables = mutableListOf<Observable<NetworkMember>>()

        for (authorId in authorIdsSet) {

            val networkMemberRequest = NetworkMemberRequest(authorId)

            val observable = api.selectNetworkMemberFields(networkMemberRequest, fields)
            observables.add(observable)
        }

        // concat subscribes to the member requests one after another, and toList collects all the
        // members before any message is updated. The messages are mutated in place and the same
        // list is emitted, so a failing member request fails the whole stream.
        return Observable.concat(observables).toList()
                .flatMapObservable { networkMember ->
                    applyRelations(networkMember, messages)
                    Observable.just(messages)
                }
                .defaultIfEmpty(messages)
    }

    /**
     * Applies the fetched members to each message in turn and returns the list it was given.
     */
    private fun applyRelations(networkMember: List<NetworkMember>,
                               messageAndAttachmentsList: List<MessageAndAttachments>): List<MessageAndAttachments> {
        for (messageAndAttachments in messageAndAttachmentsList) {
            applyRelations(networkMember, messageAndAttachments)
        }

        return messageAndAttachmentsList
    }

    /**
     * The member whose id equals the message's authorId is chosen, first match first. Messages
     * with no matching member keep their current author fields.
     */
    private fun applyRelations(networkMember: List<NetworkMember>, messageAndAttachments: MessageAndAttachments) {
        val authorId = messageAndAttachments.message.authorId
        val networkMember = networkMember.filterTo(LinkedHashSet<NetworkMember>()) { it.id == authorId }

        if (networkMember.isNotEmpty()) {
            applyRelations(networkMember.first(), messageAndAttachments)
        }
    }

    /**
     * Copies the member's organization id, then hands name1, name2 and loginName to
     * setMessageAuthor to build the author.
     */
    private fun applyRelations(networkMember: NetworkMember, messageAndAttachments: MessageAndAttachments) {
        messageAndAttachments.message.authorOrganizationId = networkMember.organizationId
        messageAndAttachments.message.setMessageAuthor(networkMember.name1, networkMember.name2, networkMember.loginName)
    }

    /**
     * Loads the topic's events using the query's organization, member and topic ids, and returns
     * the same MessagesWithEvents object after setting its events.
     */
    private fun applyRelations(messagesWithEvents: MessagesWithEvents, messagesQuery: MessagesQuery): Observable<MessagesWithEvents> {

        return api.getTopicEvents(TopicEventsRequest(messagesQuery.organizationId, messagesQuery.memberId, messagesQuery.topicId))
                .map { topicEventsResponse -> topicEventsResponse?.map(messagesQuery.topicId)?.toHashSet()?.let { messagesWithEvents.events = it }
                    messagesWithEvents
                }
    }

    // endregion

    // region Object Topic Relations

    fun getObjectTopicRelations(query: ObjectTopicRelationsQuery): LiveData<ApiResponse<List<ObjectTopicRelation>>> {
        // The query goes to the mapping as well as to the request, so the relation list is built
        // from both the returned ids and the query.
        return LiveDataFactory.createFromObservable(api.getObjectTopicRelationIds(query.toRequest())
                .map { relationIdsResponse -> relationIdsResponse.mapToObjectTopicRelationList(query) }
                .compose(ApiResponseTransformer<List<ObjectTopicRelation>>()))
    }

    // endregion

    // region Topic

    fun getTopic(query: TopicQuery): LiveData<ApiResponse<Topic>> {
        // Maps the single topic response and wraps it, with no relation lookups.
        return LiveDataFactory.createFromObservable(api.getTopic(query.toRequest())
                .map { topicResponse -> topicResponse.map() }
                .compose(ApiResponseTransformer<Topic>()))
    }

    /**
     * Blocking form of getTopic. A null response gives ApiResponse.create(null), and exceptions
     * come back as an error response.
     */
    fun getTopicSynchronized(query: TopicQuery): ApiResponse<Topic> {
        try {
            val topic = api.getTopicSynchronized(query.toRequest())?.map()

            return ApiResponse.create<Topic>(topic)
        } catch (e: Exception) {

            return ApiResponse.create<Topic>(e)
        }
    }

    /**
     * Lists topics for the query, mapping each response entry to a Topic, with no relation
     * lookups.
     */
    fun getTopics(query: TopicsQuery): LiveData<ApiResponse<List<Topic>>> {
        return LiveDataFactory.createFromObservable(api.getTopics(query.toRequest())
                .map { topicsResponse -> topicsResponse.map() }
                .compose(ApiResponseTransformer<List<Topic>>()))
    }

    fun getTopicEvents(query: TopicQuery): LiveData<ApiResponse<List<TopicEvent>>> {
        // The events request is derived from the topic query, and the query's topic id goes to the
        // mapping.
        return LiveDataFactory.createFromObservable(api.getTopicEvents(query.toEventsRequest())
                .map { topicEventsResponse -> topicEventsResponse.map(query.topicId) }
                .compose(ApiResponseTransformer<List<TopicEvent>>()))
    }

    fun createTopicEvent(request: TopicEventCreateRequest): LiveData<ApiResponse<TopicEvent>> {
        // The topic id for mapping is taken from the event in the request, not from the server
        // response.
        return LiveDataFactory.createFromObservable(api.createTopicEvent(request.toRequest())
                .map { topicEventResponse -> topicEventResponse.map(request.topicEvent.topicId) }
                .compose(ApiResponseTransformer<TopicEvent>()))
    }

    fun createTopic(request: TopicCreateRequest): LiveData<ApiResponse<Topic>> {
        // Creates the topic and maps the server's response into a Topic.
        return LiveDataFactory.createFromObservable(api.createTopic(request.toRequest())
                .map { topicResponse -> topicResponse.map() }
                .compose(ApiResponseTransformer<Topic>()))
    }

    /**
     * Blocking form of createTopic. A null response gives ApiResponse.create(null), and exceptions
     * come back as an error response.
     */
    fun createTopicSynchronized(request: TopicCreateRequest): ApiResponse<Topic> {
        try {
            val topic = api.createTopicSynchronized(request.toRequest())?.map()

            return ApiResponse.create<Topic>(topic)
        } catch (e: Exception) {

            return ApiResponse.create<Topic>(e)
        }
    }

    /**
     * A null circles request means circles are not sent. The title request is always sent, and the
     * circles call runs only after the title call emits.
     */
    fun updateTopic(request: TopicUpdateRequest): LiveData<ApiResponse<Topic>> {
        val updateCircleIdsRequest = request.toUpdateCirclesRequest()

        var observable: Observable<Empty>? = null
        if (updateCircleIdsRequest != null) {
            observable = api.setTopicCircles(updateCircleIdsRequest)
        }

        var titleObservable: Observable<Empty> = api.setTopicTitle(request.toUpdateTitleRequest())

        if (observable != null) {
            // The title result is discarded. The combined stream emits what the circles call
            // emits, and an error from either call fails the update.
            titleObservable = titleObservable.flatMap { observable }
        }

        return LiveDataFactory.createFromObservable(titleObservable
                .map { request.newTopic.map() }
                .compose(ApiResponseTransformer<Topic>()))
    }

    fun updateTopicTitle(request: TopicSetTitleRequest): LiveData<ApiResponse<Unit>> {
        // The empty response is mapped to Unit, so callers only learn whether the call succeeded
        // or failed.
        return LiveDataFactory.createFromObservable(api.setTopicTitle(request.toRequest())
                .map { }
                .compose(ApiResponseTransformer<Unit>()))
    }

    fun updateTopicCircleIds(request: TopicSetCirclesRequest): LiveData<ApiResponse<Unit>> {
        return LiveDataFactory.createFromObservable(api.setTopicCircles(request.toRequest())
                .map { }
                .compose(ApiResponseTransformer<Unit>()))
    }

    fun setTopicRead(request: TopicSetReadRequest): LiveData<ApiResponse<Unit>> {
        return LiveDataFactory.createFromObservable(api.setTopicRead(request.toRequest())
                .map { Timber.tag(TAG).d("setTopicRead Executed") }
                .compose(ApiResponseTransformer<Unit>()))
    }

    fun setTopicArchived(request: TopicSetArchivedRequest): LiveData<ApiResponse<Unit>> {
        return LiveDataFactory.createFromObservable(api.setTopicArchived(request.toRequest())
                .map { }
                .compose(ApiResponseTransformer<Unit>()))
    }

    fun deleteTopic(request: TopicDeleteRequest): LiveData<ApiResponse<Unit>> {
        return LiveDataFactory.createFromObservable(api.deleteTopic(request.toRequest())
                .map { }
                .compose(ApiResponseTransformer<Unit>()))
    }

    // endregion

    fun getConversationsUnreadCount(query: ConversationsUnreadCountQuery): LiveData<ApiResponse<ConversationsUnreadCount>> {
        // The raw response is combined with the query's id and partnerId, plus a false flag, into
        // a ConversationsUnreadCount. The transformer logs this call under the given event name.
        return LiveDataFactory.createFromObservable(api.getConversationsUnreadCount(query.toRequest())
                .map { unreadCountResponse -> ConversationsUnreadCount(query.id, query.partnerId, unreadCountResponse, false) }
                .compose(ApiResponseTransformer<ConversationsUnreadCount>(EventRxLogger(TAG, "Conversations_Unread_Count"))))
    }

    // region Send Message

    fun sendMessage(request: MessageSendRequest): LiveData<ApiResponse<MessageAndAttachments>> {
        // Author organization and author come from the request's message data, so no member lookup
        // is made for a message just sent.
        return LiveDataFactory.createFromObservable(api.sendMessage(request.toRequest())
                .map { messageResponse ->
                    val messageAndAttachments = messageResponse.map(request.topicId)

                    messageAndAttachments.message.authorOrganizationId = request.messageData.authorOrganizationId
                    messageAndAttachments.message.author = request.messageData.author

                    messageAndAttachments
                }
                .compose(ApiResponseTransformer<MessageAndAttachments>()))
    }

    fun deleteAttachment(request: AttachmentDeleteRequest): LiveData<ApiResponse<Unit>> {
        // Maps the delete response to Unit, so callers only learn whether the call succeeded or
        // failed.
        return LiveDataFactory.createFromObservable(api.deleteAttachment(request.toRequest())
                .map { }
                .compose(ApiResponseTransformer<Unit>()))
    }

    // endregion

    fun updateMessageContent(request: UpdateMessageContentRequest): LiveData<ApiResponse<Unit>> {
        // Maps the update response to Unit, so callers only learn whether the call succeeded or
        // failed.
        return LiveDataFactory.createFromObservable(api.updateMessageContent(request.toRequest())
                .map { }
                .compose(ApiResponseTransformer<Unit>()))
    }

    // region Topic As Pdf

    fun downloadTopicAsPdf(topicAsPdfRequest: TopicAsPdfRequest): LiveData<ApiProgressResponse<Uri>> {
        // The target is a local file taken from the URI's path. A URI without a path throws
        // NullPointerException here, before any LiveData is created.
        val outputUri = Uri.parse(topicAsPdfRequest.uriString)
        val userImportFile = File(outputUri.path!!)
        val properties = EventProperties()
        // The MIME type of the target file is recorded as the logged event's type property.
        properties.add("type", FileUtils.getMimeType(userImportFile))
        val rxLogger = TimberUtil.eventRx(TAG, "Topic_As_Pdf", properties)
        // Each progress event becomes a Progress value. Only the finished event carries the output
        // URI, together with the total.
        return LiveDataFactory.createFromObservable(api.downloadTopicAsPdf(topicAsPdfRequest.toTopicRequest(), userImportFile)
                .map { progressData ->
                    if (progressData.isDone())
                        Progress.done(outputUri, progressData.total)
                    else
                        Progress.progress(progressData.progress, progressData.total)
                }
                .compose(ApiProgressResponseTransformer<Uri>(rxLogger))
                .startWith(ApiProgressResponse.create(ProgressData.inProgress(0, -1))))
    }

    // endregion
}
