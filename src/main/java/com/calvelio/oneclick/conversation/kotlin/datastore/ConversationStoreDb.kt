/*
 * Keeps the conversation cache in the local database: topics, messages, attachments, events, send
 * and editor drafts, attachment action states, and paged conversation and topic query results.
 * Public methods take data from network or UI callers and write it through the conversation,
 * organization, blob and member DAOs, mostly inside db.runInTransaction so that related rows
 * change together. Private helpers ending in WithoutTransaction hold the shared write steps and
 * are called only from inside such a transaction. Many writes also set shouldFetch flags on cached
 * queries, and the LiveData readers fold those flags into Entity results so observers know to
 * refetch. The reading methods combine DAO LiveData streams with Transformations.map and
 * switchMap.
 */
package com.calvelio.oneclick.conversation.kotlin.datastore

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

import com.calvelio.oneclick.common.architecture.android.data.AbsentLiveData
import com.calvelio.oneclick.common.architecture.android.network.kotlin.Entity
import com.calvelio.oneclick.common.architecture.android.network.kotlin.PagingList
import com.calvelio.oneclick.common.utils.DateUtils
import com.calvelio.oneclick.conversation.kotlin.db.model.Conversation
import com.calvelio.oneclick.conversation.kotlin.db.model.ConversationsQueryPagingResult
import com.calvelio.oneclick.conversation.kotlin.db.model.ConversationsUnreadCount
import com.calvelio.oneclick.conversation.kotlin.db.model.EditorMessage
import com.calvelio.oneclick.conversation.kotlin.db.model.EditorMessageAndAttachments
import com.calvelio.oneclick.conversation.kotlin.db.model.EditorMessageAttachment
import com.calvelio.oneclick.conversation.kotlin.db.model.EditorTopic
import com.calvelio.oneclick.conversation.kotlin.db.model.EditorTopicAndMessageWithAttachment
import com.calvelio.oneclick.conversation.kotlin.db.model.MessageAndAttachments
import com.calvelio.oneclick.conversation.kotlin.db.model.MessageAttachmentActionState
import com.calvelio.oneclick.conversation.kotlin.db.model.MessageUpdateContentState
import com.calvelio.oneclick.conversation.kotlin.db.model.MessagesAndAttachmentActionStates
import com.calvelio.oneclick.conversation.kotlin.db.model.MessagesWithEvents
import com.calvelio.oneclick.conversation.kotlin.db.model.ObjectTopicRelation
import com.calvelio.oneclick.conversation.kotlin.db.model.SendMessage
import com.calvelio.oneclick.conversation.kotlin.db.model.SendMessageAndAttachments
import com.calvelio.oneclick.conversation.kotlin.db.model.Topic
import com.calvelio.oneclick.conversation.kotlin.db.model.TopicAttachmentsActionState
import com.calvelio.oneclick.conversation.kotlin.db.model.TopicEvent
import com.calvelio.oneclick.conversation.kotlin.db.model.TopicsQueryResult
import com.calvelio.oneclick.conversation.kotlin.model.AttachmentDeleteRequest
import com.calvelio.oneclick.conversation.kotlin.model.ConversationsQuery
import com.calvelio.oneclick.conversation.kotlin.model.ObjectTopicRelationsQuery
import com.calvelio.oneclick.conversation.kotlin.model.TopicDeleteRequest
import com.calvelio.oneclick.conversation.kotlin.model.TopicSetArchivedRequest
import com.calvelio.oneclick.conversation.kotlin.model.TopicSetCirclesRequest
import com.calvelio.oneclick.conversation.kotlin.model.TopicSetReadRequest
import com.calvelio.oneclick.conversation.kotlin.model.TopicSetTitleRequest
import com.calvelio.oneclick.conversation.kotlin.model.UpdateMessageContentRequest
import com.calvelio.oneclick.conversation.kotlin.model.dependsOnChange
import com.calvelio.oneclick.conversation.kotlin.model.dependsOnCirclesChanged
import com.calvelio.oneclick.conversation.kotlin.model.dependsOnTitleChanged
import com.calvelio.oneclick.conversation.kotlin.model.hasReadStateFilter
import com.calvelio.oneclick.db.OneClickDb
import com.calvelio.oneclick.db.model.AttachmentActionStateType
import com.calvelio.oneclick.db.model.ProgressState
import com.calvelio.oneclick.db.model.Query
import com.calvelio.oneclick.networkmember.kotlin.db.model.MemberColor
import com.calvelio.oneclick.organization.db.model.OrganizationColor

import timber.log.Timber

/**
 * Holds no cached state of its own; every read and write goes through the DAOs taken from db.
 */
class ConversationStoreDb(private val db: OneClickDb) {

    /**
     * The DAOs are taken from db once, when the store is built, and shared by every method.
     */
    private val conversationDao = db.conversations()
    private val organizationDao = db.organizations()
    private val blobDao = db.blobs()
    private val memberDao = db.member()

    /**
     * Inserts each message with its attachments and author color, one by one; the caller supplies
     * the transaction.
     */
    private fun insertMessagesWithoutTransaction(messages: List<MessageAndAttachments>) {
        messages.forEach { insertMessageWithoutTransaction(it) }
    }

    /**
     * Inserts each event in list order; every caller here wraps it in a transaction.
     */
    private fun insertEventsWithoutTransaction(events: List<TopicEvent>) {
        events.forEach { insertEventWithoutTransaction(it) }
    }

