/*
 * Room data access for the conversation feature: conversation list rows, topics, messages with
 * attachments, attachment action states, editor drafts, pending send rows, topic events and cached
 * query results. Most members are single SQL statements that Room generates. The concrete methods
 * combine the protected queries through LiveData switchMap and map to copy member or organization
 * colors onto rows, to reorder rows by a caller's id list, or to pair an editor topic with its
 * draft. The methods named WithoutTransaction run several statements with no @Transaction, so a
 * caller must open one for them to be atomic. The shouldFetch setters write 1 into cached rows so
 * that the next load refetches them.
 */
package com.calvelio.oneclick.conversation.kotlin.db

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.calvelio.oneclick.common.architecture.android.data.AbsentLiveData
import com.calvelio.oneclick.common.architecture.android.data.ImmutableLiveData
import com.calvelio.oneclick.conversation.kotlin.db.model.Conversation
import com.calvelio.oneclick.conversation.kotlin.db.model.ConversationsQueryPagingResult
import com.calvelio.oneclick.conversation.kotlin.db.model.ConversationsUnreadCount
import com.calvelio.oneclick.conversation.kotlin.db.model.EditorMessage
import com.calvelio.oneclick.conversation.kotlin.db.model.EditorMessageAndAttachments
import com.calvelio.oneclick.conversation.kotlin.db.model.EditorMessageAttachment
import com.calvelio.oneclick.conversation.kotlin.db.model.EditorTopic
import com.calvelio.oneclick.conversation.kotlin.db.model.EditorTopicAndMessageWithAttachment
import com.calvelio.oneclick.conversation.kotlin.db.model.Message
import com.calvelio.oneclick.conversation.kotlin.db.model.MessageAndAttachments
import com.calvelio.oneclick.conversation.kotlin.db.model.MessageAttachment
import com.calvelio.oneclick.conversation.kotlin.db.model.MessageAttachmentActionState
import com.calvelio.oneclick.conversation.kotlin.db.model.MessageUpdateContentState
import com.calvelio.oneclick.conversation.kotlin.db.model.ObjectTopicRelation
import com.calvelio.oneclick.conversation.kotlin.db.model.SendMessage
import com.calvelio.oneclick.conversation.kotlin.db.model.SendMessageAndAttachments
import com.calvelio.oneclick.conversation.kotlin.db.model.Topic
import com.calvelio.oneclick.conversation.kotlin.db.model.TopicAttachmentsActionState
import com.calvelio.oneclick.conversation.kotlin.db.model.TopicEvent
import com.calvelio.oneclick.conversation.kotlin.db.model.TopicsQueryResult
import com.calvelio.oneclick.conversation.kotlin.db.model.UploadMessageAttachment
import com.calvelio.oneclick.db.model.AttachmentActionStateType
import com.calvelio.oneclick.networkmember.kotlin.db.model.MemberColor
import com.calvelio.oneclick.organization.db.model.OrganizationColor
import java.util.Date

@Dao
abstract class ConversationDao {

    /**
     * REPLACE: a conversation whose key already exists is deleted and written again with the new
     * values.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(conversations: List<Conversation>)

    /**
     * Returns the number of rows changed, so 0 means no conversation exists for topicId.
     */
    @Query(""" UPDATE conversation SET title = :title WHERE topicId = :topicId """)
    abstract fun updateConversation(topicId: String, title: String): Int

    /**
     * Passing null writes NULL, which clears the archived mark; the Int result counts the changed
     * rows, as in updateConversation.
     */
    @Query(""" UPDATE conversation SET archivedOnByMe = :archivedOnByMe WHERE topicId = :topicId """)
    abstract fun setConversationArchived(topicId: String, archivedOnByMe: Date?): Int

    /**
     * Same pattern as setConversationArchived: null clears the mark and the result counts changed
     * rows.
     */
    @Query(""" UPDATE conversation SET deletedOnByMe = :deletedOnByMe WHERE topicId = :topicId """)
    abstract fun setConversationDeleted(topicId: String, deletedOnByMe: Date?): Int

