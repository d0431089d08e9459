/*
 * Sends one chat message with its attachments and reports progress as a stream of ProgressResource
 * values. The constructor starts the work at once. Each attachment upload begins through the blob
 * repository. Then, on the disk executor, the message is stored and any temporary topic is created
 * on the server. Back on the main thread, the upload LiveData are attached as sources. When the
 * number of finished uploads equals the attachment count, the message goes out over the network
 * and the result is stored and posted. Atomic flags are shared by the disk, network and
 * main-thread tasks, and cancel() detaches the sources, then asks the server whether the message
 * already arrived.
 */
package com.calvelio.oneclick.conversation.kotlin.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.calvelio.oneclick.blob.kotlin.repository.BlobRepository
import com.calvelio.oneclick.blob.model.BlobInfo
import com.calvelio.oneclick.common.architecture.android.data.ProgressResource
import com.calvelio.oneclick.common.architecture.android.data.ProgressStatus
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiEmptyResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiErrorResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiSuccessResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.AppExecutors
import com.calvelio.oneclick.common.architecture.android.network.kotlin.logEvent
import com.calvelio.oneclick.common.diagnostics.EventProperties
import com.calvelio.oneclick.common.exceptions.ApplicationErrorCode
import com.calvelio.oneclick.common.exceptions.ApplicationException
import com.calvelio.oneclick.common.utils.DateUtils
import com.calvelio.oneclick.conversation.kotlin.datastore.ConversationStoreDb
import com.calvelio.oneclick.conversation.kotlin.datastore.ConversationStoreNetwork
import com.calvelio.oneclick.conversation.kotlin.db.model.MessageAndAttachments
import com.calvelio.oneclick.conversation.kotlin.model.MessageQuery
import com.calvelio.oneclick.conversation.kotlin.model.MessageSendRequest
import com.calvelio.oneclick.conversation.kotlin.model.TopicCreateRequest
import com.calvelio.oneclick.conversation.kotlin.model.addRelation
import com.calvelio.oneclick.conversation.kotlin.model.map
import com.calvelio.oneclick.conversation.kotlin.model.mapWithAttachments
import com.calvelio.oneclick.conversation.kotlin.model.toBlobUploadRequest
import com.calvelio.oneclick.conversation.model.MessageItem
import com.calvelio.oneclick.db.model.Progress
import com.calvelio.oneclick.db.model.ProgressState
import timber.log.Timber
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