    /**
     * Reads the current row first so the private overload can tell whether this is an update and
     * which cached queries the change affects.
     */
    fun insertTopic(topic: Topic) {
        insertTopic(topic, conversationDao.getTopic(topic.id))
    }

    private fun insertTopic(topic: Topic, existingTopic: Topic?) {
        db.runInTransaction {
            insertTopicWithoutTransaction(topic, existingTopic)
        }
    }

    /**
     * Upserts the topic and its object relation. Only when a previous version exists does it copy
     * the new title into the conversation row and mark the conversation queries that depend on the
     * changed fields. The topics query results are marked for refetch in every case.
     */
    private fun insertTopicWithoutTransaction(topic: Topic, existingTopic: Topic?) {
        conversationDao.insertTopicAndObjectRelationWithoutTransaction(topic)
        if (existingTopic != null) {
            conversationDao.updateConversation(topic.id, topic.title)
            setShouldFetchOnTopicChangesWithoutTransaction(topic, existingTopic)
        }
        conversationDao.setTopicsShouldFetch()
    }

    /**
     * Parses each stored conversation query from its JSON and collects the ids of queries whose
     * filter depends on topic titles. For example, with three stored queries of which only one
     * depends on the title, just that one id is flagged. The DAO is not called when nothing
     * matches, and a null result list is treated as empty.
     */
    private fun setShouldFetchOnTopicTitleChangeWithoutTransaction() {
        val queryIds = mutableListOf<String>()
        conversationDao.getConversationsQueryResults()?.forEach { queryResult ->
            val conversationQuery = ConversationsQuery.fromJson(queryResult.query.queryJson)
            if (conversationQuery.dependsOnTitleChanged()) {
                queryIds.add(conversationQuery.id)
            }
        }
        if (queryIds.isNotEmpty()) {
            conversationDao.setConversationsShouldFetch(queryIds)
        }
    }

    /**
     * Same scan as the title helper, but it selects the queries that depend on the topic's
     * circles.
     */
    private fun setShouldFetchOnTopicCirclesChangeWithoutTransaction() {
        val queryIds = mutableListOf<String>()
        conversationDao.getConversationsQueryResults()?.forEach { queryResult ->
            val conversationQuery = ConversationsQuery.fromJson(queryResult.query.queryJson)
            if (conversationQuery.dependsOnCirclesChanged()) {
                queryIds.add(conversationQuery.id)
            }
        }
        if (queryIds.isNotEmpty()) {
            conversationDao.setConversationsShouldFetch(queryIds)
        }
    }

    /**
     * Compares the old and new topic through dependsOnChange for each stored conversation query,
     * so only queries whose results could differ are marked stale.
     */
    private fun setShouldFetchOnTopicChangesWithoutTransaction(
        topic: Topic,
        existingTopic: Topic
    ) {
        val queryIds = mutableListOf<String>()
        conversationDao.getConversationsQueryResults()?.forEach { queryResult ->
            val conversationQuery = ConversationsQuery.fromJson(queryResult.query.queryJson)
            if (conversationQuery.dependsOnChange(existingTopic, topic)) {
                queryIds.add(conversationQuery.id)
            }
        }
        if (queryIds.isNotEmpty()) {
            conversationDao.setConversationsShouldFetch(queryIds)
        }
    }

    /**
     * Returns true when the topic was not cached before. A new topic goes through insertNewTopic,
     * which also drops any editor draft kept under the same id; an existing topic is written only
     * if it differs from the stored one, so an identical push causes no write and no refetch
     * flags. The lookup runs before, and outside, the write transaction.
     */
    fun updateReceivedTopic(topic: Topic): Boolean {
        val existingTopic = conversationDao.getTopic(topic.id)
        val isNew = existingTopic == null
        if (existingTopic == null) {
            insertNewTopic(topic)
        } else if (existingTopic != topic) {
            insertTopic(topic, existingTopic)
        }
        return isNew
    }

    /**
     * Writes no topic data at all: it marks the conversation, the conversation lists, the unread
     * counts, the topic and the topic lists for refetch, and always returns true.
     */
    fun updateReceivedTopicIsRead(topic: Topic): Boolean {
        db.runInTransaction {
            conversationDao.setConversationShouldFetch(topic.id)
            conversationDao.setConversationsShouldFetch()
            conversationDao.setConversationsUnreadCountShouldFetch()
            conversationDao.setTopicShouldFetch(topic.id)
            conversationDao.setTopicsShouldFetch()
        }
        return true
    }

    /**
     * Like the read-state handler, but leaves the unread count alone; it always returns true.
     */
    fun updateReceivedTopicIsArchived(topic: Topic): Boolean {
        db.runInTransaction {
            conversationDao.setConversationShouldFetch(topic.id)
            conversationDao.setConversationsShouldFetch()
            conversationDao.setTopicShouldFetch(topic.id)
            conversationDao.setTopicsShouldFetch()
        }
        return true
    }

    /**
     * Attachment changes are shown through the topic's messages, so those are marked for refetch
     * along with the conversation and the conversation lists. Always returns true.
     */
    fun updateReceivedTopicAttachments(topic: Topic): Boolean {
        db.runInTransaction {
            conversationDao.setMessagesShouldFetch(topic.id)
            conversationDao.setConversationShouldFetch(topic.id)
            conversationDao.setConversationsShouldFetch()
        }
        return true
    }