    @Query(""" DELETE FROM conversation WHERE topicId = :topicId """)
    abstract fun deleteConversation(topicId: String)

    /**
     * Links the draft of a topic to a send attempt; the sendId-keyed deletes and
     * setEditorMessageCancelling below find the draft by this value.
     */
    @Query("UPDATE editor_message SET sendId = :sendId WHERE topicId = :topicId")
    abstract fun setEditorMessageSendId(topicId: String, sendId: String)

    /**
     * Keyed by sendId, so it only reaches a draft after setEditorMessageSendId has stored that id
     * on it.
     */
    @Query("UPDATE editor_message SET cancelling = :cancelling WHERE sendId = :sendId")
    abstract fun setEditorMessageCancelling(sendId: String, cancelling: Boolean)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertTopics(topics: List<Topic>)

    /**
     * IGNORE: when the topic already exists the stored row is kept and this call changes nothing.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    protected abstract fun insertTopic(topic: Topic)

    fun insertTopicAndObjectRelationWithoutTransaction(topic: Topic) {
        insertTopic(topic)
        val relatedObjectId = topic.relatedObjectId
        if (!relatedObjectId.isNullOrBlank()) {
            insertObjectTopicRelation(ObjectTopicRelation(relatedObjectId, true, false))
        }
    }

    @Query("SELECT * FROM topic WHERE id = :topicId")
    abstract fun getTopic(topicId: String): Topic

    /**
     * LiveData form of getTopic; Room queries it again whenever the topic table changes.
     */
    @Query("SELECT * FROM topic WHERE id = :topicId")
    abstract fun loadTopic(topicId: String): LiveData<Topic>

    @Query("DELETE FROM topic WHERE id = :topicId")
    abstract fun deleteTopic(topicId: String)

    /**
     * REPLACE: one state row per key, so a later state for the same key supersedes the earlier
     * one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(messageUpdateContentState: MessageUpdateContentState)

    /**
     * Changes only the stored content column; the other columns of the message row keep their
     * values.
     */
    @Query("""
           UPDATE message
           SET
           content = :content
           WHERE id = :messageId
           """)
    abstract fun setMessageContent(messageId: String, content: String)

    @Transaction
    @Query("SELECT * FROM message WHERE id = :messageId")
    protected abstract fun loadMessageAndAttachments(messageId: String): LiveData<MessageAndAttachments?>

    @Transaction
    @Query("SELECT * FROM message WHERE id = :messageId")
    abstract fun getMessage(messageId: String): MessageAndAttachments?

    fun loadMessageAndAttachmentsWithColor(messageId: String): LiveData<MessageAndAttachments?> {
        // Each emission of the message switches to a new color query for its author. A missing
        // message yields AbsentLiveData and no color lookup runs. When no member_color row
        // matches, randomColorNumber is set to null. The color is written onto the emitted object
        // itself, so observers see the same instance with the field filled in.
        return loadMessageAndAttachments(messageId).switchMap { attachments ->
            when (attachments) {
                null -> AbsentLiveData.create()
                else -> loadMemberColor(attachments.message.authorId)
                    .map {
                        attachments.message.randomColorNumber = it?.randomColorNumber
                        attachments
                    }
            }
        }
    }

    /**
     * Removes every message of the topic in one statement.
     */
    @Transaction
    @Query("DELETE FROM message WHERE topicId = :topicId")
    abstract fun deleteMessages(topicId: String)

