/*
 * Runs a batch delete of a topic's attachments as a LiveData that starts its work from the
 * constructor and posts ProgressResource updates. Work moves between the disk executor, which does
 * database writes and posting, and the main thread, where network LiveData sources are added to
 * and removed from the mediator. Each attachment delete is tracked on its own. After a message's
 * first successful delete, a single content update follows, but only if that message still needs
 * the note appended. Results gather in concurrent maps and sets shared by both threads. After each
 * result, saveAndPost reads them and posts either progress or the final outcome, then writes it to
 * the database.
 */
package com.calvelio.oneclick.conversation.kotlin.repository

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import com.calvelio.oneclick.R
import com.calvelio.oneclick.common.architecture.android.data.ProgressResource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiEmptyResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiErrorResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiSuccessResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.AppExecutors
import com.calvelio.oneclick.common.architecture.android.network.kotlin.logEvent
import com.calvelio.oneclick.common.diagnostics.EventProperties
import com.calvelio.oneclick.common.utils.DateUtils
import com.calvelio.oneclick.conversation.kotlin.datastore.ConversationStoreDb
import com.calvelio.oneclick.conversation.kotlin.datastore.ConversationStoreNetwork
import com.calvelio.oneclick.conversation.kotlin.db.model.MessageAttachmentActionState
import com.calvelio.oneclick.conversation.kotlin.db.model.MessageUpdateContentState
import com.calvelio.oneclick.conversation.kotlin.db.model.TopicAttachmentsActionState
import com.calvelio.oneclick.conversation.kotlin.model.AttachmentDeleteRequest
import com.calvelio.oneclick.conversation.kotlin.model.UpdateMessageContentRequest
import com.calvelio.oneclick.db.model.AttachmentActionStateType
import com.calvelio.oneclick.db.model.Progress
import com.calvelio.oneclick.db.model.ProgressState
import timber.log.Timber
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * Deletes a set of a topic's attachments, appends the "documents deleted" note to the affected
 * messages and posts the overall progress.
 */