    /**
     * Same choice between a new insert and an update as updateReceivedTopic, but the write and the
     * message refetch flag share one transaction. The messages of the topic are flagged even when
     * the stored topic was already equal.
     */
    fun updateReceivedTopicTitle(topic: Topic): Boolean {
        val existingTopic = conversationDao.getTopic(topic.id)
        val isNew = existingTopic == null
        db.runInTransaction {
            if (existingTopic == null) {
                insertNewTopicWithoutTransaction(topic)
            } else if (existingTopic != topic) {
                insertTopicWithoutTransaction(topic, existingTopic)
            }
            conversationDao.setMessagesShouldFetch(topic.id)
        }
        return isNew
    }

    /**
     * Follows the same path as updateReceivedTopic and returns true only when the topic was not
     * cached before.
     */
    fun insertReceivedTopic(topic: Topic): Boolean {
        val existingTopic = conversationDao.getTopic(topic.id)
        val isNew = existingTopic == null
        if (existingTopic == null) {
            insertNewTopic(topic)
        } else if (existingTopic != topic) {
            insertTopic(topic, existingTopic)
        }
        return isNew
    }

    fun insertNewTopic(topic: Topic) {
        db.runInTransaction {
            insertNewTopicWithoutTransaction(topic)
        }
    }

    /**
     * Deletes the editor topic and message kept under this topic id before inserting, so a draft
     * made while the topic was being created is not left behind once the real topic arrives. The
     * conversation lists are then marked stale so the new topic can show up.
     */
    private fun insertNewTopicWithoutTransaction(topic: Topic) {
        Timber.d("insertNewTopic: %s isTemp: %s", topic.id, topic.isTemp)
        conversationDao.deleteEditorTopicAndMessageWithoutTransaction(topic.id)
        conversationDao.insertTopicAndObjectRelationWithoutTransaction(topic)
        conversationDao.setConversationsShouldFetch()
    }

    /**
     * Upserts the topic and its relation without touching conversations or any refetch flags.
     */
    fun updateTopic(topic: Topic) {
        db.runInTransaction {
            conversationDao.insertTopicAndObjectRelationWithoutTransaction(topic)
        }
    }

    /**
     * Looks up an existing topic with the same initiator organization, receiver organization and
     * related object. If that one has a different id, it and its editor draft are removed first,
     * so only one of them is kept for that combination; a match with the same id is simply
     * overwritten by the insert.
     */
    fun insertTempTopic(topic: Topic) {
        db.runInTransaction {
            val existingTopic = conversationDao.getTopic(
                topic.initiatorOrganizationId,
                topic.receiverOrganizationId,
                topic.relatedObjectId,
                true
            )
            if (existingTopic != null && existingTopic.id != topic.id) {
                conversationDao.deleteTopic(existingTopic.id)
                conversationDao.deleteEditorTopicAndMessageWithoutTransaction(existingTopic.id)
            }
            conversationDao.insertTopicAndObjectRelationWithoutTransaction(topic)
        }
    }

    /**
     * Null message or event collections become empty lists, so a response missing either part
     * still stores the other.
     */
    fun insertMessagesAndEvents(messagesAndEvents: MessagesWithEvents) {
        db.runInTransaction {
            val messages = messagesAndEvents.messages?.toList() ?: listOf()
            val events = messagesAndEvents.events?.toList() ?: listOf()
            insertMessagesWithoutTransaction(messages)
            insertEventsWithoutTransaction(events)
        }
    }

    /**
     * Returns true when the message id was not cached before.
     */
    fun insertReceivedMessage(messageAndAttachment: MessageAndAttachments): Boolean {
        val existingMessage = conversationDao.getMessage(messageAndAttachment.message.id)
        val isNew = existingMessage == null

        // The incoming message has its randomColorNumber replaced with the stored one before the
        // comparison below, so the comparison sees the kept color rather than the incoming value.
        if (existingMessage != null) {
            // update randomColorNumber need we have old value
            messageAndAttachment.message.randomColorNumber = existingMessage.message.randomColorNumber
        }

        // Nothing is written when the stored message equals the incoming one. After a write, the
        // conversation lists are flagged outside the transaction.
        if (existingMessage == null || existingMessage != messageAndAttachment) {
            // insert in case we do not have message or it changed
            db.runInTransaction {
                insertMessageWithoutTransaction(messageAndAttachment)
            }

            conversationDao.setConversationsShouldFetch()
        }
        return isNew
    }

    /**
     * Runs two separate DAO calls without a transaction: bumps the topic's unread counter, then
     * marks the unread-count results for refetch.
     */
    fun incrementUnreadMessageCount(topicId: String) {
        conversationDao.incrementUnreadMessagesCount(topicId)
        conversationDao.setConversationsUnreadCountShouldFetch()
    }

    private fun insertEventWithoutTransaction(event: TopicEvent) {
        conversationDao.insertEvent(event)
    }

    /**
     * Attachments are inserted only when the list is present and non-empty.
     */
    private fun insertMessageWithoutTransaction(messageAndAttachment: MessageAndAttachments) {
        conversationDao.insertMessage(messageAndAttachment.message)
        messageAndAttachment.attachments?.let {
            if (it.isNotEmpty()) {
                conversationDao.insertAttachments(it)
            }
        }

        // save color for message author if defined
        with(messageAndAttachment) {
            // The color row is keyed by author id, so a blank author id or a missing color number
            // skips it, and a later message by the same author overwrites the stored color.
            if (message.randomColorNumber != null && message.authorId.isNotBlank()) {
                memberDao.insertColor(
                    MemberColor(
                        memberId = message.authorId,
                        randomColorNumber = message.randomColorNumber!!
                    )
                )
            }
        }
    }