    /**
     * REPLACE: a message fetched or received again overwrites the stored row (its attachment rows
     * go with it by cascade and are written again by the caller).
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertMessage(message: Message)

    /**
     * REPLACE per attachment key, so writing the same set again overwrites rows rather than
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAttachments(attachments: Set<MessageAttachment>)

    @Query("DELETE FROM attachment WHERE id = :attachmentId")
    abstract fun deleteAttachment(attachmentId: String)

    /**
     * States reach a topic in two ways: through an attachment row of the topic that shares their
     * messageId, or through their own topicId column. UNION merges both sets and drops duplicate
     * rows, so a state found both ways appears once.
     */
    @Query(value = "SELECT * FROM (" +
            "    SELECT message_attachment_state.* FROM message_attachment_state " +
            "    INNER JOIN attachment ON message_attachment_state.messageId = attachment.messageId " +
            "    WHERE attachment.topicId = :topicId " +
            "    UNION " +
            "    SELECT message_attachment_state.* FROM message_attachment_state " +
            "    WHERE message_attachment_state.topicId = :topicId" +
            ")")
    /**
     * Observers are notified when message_attachment_state or attachment changes, because both
     * tables are read.
     */
    abstract fun loadAttachmentActionStates(topicId: String): LiveData<List<MessageAttachmentActionState>>

    @Query("DELETE FROM message_attachment_state WHERE attachmentId = :attachmentId")
    abstract fun deleteAttachmentActionState(attachmentId: String)

    /**
     * The subquery gathers attachmentIds of the given type by the same two routes as
     * loadAttachmentActionStates; the outer DELETE then removes the state rows that carry those
     * ids.
     */
    @Query(value = "DELETE FROM message_attachment_state " +
            "WHERE attachmentId IN (SELECT attachmentId FROM message_attachment_state " +
            "    INNER JOIN attachment ON message_attachment_state.messageId = attachment.messageId " +
            "    WHERE attachment.topicId = :topicId " +
            "    AND message_attachment_state.type = :actionStateType " +
            "    UNION " +
            "    SELECT attachmentId FROM message_attachment_state " +
            "    WHERE message_attachment_state.topicId = :topicId " +
            "    AND message_attachment_state.type = :actionStateType)")
    /**
     * Used after an action of one type ends for a whole topic, leaving states of other types in
     * the subquery untouched.
     */
    abstract fun deleteAttachmentActionStates(topicId: String, actionStateType: AttachmentActionStateType)

    /**
     * REPLACE: the state of an attachment is written again as its action progresses.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(attachmentActionState: MessageAttachmentActionState)


    @Transaction
    @Query("SELECT * FROM message WHERE topicId = :topicId ORDER BY sent DESC")
    protected abstract fun loadMessagesAndAttachments(topicId: String): LiveData<List<MessageAndAttachments>?>

    /**
     * Author ids are made distinct before the IN query, so ten messages from two authors ask for
     * two colors. The color query is replaced each time the message list changes, and its result
     * is copied onto the messages through appendMemberColors.
     */
    fun loadMessagesAndAttachmentsWithColor(topicId: String): LiveData<List<MessageAndAttachments>?> {
        return loadMessagesAndAttachments(topicId).switchMap { messageList ->
            when (messageList) {
                null -> AbsentLiveData.create()
                else -> loadMemberColor(messageList.map { it.message.authorId }.distinct())
                    .map {
                        // Fills the fields in place; the list emitted is the same one received
                        // from Room.
                        appendMemberColors(messageList, it)
                        messageList
                    }
            }
        }
    }

    /**
     * Linear search of colors for each message. An author with no color row, or a null color list,
     * leaves randomColorNumber null and clears any value set earlier.
     */
    private fun appendMemberColors(messages: List<MessageAndAttachments>, colors: List<MemberColor>?) {
        messages.forEach {
            // firstOrNull takes the first matching color if memberId repeats.
            val memberColor: MemberColor? = colors?.firstOrNull { color -> color.memberId == it.message.authorId }
            it.message.randomColorNumber = memberColor?.randomColorNumber
        }
    }

    /**
     * Built on the colored list, so the kept messages already carry their author color. A message
     * is kept only when its attachments are neither null nor empty; order stays newest first.
     */
    fun loadOnlyMessagesWithAttachments(topicId: String): LiveData<List<MessageAndAttachments>?> {
        return loadMessagesAndAttachmentsWithColor(topicId).switchMap {
            when (it) {
                // A null list passes through as AbsentLiveData instead of an empty filtered list.
                null -> AbsentLiveData.create()
                else -> ImmutableLiveData(
                        it.filter { message -> !message.attachments.isNullOrEmpty() }
                        .toList())
            }
        }
    }