class MessageSendLiveData(
        private val request: MessageSendRequest,
        private val storeNetwork: ConversationStoreNetwork,
        private val storeDb: ConversationStoreDb,
        private val blobRepository: BlobRepository,
        private val appExecutors: AppExecutors,
        private val applicationContext: Context,
        private val allowedMimeTypes: Set<String>?
) : MediatorLiveData<ProgressResource<MessageItem>>(), Cancellable {
    /**
     * Counts attachments, not bytes: with three attachments progress is posted as 0/3, 1/3, 2/3,
     * 3/3, and the message is sent when the count reaches 3.
     */
    private val totalSize: Long
    /**
     * Keyed by upload request id. sendMessage looks each attachment up by attachment.uploadId with
     * !!, so those ids must match.
     */
    private val blobsSucceed: ConcurrentHashMap<String?, BlobInfo>
    /**
     * Filled before the disk task starts and then only read, from the main thread when sources are
     * attached and from cancel. An attachment with an upload id already present replaces the
     * earlier entry.
     */
    private val attachmentStates: ConcurrentHashMap<String?, LiveData<ProgressResource<BlobInfo>>>
    /**
     * While set, the save-and-post methods other than saveAndPostCanceledProgress return early, so
     * late upload or send callbacks write and post nothing.
     */
    private val isCanceled: AtomicBoolean
    /**
     * Makes cancel a no-op once the send response or the server lookup in cancel has shown the
     * message arrived.
     */
    private val isSucceed: AtomicBoolean
    /**
     * Null until sendMessage runs; kept so cancelMessage can detach it.
     */
    private var messageSendLiveData: LiveData<ApiResponse<MessageAndAttachments>>? = null
    /**
     * Set on the disk thread when topic creation fails, and checked on the main thread before any
     * source is attached.
     */
    private val isTopicFailed = AtomicBoolean(false)

    init {
        totalSize = request.attachments.items.size.toLong()
        blobsSucceed = ConcurrentHashMap()
        attachmentStates = ConcurrentHashMap()
        isCanceled = AtomicBoolean(false)
        isSucceed = AtomicBoolean(false)
        // Runs from init, so uploads start on construction, not when an observer becomes active.
        startSend()
    }

    private fun startSend() {
        for (attachment in request.attachments.items) {
            val uploadRequest = attachment.toBlobUploadRequest(request.attachmentOrganizationId, request.messageData.messageId)
            val attachmentState = blobRepository.upload(uploadRequest, applicationContext, allowedMimeTypes)
            attachmentStates[uploadRequest.uploadId] = attachmentState
        }
        // The main-thread task is queued only after saveAndPostStartProgress returns, so the
        // message row exists before any progress update overwrites it.
        appExecutors.diskIO().execute {
            saveAndPostStartProgress()
            appExecutors.mainThread().execute {
                if (isTopicFailed.get()) {
                    return@execute
                }
                // With no attachments the message is sent at once, and the copy loop in
                // sendMessage does nothing.
                if (attachmentStates.isEmpty()) {
                    sendMessage()
                } else {
                    for ((key, resource) in attachmentStates) {
                        // MediatorLiveData sources must be added on the main thread, so this loop
                        // runs inside the main-thread task.
                        addSource(resource) { stateResource: ProgressResource<BlobInfo>? ->
                            if (stateResource != null) {
                                when (stateResource.status) {
                                    // One failed upload stops listening to every upload, so later
                                    // progress cannot overwrite the stored and posted error.
                                    ProgressStatus.ERROR -> {
                                        for (state in attachmentStates.values) {
                                            removeSource(state)
                                        }
                                        appExecutors.diskIO().execute { saveAndPostProgress(ProgressState.ERROR, stateResource.message) }
                                    }
                                    ProgressStatus.SUCCESS -> {
                                        // A second SUCCESS for the same key would only overwrite
                                        // its map entry, never add to the count.
                                        removeSource(resource)
                                        appExecutors.diskIO().execute {
                                            // The upload result is nested twice, and both levels
                                            // are asserted non-null.
                                            val blobInfo = stateResource.data!!.data!!
                                            blobsSucceed[key] = blobInfo
                                            saveAndPostProgress(ProgressState.IN_PROGRESS, null)
                                            // Send the message once every attachment has been uploaded
                                            if (blobsSucceed.size.toLong() == totalSize) {
                                                // With two attachments, the first success makes the
                                                // count 1/2 and the second makes it 2/2, which
                                                // triggers the send. It is posted to the main thread
                                                // because sendMessage adds a source.
                                                appExecutors.mainThread().execute { sendMessage() }
                                            }
                                        }
                                    }
                                    // Only the finished-upload count is stored and posted;
                                    // per-upload progress inside stateResource is not passed on.
                                    ProgressStatus.IN_PROGRESS -> appExecutors.diskIO().execute { saveAndPostProgress(ProgressState.IN_PROGRESS, null) }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the blob id, file name and size of each upload into the request before sending. The
     * !! lookup throws if any attachment has not succeeded, so call this only after every upload
     * is done.
     */
    private fun sendMessage() {
        for (attachment in request.attachments.items) {
            val blobInfo = blobsSucceed[attachment.uploadId]!!
            attachment.attachment.blobId = blobInfo.blobId
            attachment.attachment.filename = blobInfo.fileName
            attachment.attachment.fileSizeInBytes = blobInfo.fileSize
        }
        val messageSendLiveData = storeNetwork.sendMessage(request)
        this.messageSendLiveData = messageSendLiveData
        // The response LiveData is detached after its first value, so the response is handled
        // once. An empty response counts as success and stores a message built from the request
        // itself.
        addSource(messageSendLiveData) { response: ApiResponse<MessageAndAttachments>? ->
            removeSource(messageSendLiveData)
            response.logEvent(TAG, "Message_Send", EventProperties().add("attachment_count", request.attachments.items.size))
            if (response is ApiSuccessResponse<*>) {
                // Set on the main thread before the disk write, so a later cancel returns
                // immediately.
                isSucceed.set(true)
                appExecutors.diskIO().execute { saveAndPostSendingProgress(ProgressState.SUCCEED, null, (response as ApiSuccessResponse<MessageAndAttachments>).body) }
            } else if (response is ApiEmptyResponse) {
                isSucceed.set(true)
                appExecutors.diskIO().execute { saveAndPostSendingProgress(ProgressState.SUCCEED, null, request.map()) }
            } else if (response is ApiErrorResponse) {
                appExecutors.diskIO().execute { saveAndPostSendingProgress(ProgressState.ERROR, (response as ApiErrorResponse<MessageAndAttachments>).throwable.message, null) }
            }
        }
    }

    /**
     * Runs on the disk thread. The finished count is normally 0 here, so 0/total is posted, then
     * the message, its attachments and the request's topic are inserted.
     */
    private fun saveAndPostStartProgress() {
        if (isCanceled.get()) {
            return
        }
        val succeed = blobsSucceed.size.toLong()
        val progress = Progress(totalSize, succeed, DateUtils.getTimestamp(), ProgressState.IN_PROGRESS, null)
        postValue(ProgressResource.inProgress(succeed, totalSize))
        storeDb.insertSendMessageAndAttachments(request.mapWithAttachments(progress), if (request.topic == null) null else request.topic!!.map())
        // The stored topic is used unless it is missing or temporary and the request carries one.
        // For example, a stored temporary topic plus a request topic gives the request topic.
        var topic = storeDb.getTopic(request.topicId)?.map()
        if (request.topic !== null && (topic == null || topic.isTemp)) {
            topic = request.topic
        }
        // A temporary topic has to be created on the server first
        if (topic != null && topic.isTemp) {
            storeDb.insertTempTopic(topic.map())
            // This blocking call is made here because this method already runs on the disk
            // executor.
            val apiResponse = storeNetwork.createTopicSynchronized(TopicCreateRequest(request.organizationId, request.memberId, topic))
            apiResponse.logEvent(TAG, "Topic_Create", EventProperties().addRelation(topic))
            if (apiResponse is ApiSuccessResponse<*>) {
                // The server's topic replaces the stored one. An empty response changes nothing
                // and sending continues.
                storeDb.updateTopic((apiResponse as ApiSuccessResponse<com.calvelio.oneclick.conversation.kotlin.db.model.Topic>).body)
            } else if (apiResponse is ApiEmptyResponse) {
            } else if (apiResponse is ApiErrorResponse) {
                // On failure an error is posted, and no attachment sources are attached and the
                // message is not sent.
                isTopicFailed.set(true)
                saveAndPostProgress(ProgressState.ERROR, apiResponse.throwable.localizedMessage)
            }
        }
    }

    /**
     * SUCCEED is posted as an in-progress count too; the finished message item is posted only by
     * saveAndPostSendingProgress.
     */
    private fun saveAndPostProgress(state: ProgressState, error: String?) {
        if (isCanceled.get()) {
            return
        }
        val succeed = blobsSucceed.size.toLong()
        val progress = Progress(totalSize, succeed, DateUtils.getTimestamp(), state, error)
        storeDb.insertSendMessage(request.map(progress))
        when (state) {
            ProgressState.IN_PROGRESS, ProgressState.SUCCEED -> postValue(ProgressResource.inProgress(succeed, totalSize))
            ProgressState.ERROR -> postValue(ProgressResource.error(error))
        }
    }

    /**
     * Does not check isCanceled, because it runs only after cancel has set it. It posts an error
     * carrying SEND_MESSAGE_CANCELED.
     */
    private fun saveAndPostCanceledProgress() {
        val succeed = blobsSucceed.size.toLong()
        val progress = Progress.createProgressCanceled(succeed, totalSize, DateUtils.getTimestamp())
        storeDb.insertSendMessageCanceled(request.map(progress))
        postValue(ProgressResource.error(ApplicationException(progress.error, ApplicationErrorCode.SEND_MESSAGE_CANCELED)))
    }

    /**
     * Records the finished count as the total, since all uploads are done by then. The server copy
     * is stored and posted only for SUCCEED with a body; otherwise only the local item is stored
     * and posted with null.
     */
    private fun saveAndPostSendingProgress(state: ProgressState, error: String?, messageAndAttachments: MessageAndAttachments?) {
        if (isCanceled.get()) {
            return
        }
        val progress = Progress(totalSize, totalSize, DateUtils.getTimestamp(), state, error)
        val item = request.map(progress)
        if (state == ProgressState.SUCCEED && messageAndAttachments != null) {
            storeDb.insertSendMessageSucceed(item, messageAndAttachments)
            postValue(item.map(messageAndAttachments.map()))
        } else {
            storeDb.insertSendMessage(item)
            postValue(item.map(null))
        }
    }

    /**
     * Only logs: the work started in init and runs whether or not anyone observes.
     */
    override fun onActive() {
        super.onActive()
        Timber.tag(TAG).d("onActive")
    }

    override fun onInactive() {
        super.onInactive()
        Timber.tag(TAG).d("onInactive")
    }

    /**
     * Sources are detached first so no further callbacks arrive, then the flag is set so queued
     * disk tasks skip their writes. The message is then marked cancelling and looked up on the
     * server.
     */
    override fun cancel() {
        if (isSucceed.get()) {
            return
        }
        cancelMessage()
        cancelAttachments()
        isCanceled.set(true)
        appExecutors.diskIO().execute { storeDb.setSendMessageCancelling(request.sendId) }
        appExecutors.networkIO().execute {
            // The message may already have reached the server; if so it is treated as sent
            val response = storeNetwork.getMessageSynchronized(MessageQuery(request.organizationId, request.memberId, request.topicId, request.messageData.messageId))
            var messageAndAttachments: MessageAndAttachments? = null
            if (response is ApiSuccessResponse<*>) {
                // Cleared before saveAndPostSendingProgress runs, because that method returns
                // early while the flag is set. A found message is treated as sent, not cancelled.
                isCanceled.set(false)
                isSucceed.set(true)
                messageAndAttachments = (response as ApiSuccessResponse<MessageAndAttachments>).body
            }
            // A read-only copy captured by the disk-thread lambda.
            val finalMessageAndAttachments = messageAndAttachments
            appExecutors.diskIO().execute {
                if (finalMessageAndAttachments != null) {
                    saveAndPostSendingProgress(ProgressState.SUCCEED, null, finalMessageAndAttachments)
                } else {
                    saveAndPostCanceledProgress()
                }
                Timber.tag(TAG).d("Sending aborted")
            }
        }
    }

    /**
     * Detaches the send response so a late reply is not handled. It does nothing if sendMessage
     * has not run yet.
     */
    private fun cancelMessage() {
        if (messageSendLiveData != null) {
            removeSource(messageSendLiveData!!)
        }
    }

    /**
     * Stops listening to every upload.
     */
    private fun cancelAttachments() {
        for (state in attachmentStates.values) {
            removeSource(state)
        }
    }

    companion object {
        private const val TAG = "MessageSendLiveData"
    }
}