    fun insertMessages(messages: List<MessageAndAttachments>) {
        db.runInTransaction {
            insertMessagesWithoutTransaction(messages)
        }
    }

    /**
     * Deleting the topic's messages first makes the list exactly the given one; messages that are
     * no longer returned are dropped in the same transaction.
     */
    fun replaceMessages(topicId: String, messages: List<MessageAndAttachments>) {
        db.runInTransaction {
            conversationDao.deleteMessages(topicId)
            insertMessagesWithoutTransaction(messages)
        }
    }

    /**
     * Clears both messages and events of the topic before inserting. A null messages or events
     * collection leaves that part empty for the topic rather than keeping the old rows.
     */
    fun replaceMessagesWithEvents(topicId: String, messages: MessagesWithEvents) {
        db.runInTransaction {
            conversationDao.deleteMessages(topicId)
            conversationDao.deleteTopicEvents(topicId)
            messages.messages?.let { insertMessagesWithoutTransaction(it.toList()) }
            messages.events?.let { insertEventsWithoutTransaction(it.toList()) }
        }
    }

    fun insertTopicEvents(events: List<TopicEvent>) {
        db.runInTransaction {
            insertEventsWithoutTransaction(events)
        }
    }

    fun insertTopicEvent(event: TopicEvent) {
        db.runInTransaction {
            insertEventWithoutTransaction(event)
        }
    }

    fun getTopicEvents(topicId: String): LiveData<List<TopicEvent>> =
        conversationDao.loadTopicEvents(topicId)

    fun getMessageAndAttachments(messageId: String): LiveData<MessageAndAttachments?> =
        conversationDao.loadMessageAndAttachmentsWithColor(messageId)

    fun getMessages(topicId: String): LiveData<List<MessageAndAttachments>?> =
        conversationDao.loadMessagesAndAttachmentsWithColor(topicId)

    /**
     * For each new message list, switchMap subscribes to the topic's events and maps every event
     * change into one Entity. Lists become sets, so equal entries are stored once. shouldFetch is
     * true when any loaded message carries its own shouldFetch flag; a null message list gives
     * false and null sets in the data.
     */
    fun getMessagesWithEvents(topicId: String): LiveData<Entity<MessagesWithEvents>> {
        return Transformations.switchMap(getMessages(topicId)) { messages ->
            Transformations.map(getTopicEvents(topicId)) { events ->
                val messagesSet = messages?.toSet()
                val eventsSet = events?.toSet()
                val shouldFetch = messagesSet?.any { it.message.shouldFetch } ?: false
                val data = MessagesWithEvents(messages = messagesSet, events = eventsSet)
                Entity(data, shouldFetch)
            }
        }
    }

    fun getOnlyMessagesWithAttachments(topicId: String) =
        conversationDao.loadOnlyMessagesWithAttachments(topicId)

    /**
     * Return message with attachment, but skip messages without attachment and in the attachment without
     * action state
     */
    fun geMessageAndAttachmentStatesSkippingMessagesWithoutAttachment(topicId: String): LiveData<Entity<MessagesAndAttachmentActionStates>> {
        // Starts from the messages that have attachments and keeps only the action states whose
        // attachmentId belongs to one of those attachments. For example, a state for attachment
        // "a2" stays only if some loaded message lists an attachment with id "a2". Null inputs
        // become empty sets, and shouldFetch follows the messages' own flags.
        return Transformations.switchMap(getOnlyMessagesWithAttachments(topicId)) { messages ->
            Transformations.map(conversationDao.loadAttachmentActionStates(topicId)) { messageAttachmentStates ->
                val messagesSet = messages?.toSet() ?: mutableSetOf()
                val messageAttachmentStatesSet = messageAttachmentStates?.filter { messageAttachmentState ->
                        messagesSet.any { message ->
                            message.attachments?.any { it.id == messageAttachmentState.attachmentId } == true
                        }
                    }
                    ?.toSet() ?: mutableSetOf()
                val shouldFetch = messagesSet.any { it.message.shouldFetch }
                val data = MessagesAndAttachmentActionStates(messagesSet, messageAttachmentStatesSet)
                Entity(data, shouldFetch)
            }
        }
    }

    /**
     * All three inputs may be null. When every one is null or empty the method returns before
     * opening a transaction.
     */
    fun deleteAttachmentsAndUpdateMessageContents(
        attachmentRequests: List<AttachmentDeleteRequest>?,
        contentRequests: List<UpdateMessageContentRequest>?,
        errorMessageIds: Set<String>?
    ) {
        if (attachmentRequests.isNullOrEmpty() && contentRequests.isNullOrEmpty() && errorMessageIds.isNullOrEmpty()) return
        // In one transaction, deletes the attachments, writes the new message contents, then marks
        // the failed message ids for refetch.
        db.runInTransaction {
            attachmentRequests?.forEach { deleteAttachmentWithoutTransaction(it) }
            contentRequests?.forEach { updateMessageContentWithoutTransaction(it) }
            errorMessageIds?.forEach { conversationDao.setMessageShouldFetch(it) }
        }
    }