    /**
     * Single-author form used by loadMessageAndAttachmentsWithColor; the list overload below
     * serves whole topics.
     */
    @Query("SELECT * FROM member_color WHERE memberId = :memberId")
    protected abstract fun loadMemberColor(memberId: String): LiveData<MemberColor?>

    @Query("SELECT * FROM member_color WHERE memberId IN (:memberIds)")
    protected abstract fun loadMemberColor(memberIds: List<String>): LiveData<List<MemberColor>>

    @Update
    abstract fun setTopicCircleIds(topic: Topic): Int

    @Query(""" UPDATE topic SET title = :title WHERE id = :topicId""")
    abstract fun setTopicTitle(topicId: String, title: String): Int

    /**
     * Marks every conversation row; the overload below marks paging results in
     * conversations_paging_result, a different table.
     */
    @Query("UPDATE conversation SET shouldFetch = 1")
    abstract fun setConversationsShouldFetch()

    /**
     * An empty queryIds list matches no row and changes nothing.
     */
    @Query("UPDATE conversations_paging_result SET shouldFetch = 1 WHERE queryId IN (:queryIds)")
    abstract fun setConversationsShouldFetch(queryIds: List<String>)

    @Query("UPDATE conversation SET shouldFetch = 1 WHERE topicId = :topicId")
    abstract fun setConversationShouldFetch(topicId: String)

    /**
     * Marks every cached topics query, regardless of queryId.
     */
    @Query("UPDATE topics_query_result SET shouldFetch = 1")
    abstract fun setTopicsShouldFetch()

    @Query("UPDATE topic SET shouldFetch = 1 WHERE id = :topicId")
    abstract fun setTopicShouldFetch(topicId: String)

    /**
     * An empty objectIds list matches no row.
     */
    @Query(""" UPDATE object_topic_relation SET shouldFetch = 1 WHERE objectId IN (:objectIds)""")
    abstract fun setObjectTopicRelationsShouldFetch(objectIds: List<String>)

    @Query("UPDATE message SET shouldFetch = 1 WHERE id = :messageId")
    abstract fun setMessageShouldFetch(messageId: String)

    /**
     * Marks all messages of a topic at once; setMessageShouldFetch marks a single message by id.
     */
    @Query("UPDATE message SET shouldFetch = 1 WHERE topicId = :topicId")
    abstract fun setMessagesShouldFetch(topicId: String)

    /**
     * Reading a topic resets both topic flags and the unread count together in one statement.
     */
    @Query(""" UPDATE topic
               SET
               circleTopic = 0,
               twoTwoTwoTopic = 0,
               unreadCount = 0
               WHERE id = :topicId""")
    /**
     * Returns the number of changed rows, 0 when the topic is not stored.
     */
    abstract fun setTopicRead(topicId: String): Int

    @Query("SELECT * FROM conversations_unread_count WHERE queryId = :queryId")
    abstract fun loadConversationsUnreadCount(queryId: String): LiveData<ConversationsUnreadCount?>

    /**
     * REPLACE keeps at most one count row per key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertConversationsUnreadCount(item: ConversationsUnreadCount)

    /**
     * Marks all unread-count rows, for every queryId.
     */
    @Query("UPDATE conversations_unread_count SET shouldFetch = 1")
    abstract fun setConversationsUnreadCountShouldFetch()

    @Query("DELETE FROM send_message WHERE sendId = :sendId")
    abstract fun deleteSendMessageBySendId(sendId: String)

    @Query("DELETE FROM editor_message WHERE sendId = :sendId")
    abstract fun deleteEditorMessageBySendId(sendId: String)