class TopicAttachmentsDeleteLiveData(
    private val topicId: String,
    private val requests: Set<AttachmentDeleteRequest>,
    private val storeNetwork: ConversationStoreNetwork,
    private val storeDb: ConversationStoreDb,
    private val appExecutors: AppExecutors,
    private val applicationContext: Context
) : MediatorLiveData<ProgressResource<Unit>>() {

    /**
     * Kept as Long because the posted progress and the Progress records both take counts of this
     * type. An empty set gives 0, but startDelete then returns before posting anything.
     */
    private val totalSize = requests.size.toLong()
    /**
     * Raw delete responses keyed by attachment id. The outcome used for completion is held
     * separately in attachmentsSucceed and attachmentsError.
     */
    private val attachmentDeleteResults = ConcurrentHashMap<String, ApiResponse<Unit>>()
    /**
     * Raw content update responses keyed by message id, one per message at most.
     */
    private val messageUpdateResults = ConcurrentHashMap<String, ApiResponse<Unit>>()
    /**
     * Holds at most one content request per message id, all built before any network call. A
     * message's presence here decides whether saveAndPost waits for its content update.
     */
    private val contentUpdateRequests = ConcurrentHashMap<String, UpdateMessageContentRequest>()
    /**
     * Holds the messages whose content update has been started, so each message gets at most one
     * update.
     */
    private val messagesInUpdate = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())
    /**
     * Attachment ids whose delete returned a success or empty response. Its size plus the size of
     * attachmentsError counts the finished deletes.
     */
    private val attachmentsSucceed = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())
    /**
     * Failure cause per attachment id. Any entry makes the whole batch end in error.
     */
    private val attachmentsError = ConcurrentHashMap<String, Throwable>()
    /**
     * Message ids whose content update succeeded. Only these requests are handed to the final
     * database call as message updates.
     */
    private val contentUpdateSucceed = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())
    /**
     * Failure cause per message id for content updates. An entry also puts that message into
     * messagesToRevert in saveAndPost.
     */
    private val contentUpdateError = ConcurrentHashMap<String, Throwable>()

    /**
     * Work starts as soon as the object is constructed, whether or not anyone observes it.
     * MediatorLiveData only observes its added sources while it has active observers, so network
     * responses are delivered only then.
     */
    init {
        startDelete()
    }

    /**
     * Works in three phases on the disk executor. First it marks the topic action as in progress.
     * Then it builds one content request per message that still lacks the note. Finally it writes
     * each attachment's in-progress state and launches that attachment's delete on the main
     * thread. With an empty request set nothing is written or posted, so the LiveData holds no
     * value.
     */
    private fun startDelete() {
        if (requests.isEmpty()) return
        appExecutors.diskIO().execute {
            postValue(ProgressResource.inProgress(0, totalSize))
            storeDb.insertTopicAttachmentsActionState(
                TopicAttachmentsActionState(
                    topicId = topicId,
                    actionStateType = AttachmentActionStateType.DELETE,
                    progress = Progress(totalSize, 0, DateUtils.getTimestamp(), ProgressState.IN_PROGRESS, null)
                )
            )
            Timber.tag(TAG).d("insertTopicAttachmentsActionState: IN_PROGRESS")

            // The first request seen for a message decides its new content, using that request's
            // currentMessageContent. Later requests for the same message are skipped by the
            // containsKey check.
            for (request in requests) {
                val messageId = request.messageId

                val currentMessageContent = request.currentMessageContent
                if (checkAppendDeletedContent(currentMessageContent) && !contentUpdateRequests.containsKey(messageId)) {
                    val stringDeleted = applicationContext.getString(R.string.documents_deleted)
                    // Blank content is replaced by the note alone. Otherwise the note goes on a
                    // new line, so "Invoice" becomes "Invoice", a newline, then the note.
                    val newContent = if (currentMessageContent?.trim().isNullOrEmpty()) {
                        stringDeleted
                    } else {
                        "$currentMessageContent\n$stringDeleted"
                    }
                    contentUpdateRequests[messageId] = UpdateMessageContentRequest(
                        organizationId = request.organizationId,
                        memberId = request.memberId,
                        topicId = request.topicId,
                        messageId = messageId,
                        content = newContent
                    )
                }
            }

            // Every attachment gets an in-progress state row written before its own delete is
            // launched.
            for (deleteRequest in requests) {

                storeDb.insertAttachmentState(
                    MessageAttachmentActionState(
                        attachmentId = deleteRequest.attachmentId,
                        actionStateType = AttachmentActionStateType.DELETE,
                        topicId = deleteRequest.topicId,
                        messageId = deleteRequest.messageId,
                        progress = Progress(
                            totalSize = 1,
                            size = 0,
                            timestamp = DateUtils.getTimestamp(),
                            state = ProgressState.IN_PROGRESS,
                            error = null
                        )
                    )
                )

                // addSource and removeSource must be called on the main thread, so the network
                // LiveData is created and attached there.
                appExecutors.mainThread().execute {

                    val data = Transformations.map(storeNetwork.deleteAttachment(deleteRequest)) {
                        // The mapping only logs the response and passes it through unchanged.
                        it.logEvent(TAG, "Attachment_Delete")
                        it
                    }
                    addSource(data) {
                        // The source is removed on its first emission, so each delete is handled
                        // once even if the network LiveData emits again.
                        removeSource(data)
                        attachmentDeleteResults[deleteRequest.attachmentId] = it

                        when (it) {
                            is ApiSuccessResponse, is ApiEmptyResponse -> {
                                // Recorded before the state write, so any saveAndPost that runs
                                // later counts this attachment as finished.
                                attachmentsSucceed.add(deleteRequest.attachmentId)

                                // The success state is written first. Only after that does control
                                // go back to the main thread for the content update step.
                                appExecutors.diskIO().execute {
                                    storeDb.insertAttachmentState(
                                        MessageAttachmentActionState(
                                            attachmentId = deleteRequest.attachmentId,
                                            actionStateType = AttachmentActionStateType.DELETE,
                                            topicId = deleteRequest.topicId,
                                            messageId = deleteRequest.messageId,
                                            progress = Progress(
                                                totalSize = 1,
                                                size = 1,
                                                timestamp = DateUtils.getTimestamp(),
                                                state = ProgressState.SUCCEED,
                                                error = null
                                            )
                                        )
                                    )

                                    appExecutors.mainThread().execute {
                                        // Only the first successful delete for a message starts
                                        // its content update. Later successes for that message
                                        // take the else branch and just call saveAndPost.
                                        val request = contentUpdateRequests[deleteRequest.messageId]
                                        if (request != null && !messagesInUpdate.contains(deleteRequest.messageId)) {
                                            messagesInUpdate.add(deleteRequest.messageId)
                                            val data2 = Transformations.map(storeNetwork.updateMessageContent(request)) {
                                                // The logged event carries the new content as a
                                                // property.
                                                val properties = EventProperties().add("content", request.content)
                                                it.logEvent(TAG, "Message_Content_Update", properties)
                                                it
                                            }

                                            // The content state is marked in progress on disk
                                            // before the response source is attached on the main
                                            // thread.
                                            appExecutors.diskIO().execute {
                                                storeDb.insertUpdateMessageContentState(
                                                    MessageUpdateContentState(
                                                        messageId = request.messageId,
                                                        topicId = request.topicId,
                                                        content = request.content,
                                                        progress = Progress(
                                                            totalSize = 1,
                                                            size = 0,
                                                            timestamp = DateUtils.getTimestamp(),
                                                            state = ProgressState.IN_PROGRESS,
                                                            error = null
                                                        )
                                                    )
                                                )

                                                appExecutors.mainThread().execute {
                                                    // Like the delete source, this one is removed on its
                                                    // first emission, so each message records at most
                                                    // one content result.
                                                    addSource(data2) { contentResponse ->
                                                        removeSource(data2)
                                                        messageUpdateResults[deleteRequest.messageId] = contentResponse

                                                        when (contentResponse) {
                                                            is ApiSuccessResponse, is ApiEmptyResponse -> {
                                                                // Adding the message here lets contentUpdateSucceed
                                                                // plus contentUpdateError reach the number of due
                                                                // updates that saveAndPost expects.
                                                                contentUpdateSucceed.add(deleteRequest.messageId)
                                                                appExecutors.diskIO().execute {
                                                                    storeDb.insertUpdateMessageContentState(
                                                                        MessageUpdateContentState(
                                                                            messageId = request.messageId,
                                                                            topicId = request.topicId,
                                                                            content = request.content,
                                                                            progress = Progress(
                                                                                totalSize = 1,
                                                                                size = 1,
                                                                                timestamp = DateUtils.getTimestamp(),
                                                                                state = ProgressState.SUCCEED,
                                                                                error = null
                                                                            )
                                                                        )
                                                                    )
                                                                    saveAndPost()
                                                                }
                                                            }
                                                            is ApiErrorResponse -> {
                                                                // The failure feeds both the final error choice and
                                                                // the revert set built in saveAndPost.
                                                                contentUpdateError[deleteRequest.messageId] =
                                                                    contentResponse.throwable
                                                                appExecutors.diskIO().execute {
                                                                    storeDb.insertUpdateMessageContentState(
                                                                        MessageUpdateContentState(
                                                                            messageId = request.messageId,
                                                                            topicId = request.topicId,
                                                                            content = request.content,
                                                                            progress = Progress(
                                                                                totalSize = 1,
                                                                                size = 1,
                                                                                timestamp = DateUtils.getTimestamp(),
                                                                                state = ProgressState.ERROR,
                                                                                error = contentResponse.throwable.localizedMessage
                                                                            )
                                                                        )
                                                                    )
                                                                    saveAndPost()
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } else {
                                            // No content update starts here, either because the
                                            // message needs no note or because an earlier success
                                            // already started it. saveAndPost still runs so that
                                            // progress reflects this delete.
                                            appExecutors.diskIO().execute {
                                                saveAndPost()
                                            }
                                        }
                                    }
                                }
                            }
                            is ApiErrorResponse -> {
                                // A failed delete never starts a content update for its message.
                                // If every attachment of a message fails, saveAndPost expects no
                                // update for that message.
                                attachmentsError[deleteRequest.attachmentId] = it.throwable

                                appExecutors.diskIO().execute {
                                    storeDb.insertAttachmentState(
                                        MessageAttachmentActionState(
                                            attachmentId = deleteRequest.attachmentId,
                                            actionStateType = AttachmentActionStateType.DELETE,
                                            topicId = deleteRequest.topicId,
                                            messageId = deleteRequest.messageId,
                                            progress = Progress(
                                                totalSize = 1,
                                                size = 1,
                                                timestamp = DateUtils.getTimestamp(),
                                                state = ProgressState.ERROR,
                                                error = it.throwable.localizedMessage
                                            )
                                        )
                                    )
                                    saveAndPost()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Called on the disk executor after each delete or content result. It posts progress or the
     * final result and writes the matching topic action state.
     */
    private fun saveAndPost() {

        // Completion needs a result for every attachment and for every content update already
        // due. A content update is due for each message with a content request and at least one
        // successfully deleted attachment, even before its update has been started.
        val allAttachmentResultsAvailable = attachmentsError.size + attachmentsSucceed.size == requests.size
        // Counts distinct messages, not requests. Take attachments A1 and A2 in message M, which
        // has a content request. If only A1 succeeded, the filter keeps A1 and the count is 1. If
        // both failed, the count is 0 and no content result is awaited for M.
        val expectedContentUpdates = requests.filter {
            attachmentsSucceed.contains(it.attachmentId) && contentUpdateRequests.containsKey(it.messageId)
        }.map { it.messageId }.toSet().size
        val allContentResultsAvailable =
            contentUpdateError.size + contentUpdateSucceed.size == expectedContentUpdates

        // Example: with three requests all finished and one due content update still pending, this
        // is false. The else branch then posts inProgress(3, 3).
        if (allAttachmentResultsAvailable && allContentResultsAvailable) {
            if (attachmentsError.isEmpty() && contentUpdateError.isEmpty()) {
                postValue(ProgressResource.success(null))
                storeDb.updateTopicAttachmentsActionState(
                    TopicAttachmentsActionState(
                        topicId = topicId,
                        actionStateType = AttachmentActionStateType.DELETE,
                        progress = Progress(totalSize, totalSize, DateUtils.getTimestamp(), ProgressState.SUCCEED, null)
                    )
                )
                Timber.tag(TAG).d("updateTopicAttachmentsActionState: SUCCEED")
            } else {
                // Reached only when at least one error map is non-empty, so first() cannot throw.
                // The error chosen follows ConcurrentHashMap iteration order, not the order in
                // which failures arrived.
                val e = attachmentsError.values.firstOrNull() ?: contentUpdateError.values.first()
                postValue(ProgressResource.error(e))
                // Even on error, the topic state records size equal to totalSize, counting every
                // attachment as handled.
                storeDb.updateTopicAttachmentsActionState(
                    TopicAttachmentsActionState(
                        topicId = topicId,
                        actionStateType = AttachmentActionStateType.DELETE,
                        progress = Progress(
                            totalSize = totalSize,
                            size = totalSize,
                            timestamp = DateUtils.getTimestamp(),
                            state = ProgressState.ERROR,
                            error = e.localizedMessage
                        )
                    )
                )
                Timber.tag(TAG).d("updateTopicAttachmentsActionState: ERROR")
            }

            // Only succeeded attachments and succeeded content updates are passed on, whatever the
            // overall outcome.
            val attachmentsToSave = mutableListOf<AttachmentDeleteRequest>()
            val messagesToUpdate = mutableListOf<UpdateMessageContentRequest>()
            for (removeReq in requests) {
                if (attachmentsSucceed.contains(removeReq.attachmentId)) {
                    attachmentsToSave.add(removeReq)
                }
            }
            for (updateReq in contentUpdateRequests.values) {
                if (contentUpdateSucceed.contains(updateReq.messageId)) {
                    messagesToUpdate.add(updateReq)
                }
            }

            // A message lands here when any of its attachments failed or its content update
            // failed. It can also be in messagesToUpdate when its update succeeded but another of
            // its attachments failed.
            val messagesToRevert = mutableSetOf<String>()
            for (removeReq in requests) {
                if (attachmentsError.containsKey(removeReq.attachmentId) ||
                    contentUpdateError.containsKey(removeReq.messageId)
                ) {
                    messagesToRevert.add(removeReq.messageId)
                }
            }
            // All three collections go to the store together in one call, once the batch is
            // complete.
            storeDb.deleteAttachmentsAndUpdateMessageContents(
                attachmentsToSave,
                messagesToUpdate,
                messagesToRevert
            )
        } else {
            // Progress counts finished attachment deletes only, so pending content updates do not
            // move it. For example, two of five finished posts inProgress(2, 5).
            val progress = attachmentsError.size + attachmentsSucceed.size.toLong()
            postValue(ProgressResource.inProgress(progress, totalSize))
            storeDb.updateTopicAttachmentsActionState(
                TopicAttachmentsActionState(
                    topicId = topicId,
                    actionStateType = AttachmentActionStateType.DELETE,
                    progress = Progress(totalSize, progress, DateUtils.getTimestamp(), ProgressState.IN_PROGRESS, null)
                )
            )
        }
    }

    /**
     * Returns true when the note still has to be appended. That is the case for null or blank
     * content. It is also the case when the last non-blank line, after trimming and removing a
     * trailing bracketed part, does not fully match the note text used as a regex pattern.
     */
    private fun checkAppendDeletedContent(content: String?): Boolean {
        val documentsDeletedString = applicationContext.getString(R.string.documents_deleted)
        return if (content.isNullOrBlank()) {
            true
        } else {
            // Blank lines are dropped, so trailing empty lines do not hide a note on an earlier
            // line.
            val lines = content.lines().filter { !it.isBlank() }
            if (lines.isNotEmpty()) {
                val lastLine = lines.last()
                // Strip a trailing bracketed suffix before comparing with the deleted note
                val trimmedLastLine = lastLine.trim().replace("\\s?\\[.*\\]$".toRegex(), "")
                val patternDeleted = ("^$documentsDeletedString$").toRegex()
                // For a last line made of the note followed by " [2]", the replace leaves just the
                // note. That matches, so false is returned and no second note is added.
                if (patternDeleted.matches(trimmedLastLine.trim())) {
                    false
                } else {
                    true
                }
            } else {
                true
            }
        }
    }

    /**
     * Only logs. The delete work began in init and is not started or stopped here.
     */
    override fun onActive() {
        super.onActive()
        Timber.tag(TAG).d("onActive")
    }

    override fun onInactive() {
        super.onInactive()
        Timber.tag(TAG).d("onInactive")
    }

    companion object {
        /**
         * Used as the Timber tag and as the tag for the logged network events.
         */
        private const val TAG = "TopicAttachmentsDeleteLiveData"
    }
}