    fun insertAttachmentState(item: MessageAttachmentActionState) {
        db.runInTransaction {
            conversationDao.insert(item)
        }
    }

    fun insertUpdateMessageContentState(item: MessageUpdateContentState) {
        db.runInTransaction {
            conversationDao.insert(item)
        }
    }

    fun updateMessageContent(request: UpdateMessageContentRequest) {
        db.runInTransaction {
            updateMessageContentWithoutTransaction(request)
        }
    }

    /**
     * Writes the new content and then removes the pending content-update state for that message,
     * so the message is no longer shown as waiting.
     */
    private fun updateMessageContentWithoutTransaction(request: UpdateMessageContentRequest) {
        conversationDao.setMessageContent(request.messageId, request.content)
        conversationDao.deleteUpdateMessageContentState(request.messageId)
    }

    fun deleteAttachment(request: AttachmentDeleteRequest) {
        db.runInTransaction {
            deleteAttachmentWithoutTransaction(request)
        }
    }

    /**
     * Removes the attachment row together with its per-attachment action state, so no state is
     * left pointing at a missing attachment.
     */
    private fun deleteAttachmentWithoutTransaction(request: AttachmentDeleteRequest) {
        conversationDao.deleteAttachment(request.attachmentId)
        conversationDao.deleteAttachmentActionState(request.attachmentId)
    }

    /**
     * Stores the topic-level action state and clears the per-attachment states of the same type
     * for that topic. For a DELETE action the pending message content updates of the topic are
     * cleared as well.
     */
    fun insertTopicAttachmentsActionState(topicAttachmentsActionState: TopicAttachmentsActionState) {
        db.runInTransaction {
            conversationDao.insert(topicAttachmentsActionState)
            conversationDao.deleteAttachmentActionStates(
                topicId = topicAttachmentsActionState.topicId,
                actionStateType = topicAttachmentsActionState.actionStateType
            )
            if (topicAttachmentsActionState.actionStateType == AttachmentActionStateType.DELETE) {
                conversationDao.deleteUpdateMessageContentStates(topicAttachmentsActionState.topicId)
            }
        }
    }

    /**
     * While the action is IN_PROGRESS only the state row is written. Once it reaches any other
     * state, the conversation and the conversation lists are marked for refetch to pick up the
     * result.
     */
    fun updateTopicAttachmentsActionState(topicAttachmentsActionState: TopicAttachmentsActionState) {
        db.runInTransaction {
            conversationDao.insert(topicAttachmentsActionState)
            if (topicAttachmentsActionState.progress.state != ProgressState.IN_PROGRESS) {
                conversationDao.setConversationShouldFetch(topicAttachmentsActionState.topicId)
                conversationDao.setConversationsShouldFetch()
            }
        }
    }

    /**
     * Removes the topic-level state, then the per-attachment states of the same type. DELETE also
     * clears the topic's pending content updates, matching the insert path.
     */
    fun deleteTopicAttachmentsActionState(
        topicId: String,
        actionStateType: AttachmentActionStateType
    ) {
        db.runInTransaction {
            conversationDao.deleteTopicAttachmentsActionState(topicId, actionStateType)
            conversationDao.deleteAttachmentActionStates(topicId, actionStateType)
            if (actionStateType == AttachmentActionStateType.DELETE) {
                conversationDao.deleteUpdateMessageContentStates(topicId)
            }
        }
    }

    /**
     * Written without a transaction and with no refetch flags.
     */
    fun insertConversationsUnreadCount(item: ConversationsUnreadCount) {
        conversationDao.insertConversationsUnreadCount(item)
    }

    fun getConversationsUnreadCount(queryId: String): LiveData<ConversationsUnreadCount?> =
        conversationDao.loadConversationsUnreadCount(queryId)

    /**
     * Saves an outgoing message and mirrors it into the editor tables so the draft can be shown
     * again while it is sending. When a topic is given, its fields are copied into an EditorTopic.
     */
    fun insertSendMessageAndAttachments(item: SendMessageAndAttachments, topic: Topic?) {
        db.runInTransaction {
            topic?.let {
                conversationDao.insertEditorTopic(
                    EditorTopic(
                        topicId = it.id,
                        circleIds = it.circleIds,
                        title = it.title,
                        initiatorOrganizationId = it.initiatorOrganizationId,
                        receiverOrganizationId = it.receiverOrganizationId,
                        relatedObjectId = it.relatedObjectId
                    )
                )
            }
            // The send record goes in first. The editor attachments for the topic are then cleared
            // so that only this message's attachments remain in the editor.
            conversationDao.insert(item.message)
            val topicId = item.message.message.topicId
            conversationDao.deleteEditorMessageAttachmentByTopicId(topicId)
            // Counter for the editor attachment order. With three attachments it gives order 0, 1
            // and 2 in list order.
            var position = 0
            // The editor message stores the sendId, which later lets the cancel and stop paths
            // find this draft, and starts with isCancelling false.
            conversationDao.insertEditorMessage(
                EditorMessage(
                    topicId = topicId,
                    content = item.message.message.content,
                    sendId = item.message.sendId,
                    isCancelling = false,
                )
            )
            // Each attachment is stored once as a send attachment and once as an editor attachment
            // keyed by its uriString.
            item.attachments?.forEach {
                conversationDao.insert(it)
                conversationDao.insertEditorMessageAttachment(
                    EditorMessageAttachment(
                        topicId = topicId,
                        uriString = it.uriString,
                        order = position++
                    )
                )
            }
        }
    }