    /**
     * Returns null when no draft carries this sendId.
     */
    @Query("SELECT topicId FROM editor_message WHERE sendId = :sendId")
    protected abstract fun getEditorTopicIdBySendId(sendId: String): String?

    fun deleteEditorTopicAndMessageBySendIdWithoutTransaction(sendId: String) {
        // The topicId is read before the draft is deleted, because the lookup reads
        // editor_message; deleting first would lose the id and leave the editor_topic row behind.
        // When no draft matches, only the sendId delete runs and it removes nothing.
        val topicId = getEditorTopicIdBySendId(sendId)
        if (topicId != null) {
            deleteEditorTopic(topicId)
        }
        deleteEditorMessageBySendId(sendId)
    }

    /**
     * Removes the topic and its draft but not editor_message_attachment rows, which
     * deleteEditorMessageAttachmentByTopicId removes.
     */
    fun deleteEditorTopicAndMessageWithoutTransaction(topicId: String) {
        deleteEditorTopic(topicId)
        deleteEditorMessage(topicId)
    }

    @Query("DELETE FROM editor_message_attachment WHERE topicId = :topicId")
    abstract fun deleteEditorMessageAttachmentByTopicId(topicId: String)

    @Query("DELETE FROM editor_message WHERE topicId = :topicId")
    abstract fun deleteEditorMessage(topicId: String)

    @Query("DELETE FROM editor_topic WHERE topicId = :topicId")
    abstract fun deleteEditorTopic(topicId: String)

    /**
     * Content update states live in send_message, keyed here by messageId.
     */
    @Query("DELETE FROM send_message WHERE messageId = :messageId")
    abstract fun deleteUpdateMessageContentState(messageId: String)

    /**
     * Removes every send_message row for a message of the topic, whatever its type.
     */
    @Query("DELETE FROM send_message WHERE messageId IN (SELECT id FROM message WHERE topicId = :topicId)")
    abstract fun deleteMessageUpdateContentStates(topicId: String)

    /**
     * Same as deleteMessageUpdateContentStates but limited to rows whose type column is 0. The
     * message subquery only sees messages still stored, so it must run before deleteMessages for
     * the same topic.
     */
    @Query("DELETE FROM send_message WHERE messageId IN (SELECT id FROM message WHERE topicId = :topicId) AND type = 0")
    abstract fun deleteUpdateMessageContentStates(topicId: String)

    @Query("SELECT * FROM conversations_paging_result")
    abstract fun getConversationsQueryResults(): List<ConversationsQueryPagingResult>

    /**
     * SQL equality with NULL is never true, so a null queryId matches no row.
     */
    @Query("SELECT * FROM conversations_paging_result WHERE queryId = :queryId")
    abstract fun queryConversationsPaged(queryId: String?): LiveData<ConversationsQueryPagingResult>

    fun insertPageResultAndClearSearchQueriesWithoutTransaction(result: ConversationsQueryPagingResult) {
        deleteSearchQueryPagingResult()
        insertPageResult(result)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract fun insertPageResult(result: ConversationsQueryPagingResult)

    /**
     * Rows whose order_bmProductId starts with isSearchQuery are deleted. SQLite LIKE ignores ASCII
     * case and % matches any suffix. A row whose order_bmProductId is NULL is kept, because
     * LIKE on NULL is not true.
     */
    @Query("DELETE FROM conversations_paging_result WHERE order_bmProductId LIKE 'isSearchQuery%'")
    protected abstract fun deleteSearchQueryPagingResult()

    /**
     * Deletes the paging result of one query only.
     */
    @Query("DELETE FROM conversations_paging_result WHERE queryId = :queryId")
    abstract fun deleteQueryPagingResult(queryId: String)

    // Returns the conversations sorted in the order of the given ids.
    fun loadOrdered(conversationIds: List<String>): LiveData<List<Conversation>> {
        // Maps each id to its position, for example [c, a, b] gives {c=0, a=1, b=2}. An id listed
        // twice keeps its last index.
        val order = conversationIds.withIndex().associate { (index, value) -> value to index }

        return loadConversationsWithColorById(conversationIds).map { conversations ->
            conversations.toMutableList().apply {
                // Rows come back from Room in table order and are sorted here by itemId. A row
                // whose itemId is not in the map gets 0 and sorts with the first entry; sortBy is
                // stable, so ties keep the order Room gave.
                sortBy { order[it.itemId] ?: 0 }
            }
        }
    }

    /**
     * Same pattern as the member colors, keyed by partnerId: distinct partner ids feed one IN
     * query, and the colors are copied onto the conversations.
     */
    private fun loadConversationsWithColorById(conversationIds: List<String>): LiveData<List<Conversation>> {
        return loadConversationsById(conversationIds).switchMap { conversations ->
            when (conversations) {
                null -> AbsentLiveData.create()
                else -> loadOrganizationColor(conversations.map { it.partnerId }.distinct())
                    .map {
                        appendColors(conversations, it)
                        conversations
                    }
            }

        }
    }

    @Query("SELECT * FROM conversation WHERE topicId IN (:conversationIds)")
    protected abstract fun loadConversationsById(conversationIds: List<String>): LiveData<List<Conversation>>

    @Query("SELECT * FROM organization_color WHERE organizationId IN (:organizationIds)")
    protected abstract fun loadOrganizationColor(organizationIds: List<String>): LiveData<List<OrganizationColor>>

    /**
     * A partner with no organization_color row, or a null color list, sets randomColorNumber to
     * null.
     */
    private fun appendColors(conversations: List<Conversation>, colors: List<OrganizationColor>?) {
        conversations.forEach {
            val organizationColor: OrganizationColor? = colors?.firstOrNull { color -> color.organizationId == it.partnerId }
            it.randomColorNumber = organizationColor?.randomColorNumber
        }
    }

    private fun loadEditorTopic(
        initiatorOrganizationId: String,
        receiverOrganizationId: String,
        relatedObjectId: String?
    ): LiveData<EditorTopic?> {
        // SQL equality with NULL is never true, so a null or empty relatedObjectId selects the
        // query that tests IS NULL. An empty string therefore finds a topic stored with NULL, not
        // one stored with an empty string.
        return if (relatedObjectId.isNullOrEmpty()) {
            loadEditorTopicWithoutRelation(
                initiatorOrganizationId,
                receiverOrganizationId
            )
        } else {
            loadEditorTopicWithRelation(
                initiatorOrganizationId,
                receiverOrganizationId,
                relatedObjectId
            )
        }
    }

    /**
     * Nested switchMap: a new topic restarts the draft query for that topicId. A missing topic
     * yields AbsentLiveData. The draft may be null and is still wrapped in a new ImmutableLiveData
     * with the topic on each emission.
     */
    fun loadEditorTopicAndMessageWithAttachments(
        initiatorOrganizationId: String,
        receiverOrganizationId: String,
        relatedObjectId: String?
    ): LiveData<EditorTopicAndMessageWithAttachment?> {
        return loadEditorTopic(
            initiatorOrganizationId,
            receiverOrganizationId,
            relatedObjectId
        ).switchMap { topic ->
            when (topic) {
                null -> AbsentLiveData.create()
                else -> loadEditorMessageAndAttachments(topic.topicId)
                    .switchMap { message ->
                        val topicMessage = EditorTopicAndMessageWithAttachment(topic, message)
                        // A new wrapper for each draft emission; switchMap drops the previous
                        // wrapper.
                        ImmutableLiveData(topicMessage)
                    }
            }
        }
    }

    @Query("""SELECT * FROM editor_topic
                WHERE initiatorOrganizationId = :initiatorOrganizationId 
                AND receiverOrganizationId = :receiverOrganizationId
                AND relatedObjectId = :relatedObjectId""")
    protected abstract fun loadEditorTopicWithRelation(
        initiatorOrganizationId: String,
        receiverOrganizationId: String,
        relatedObjectId: String
    ): LiveData<EditorTopic?>

    @Query("""SELECT * FROM editor_topic
                WHERE initiatorOrganizationId = :initiatorOrganizationId 
                AND receiverOrganizationId = :receiverOrganizationId
                AND relatedObjectId IS NULL""")
    protected abstract fun loadEditorTopicWithoutRelation(
        initiatorOrganizationId: String,
        receiverOrganizationId: String
    ): LiveData<EditorTopic?>

    /**
     * LEFT JOIN keeps the draft row even when it has no attachments. No draft row for the topic
     * gives null.
     */
    @Query("""select *
               from editor_message
               left join editor_message_attachment on editor_message.topicId = editor_message_attachment.topicId
               where editor_message.topicId = :topicId""")
    abstract fun loadEditorMessageAndAttachments(topicId: String): LiveData<EditorMessageAndAttachments?>

    /**
     * REPLACE: saving a draft again overwrites the stored draft with the same key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertEditorMessage(message: EditorMessage)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertEditorTopic(topic: EditorTopic)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertEditorMessageAttachment(messageAttachment: EditorMessageAttachment)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(sendMessage: SendMessage)

    /**
     * Clears every relation row; deleteObjectTopicRelationsById removes only some.
     */
    @Query("DELETE FROM object_topic_relation")
    abstract fun deleteAllObjectTopicRelations()

    @Query("DELETE FROM object_topic_relation WHERE objectId IN (:objectIds)")
    abstract fun deleteObjectTopicRelationsById(objectIds: List<String>)

    /**
     * REPLACE, so the flags of an existing relation are overwritten with the new ones.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertObjectTopicRelation(objectTopicRelation: ObjectTopicRelation)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertObjectTopicRelations(objectTopicRelation: List<ObjectTopicRelation>)

    @Query("SELECT * FROM object_topic_relation WHERE objectId IN(:objectIds)")
    abstract fun loadObjectTopicRelationsById(objectIds: List<String>): LiveData<List<ObjectTopicRelation>>

    // Returns the topics sorted in the order of the given ids.
    fun loadTopicsOrdered(topicIds: List<String>): LiveData<List<Topic>> {
        // Same ordering as loadOrdered, keyed by topic id; ids that are not found get 0 and sort
        // first.
        val order = topicIds.withIndex().associate { (index, value) -> value to index }

        return loadTopicsById(topicIds).map { topics ->
            topics.toMutableList().apply {
                sortBy {
                    order[it.id] ?: 0
                }
            }
        }
    }

    @Query("SELECT * FROM topic WHERE id IN(:topicIds)")
    protected abstract fun loadTopicsById(topicIds: List<String>): LiveData<List<Topic>>

    @Query("SELECT * FROM send_message WHERE sendId = :sendId")
    abstract fun getSendMessage(sendId: String): SendMessage

    @Query("SELECT * FROM send_message WHERE sendId = :sendId")
    abstract fun getSendMessageAndAttachments(sendId: String): SendMessageAndAttachments

    @Query("SELECT * FROM send_message WHERE sendId = :sendId")
    abstract fun loadSendMessage(sendId: String): LiveData<SendMessage>

    @Query("SELECT * FROM send_message WHERE sendId = :sendId")
    abstract fun loadSendMessageAndAttachments(sendId: String): LiveData<SendMessageAndAttachments>

    @Query("SELECT * FROM send_message where messageId = :messageId")
    abstract fun loadSendMessageByMessageId(messageId: String): LiveData<SendMessage>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertEvent(event: TopicEvent)

    @Query("SELECT * FROM topic_event where topicId = :topicId ORDER BY date DESC")
    abstract fun loadTopicEvents(topicId: String): LiveData<List<TopicEvent>>

    @Query("DELETE FROM topic_event where topicId = :topicId")
    abstract fun deleteTopicEvents(topicId: String)

    /**
     * The IS NOT NULL test keeps topics without a related object out of the result; isTemp narrows
     * it to temporary or stored topics.
     */
    @Query("SELECT * FROM topic WHERE initiatorOrganizationId = :initiatorOrganizationId and receiverOrganizationId =:receiverOrganizationId and relatedObjectId =:relatedObjectId and relatedObjectId is not null and isTemp = :isTemp")
    abstract fun loadTopic(initiatorOrganizationId: String, receiverOrganizationId: String, relatedObjectId: String, isTemp: Boolean): LiveData<Topic?>

    /**
     * relatedObjectId may be null here, but an equality test with NULL matches nothing, so a null
     * id always returns null.
     */
    @Query("SELECT * FROM topic WHERE initiatorOrganizationId = :initiatorOrganizationId and receiverOrganizationId =:receiverOrganizationId and relatedObjectId =:relatedObjectId and relatedObjectId is not null and isTemp = :isTemp")
    abstract fun getTopic(initiatorOrganizationId: String, receiverOrganizationId: String, relatedObjectId: String?, isTemp: Boolean): Topic?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(uploadMessageAttachment: UploadMessageAttachment)

    /**
     * REPLACE keeps one result row per key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertTopicsQueryResult(result: TopicsQueryResult)

    /**
     * Same SQL as findTopicsResult; both observe the same row.
     */
    @Query("SELECT * FROM topics_query_result WHERE queryId = :queryId")
    abstract fun queryTopics(queryId: String): LiveData<TopicsQueryResult?>

    @Query("SELECT * FROM topics_query_result WHERE queryId = :queryId")
    abstract fun findTopicsResult(queryId: String): LiveData<TopicsQueryResult?>

    @Query("DELETE FROM topics_query_result WHERE queryId = :queryId")
    abstract fun deleteTopicsQueryResult(queryId: String)

    /**
     * The increment runs inside SQL, so no value is read and written back in Kotlin; a missing
     * topic changes nothing.
     */
    @Query("UPDATE topic SET unreadCount = unreadCount + 1 WHERE id = :topicId")
    abstract fun incrementUnreadMessagesCount(topicId: String)

    /**
     * REPLACE keeps one state row per key for the topic-wide attachment action.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(topicAttachmentsActionState: TopicAttachmentsActionState)

    /**
     * Same two routes and UNION as the first loadAttachmentActionStates, with both halves limited
     * to one action type.
     */
    @Query(value = "SELECT * FROM (" +
            "    SELECT message_attachment_state.* FROM message_attachment_state " +
            "    INNER JOIN attachment ON message_attachment_state.messageId = attachment.messageId " +
            "    WHERE attachment.topicId = :topicId " +
            "    AND message_attachment_state.type = :actionStateType " +
            "    UNION " +
            "    SELECT message_attachment_state.* FROM message_attachment_state " +
            "    WHERE message_attachment_state.topicId = :topicId " +
            "    AND message_attachment_state.type = :actionStateType" +
            ")")
    abstract fun loadAttachmentActionStates(topicId: String, actionStateType: AttachmentActionStateType): LiveData<List<MessageAttachmentActionState>>

    /**
     * :topicId = topicId compares the same values as topicId = :topicId; returns null when no
     * state of that type exists.
     */
    @Query("SELECT * FROM topic_attachments_action_state WHERE :topicId = topicId AND type = :actionStateType")
    abstract fun getTopicAttachmentsActionState(topicId: String, actionStateType: AttachmentActionStateType): TopicAttachmentsActionState?

    @Query("SELECT * FROM topic_attachments_action_state WHERE :topicId = topicId AND type = :actionStateType")
    abstract fun loadTopicAttachmentsActionState(topicId: String, actionStateType: AttachmentActionStateType): LiveData<TopicAttachmentsActionState?>

    /**
     * Removes the topic-wide state of one type; per-attachment states go through
     * deleteAttachmentActionStates.
     */
    @Query("DELETE FROM topic_attachments_action_state WHERE :topicId = topicId AND type = :actionStateType")
    abstract fun deleteTopicAttachmentsActionState(topicId: String, actionStateType: AttachmentActionStateType)
}