    fun insertSendMessage(item: SendMessage) {
        db.runInTransaction {
            conversationDao.insert(item)
        }
    }

    fun insertSendMessageSucceed(
        sendMessage: SendMessage,
        messageAndAttachments: MessageAndAttachments
    ) {
        // Does nothing unless the send state is SUCCEED.
        if (sendMessage.progress.state == ProgressState.SUCCEED) {
            // In one transaction, stores the final send state, writes the confirmed message and
            // its non-empty attachments, and deletes the editor draft for the topic. The
            // conversation lists are then flagged outside the transaction.
            db.runInTransaction {
                conversationDao.insert(sendMessage)
                conversationDao.insertMessage(messageAndAttachments.message)
                if (!messageAndAttachments.attachments.isNullOrEmpty()) {
                    conversationDao.insertAttachments(messageAndAttachments.attachments!!)
                }
                conversationDao.deleteEditorTopicAndMessageWithoutTransaction(sendMessage.message.topicId)
            }
            conversationDao.setConversationsShouldFetch()
        }
    }

    /**
     * Stores the canceled send state and clears the editor message's cancelling flag.
     */
    fun insertSendMessageCanceled(item: SendMessage) {
        db.runInTransaction {
            conversationDao.insert(item)
            conversationDao.setEditorMessageCancelling(item.sendId, false)
        }
    }

    /**
     * Sets the cancelling flag on the editor message with this sendId through a single DAO call,
     * without a transaction.
     */
    fun setSendMessageCancelling(sendId: String) {
        conversationDao.setEditorMessageCancelling(sendId, true)
    }

    /**
     * Reads the send message before deleting it, because the attachments' uploadIds are needed to
     * remove their upload progress blobs. The send message is deleted next, then the editor topic
     * and message linked to the sendId.
     */
    fun stopSendMessageBySystem(sendId: String) {
        db.runInTransaction {
            // delete all upload progress blobs associated with this send id
            conversationDao.getSendMessageAndAttachments(sendId)?.let { msgAndAttachment ->
                msgAndAttachment.attachments?.forEach { blobDao.deleteUploadBlobProgress(it.uploadId) }
            }
            conversationDao.deleteSendMessageBySendId(sendId)
            conversationDao.deleteEditorTopicAndMessageBySendIdWithoutTransaction(sendId)
        }
    }

    fun loadSendMessage(sendId: String) = conversationDao.loadSendMessage(sendId)

    fun loadTopicAttachmentsDeleteState(topicId: String) =
        conversationDao.loadTopicAttachmentsActionState(
            topicId,
            AttachmentActionStateType.DELETE
        )

    fun loadTopicAttachmentsToDocumentState(topicId: String) =
        conversationDao.loadTopicAttachmentsActionState(
            topicId,
            AttachmentActionStateType.UPLOAD_TO_DOCUMENT
        )

    fun getTopicAttachmentsDeleteState(topicId: String) =
        conversationDao.getTopicAttachmentsActionState(
            topicId,
            AttachmentActionStateType.DELETE
        )

    fun getTopicAttachmentsToDocumentState(topicId: String) =
        conversationDao.getTopicAttachmentsActionState(
            topicId,
            AttachmentActionStateType.UPLOAD_TO_DOCUMENT
        )

    fun getSendMessage(sendId: String) = conversationDao.getSendMessage(sendId)

    fun loadSendMessageByMessageId(messageId: String) =
        conversationDao.loadSendMessageByMessageId(messageId)

    /**
     * Maps the stored relations for the query's object ids into an Entity. A null or empty result
     * gets shouldFetch true, so a query with nothing cached asks for a fetch; otherwise
     * shouldFetch is true when any relation carries its own flag.
     */
    fun getObjectTopicRelations(query: ObjectTopicRelationsQuery): LiveData<Entity<List<ObjectTopicRelation>>> {
        return Transformations.map(
            conversationDao.loadObjectTopicRelationsById(
                objectIds = query.objectIds.toList()
            )
        ) { ots ->
            if (ots == null || ots.isEmpty()) {
                Entity(ots, true)
            } else {
                val shouldFetch = ots.any { it.shouldFetch }
                Entity(ots, shouldFetch)
            }
        }
    }

    fun insertObjectTopicRelations(
        query: ObjectTopicRelationsQuery,
        objectTopicRelations: List<ObjectTopicRelation>
    ) {
        // A query with no object ids replaces the whole table: all relations are deleted before
        // the new ones are inserted. A query with object ids only adds or overwrites rows.
        db.runInTransaction {
            if (query.objectIds.isEmpty()) {
                conversationDao.deleteAllObjectTopicRelations()
            }
            conversationDao.insertObjectTopicRelations(objectTopicRelations)
        }
    }

    fun getEditorMessageAndAttachments(topicId: String) =
        conversationDao.loadEditorMessageAndAttachments(topicId)

    fun saveEditorMessageAndAttachments(item: EditorMessageAndAttachments) {
        db.runInTransaction {
            saveEditorMessageAndAttachmentsWithoutTransaction(item)
        }
    }

    /**
     * Deleting the topic's editor attachments first makes this a replace, so attachments removed
     * from the draft do not linger.
     */
    private fun saveEditorMessageAndAttachmentsWithoutTransaction(item: EditorMessageAndAttachments) {
        conversationDao.deleteEditorMessageAttachmentByTopicId(item.message.topicId)
        conversationDao.insertEditorMessage(item.message)
        item.attachments?.forEach { conversationDao.insertEditorMessageAttachment(it) }
    }

    fun removeEditorMessage(topicId: String) {
        db.runInTransaction {
            conversationDao.deleteEditorMessage(topicId)
        }
    }

    /**
     * When the item has no message, the stored editor message for the topic is deleted, so the
     * saved draft matches the item.
     */
    fun saveEditorTopic(item: EditorTopicAndMessageWithAttachment) {
        db.runInTransaction {
            conversationDao.insertEditorTopic(item.topic)
            item.message?.let {
                saveEditorMessageAndAttachmentsWithoutTransaction(it)
            } ?: conversationDao.deleteEditorMessage(item.topic.topicId)

        }
    }

    /**
     * Removes the draft topic and its message together in one transaction.
     */
    fun removeEditorTopic(topicId: String) {
        db.runInTransaction {
            conversationDao.deleteEditorTopic(topicId)
            conversationDao.deleteEditorMessage(topicId)
        }
    }

    fun getEditorTopic(
        organizationId: String,
        receiverOrganizationId: String,
        relatedObjectId: String?
    ): LiveData<EditorTopicAndMessageWithAttachment?> {
        return conversationDao.loadEditorTopicAndMessageWithAttachments(
            organizationId,
            receiverOrganizationId,
            relatedObjectId
        )
    }

    /**
     * TOPIC
     */
    fun loadTopic(topicId: String): LiveData<Entity<Topic>?> {
        // A missing topic maps to null, not to an Entity. Otherwise shouldFetch comes from the
        // topic row.
        return Transformations.map(conversationDao.loadTopic(topicId)) {
            it?.let { Entity(it, it.shouldFetch) }
        }
    }

    fun getTopic(topicId: String): Topic? {
        return conversationDao.getTopic(topicId)
    }

    /**
     * CONVERSATION
     */
    fun getConversationsPaged(queryId: String): LiveData<Entity<List<Conversation>>> {
        // When the stored paging result changes, switchMap drops the old conversation source and
        // loads the conversations for the new result ids. A missing paging result gives
        // AbsentLiveData. shouldFetch is taken from the paging result, not from the conversation
        // rows.
        return Transformations.switchMap(conversationDao.queryConversationsPaged(queryId)) { pagingResult ->
            if (pagingResult == null) {
                AbsentLiveData.create()
            } else {
                Transformations.map(conversationDao.loadOrdered(pagingResult.resultIds)) { conversations ->
                    Entity(conversations, pagingResult.shouldFetch)
                }
            }
        }
    }

    fun getConversationsPagingResult(queryId: String): LiveData<ConversationsQueryPagingResult> {
        return conversationDao.queryConversationsPaged(queryId)
    }

    fun insertConversationsPaged(
        query: Query,
        conversations: Collection<Conversation>,
        pagingResult: ConversationsQueryPagingResult
    ) {
        // Rebuilds the paging result with the given query and shouldFetch false, so the stored
        // page counts as fresh; ids, next page and total count come from the given result.
        val queryPagingResult =
            ConversationsQueryPagingResult(
                query,
                pagingResult.resultIds,
                pagingResult.next,
                pagingResult.totalCount,
                shouldFetch = false
            )
        db.runInTransaction {
            insertConversationsPagedWithoutTransaction(queryPagingResult, conversations)
        }
    }

    fun insertConversationsPaged(
        query: Query,
        item: PagingList<Conversation>
    ) {
        // Result ids follow the order of item.items, and loadOrdered reads the conversations back
        // in that order.
        val resultIds = item.items.map { it.itemId }
        val queryPagingResult =
            ConversationsQueryPagingResult(
                query,
                resultIds,
                item.nextPage,
                item.allCount,
                shouldFetch = false
            )
        db.runInTransaction {
            insertConversationsPagedWithoutTransaction(queryPagingResult, item.items)
        }
    }

    private fun insertConversationsPagedWithoutTransaction(
        queryPagingResult: ConversationsQueryPagingResult,
        conversations: Collection<Conversation>
    ) {
        // Stores the conversation rows, then the page result for the query through the DAO.
        conversationDao.insert(conversations.toList())
        conversationDao.insertPageResultAndClearSearchQueriesWithoutTransaction(
            queryPagingResult
        )
        // Saves an organization color for each conversation with a non-blank partnerId and a color
        // number. For example, of two conversations where one has a null color, only one color row
        // is written.
        organizationDao.insertColors(
            conversations.mapNotNull {
                val companyId = it.partnerId
                val randomColorNumber = it.randomColorNumber
                if (companyId.isNotBlank() && randomColorNumber != null) {
                    OrganizationColor(
                        organizationId = companyId,
                        randomColorNumber = randomColorNumber
                    )
                } else null
            }
        )
    }

    fun replaceConversationsPaged(
        query: Query,
        item: PagingList<Conversation>
    ) {
        val resultIds = item.items.map { it.itemId }
        val queryPagingResult =
            ConversationsQueryPagingResult(
                query,
                resultIds,
                item.nextPage,
                item.allCount,
                shouldFetch = false
            )
        db.runInTransaction {
            // Deleting the old paging result first means the new page stands alone instead of
            // being added to what was stored.
            conversationDao.deleteQueryPagingResult(query.queryId)
            insertConversationsPagedWithoutTransaction(queryPagingResult, item.items)
        }
    }

    fun insertTopics(queryId: String, item: List<Topic>) {
        // Result ids keep the order of the given list, and the result is marked fresh with
        // shouldFetch false.
        val queryResult =
            TopicsQueryResult(
                queryId,
                item.map { it.id },
                shouldFetch = false
            )
        db.runInTransaction {
            insertTopicsWithoutTransaction(queryResult, item)
        }
    }

    fun replaceTopics(queryId: String, item: List<Topic>) {
        val queryResult =
            TopicsQueryResult(
                queryId,
                item.map { it.id },
                shouldFetch = false
            )
        db.runInTransaction {
            // Removes the stored result for the query id before writing the new topics and result.
            conversationDao.deleteTopicsQueryResult(queryId)
            insertTopicsWithoutTransaction(queryResult, item)
        }
    }

    private fun insertTopicsWithoutTransaction(
        queryResult: TopicsQueryResult,
        topics: List<Topic>
    ) {
        conversationDao.insertTopics(topics)
        conversationDao.insertTopicsQueryResult(queryResult)
    }

    fun getTopics(queryId: String): LiveData<Entity<List<Topic>>> {
        // Same pattern as getConversationsPaged: a missing query result gives AbsentLiveData,
        // otherwise the topics are loaded in result-id order and tagged with the result's
        // shouldFetch.
        return Transformations.switchMap(conversationDao.queryTopics(queryId)) { queryResult ->
            if (queryResult == null) {
                AbsentLiveData.create()
            } else {
                Transformations.map(conversationDao.loadTopicsOrdered(queryResult.resultIds)) { topics ->
                    Entity(topics, queryResult.shouldFetch)
                }
            }
        }
    }

    /**
     * Writes the new title to both the topic and its conversation, then flags only the
     * conversation queries that depend on titles.
     */
    fun setTopicTitle(request: TopicSetTitleRequest) {
        db.runInTransaction {
            conversationDao.setTopicTitle(request.topicId, request.title)
            conversationDao.updateConversation(request.topicId, request.title)
            setShouldFetchOnTopicTitleChangeWithoutTransaction()
        }
    }

    fun setTopicCircles(request: TopicSetCirclesRequest) {
        db.runInTransaction {
            // Does nothing when the topic is not cached, and no queries are flagged then.
            // Otherwise the row is read, its circleIds changed and written back in the same
            // transaction.
            conversationDao.getTopic(request.topicId)?.let {
                it.circleIds = request.circleIds
                conversationDao.setTopicCircleIds(it)
                setShouldFetchOnTopicCirclesChangeWithoutTransaction()
            }
        }
    }

    /**
     * Marks the topic read and flags the unread counts. Among the conversation queries, only those
     * with a read-state filter are marked stale, since only their membership can change.
     */
    fun setTopicRead(request: TopicSetReadRequest) {
        db.runInTransaction {
            conversationDao.setTopicRead(request.topicId)
            conversationDao.setConversationsUnreadCountShouldFetch()
            val queryIds = mutableListOf<String>()
            conversationDao.getConversationsQueryResults()?.forEach { queryResult ->
                val conversationQuery = ConversationsQuery.fromJson(queryResult.query.queryJson)
                if (conversationQuery.hasReadStateFilter()) {
                    queryIds.add(conversationQuery.id)
                }
            }
            if (queryIds.isNotEmpty()) {
                conversationDao.setConversationsShouldFetch(queryIds)
            }
        }
    }

    /**
     * Archiving stores the current time and unarchiving stores null. The conversation, the topic
     * and the topic lists are then marked for refetch.
     */
    fun setTopicArchived(request: TopicSetArchivedRequest) {
        db.runInTransaction {
            conversationDao.setConversationArchived(
                request.topicId,
                if (request.isArchived) DateUtils.getNow() else null
            )
            conversationDao.setConversationShouldFetch(request.topicId)
            conversationDao.setTopicShouldFetch(request.topicId)
            conversationDao.setTopicsShouldFetch()
        }
    }

    /**
     * Only stores the archived time or null; it sets no refetch flags.
     */
    fun setTopicArchivedTemp(request: TopicSetArchivedRequest) {
        db.runInTransaction {
            conversationDao.setConversationArchived(
                request.topicId,
                if (request.isArchived) DateUtils.getNow() else null
            )
        }
    }

    /**
     * Stores the current time when deleted is true and null otherwise; it sets no refetch flags.
     */
    fun setTopicDeletedTemp(request: TopicDeleteRequest, deleted: Boolean) {
        db.runInTransaction {
            conversationDao.setConversationDeleted(
                request.topicId,
                if (deleted) DateUtils.getNow() else null
            )
        }
    }

    /**
     * Removes the topic, its editor draft and its conversation in one transaction, then flags the
     * unread counts.
     */
    fun deleteTopic(request: TopicDeleteRequest) {
        db.runInTransaction {
            conversationDao.deleteTopic(request.topicId)
            conversationDao.deleteEditorTopicAndMessageWithoutTransaction(request.topicId)
            conversationDao.deleteConversation(request.topicId)
            conversationDao.setConversationsUnreadCountShouldFetch()
        }
    }
}
