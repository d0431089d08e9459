/*
 * Runs, in an Android lifecycle service, the copying of message attachments into documents for a
 * topic, and the idle checks that later clear the stored copy states for that topic. Each start
 * command is first matched against the authenticated user. It then either starts an idle check or
 * starts a copy through the session's conversation repository. Repository LiveData is observed
 * with the service as lifecycle owner, and every copy emission goes out as a local broadcast. Work
 * in flight is tracked per topic in two concurrent maps, and the service stops itself whenever
 * both maps are empty.
 */
package com.calvelio.oneclick.conversation.kotlin.service

import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.LiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.calvelio.oneclick.R
import com.calvelio.oneclick.auth.common.User
import com.calvelio.oneclick.common.OneClickApplication
import com.calvelio.oneclick.common.architecture.android.data.ProgressResource
import com.calvelio.oneclick.common.architecture.android.data.ProgressStatus
import com.calvelio.oneclick.common.architecture.android.data.Status
import com.calvelio.oneclick.conversation.kotlin.model.AttachmentToDocumentRequest
import com.calvelio.oneclick.utils.NotificationUtils
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import timber.log.Timber

class MessageAttachmentToDocumentService : LifecycleService() {

    /**
     * Assigned in onCreate, which runs before any onStartCommand, so every later use finds it set.
     */
    private lateinit var notificationUtils: NotificationUtils

    /**
     * Holds at most one observed copy LiveData per topic id. An entry leaves when a status other
     * than IN_PROGRESS arrives, or when an idle check for that topic succeeds.
     */
    private val resourceMap = ConcurrentHashMap<String, LiveData<ProgressResource<Unit>>>()
    /**
     * Topic ids used as notification tags, always with notification id 0. The set is kept so
     * onDestroy can cancel any notification still showing.
     */
    private val notificationTags: MutableSet<String> = Collections.newSetFromMap(ConcurrentHashMap())

    /**
     * Holds pending idle checks per topic id. While an entry exists, further idle-check commands
     * for that topic are ignored, so duplicate checks never run at the same time.
     */
    private val checkToDocumentIsIdleTopicIdsMap = ConcurrentHashMap<String, LiveData<Boolean>>()

    override fun onCreate() {
        super.onCreate()

        val injection = OneClickApplication.injection()

        notificationUtils = injection.notificationUtils
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        // A null intent starts no work and falls through to the empty-maps stop check below.
        intent?.let {
            // get session user
            val sessionUser = it.getParcelableExtra<User>(EXTRA_PARCELABLE_SESSION_USER)
            val authenticatedUser = getAuthUser()
            // Commands are dropped when the intent has no user, when no authenticated user is
            // available, or when the two users differ.
            if (sessionUser == null || sessionUser != authenticatedUser) {
                return@let
            }

            // get portal session
            val portalSessionManager = OneClickApplication.injection().portalSessionManager
            val portalSession = portalSessionManager.getSession(sessionUser)

            // The presence of this extra selects idle-check mode. Without it, the intent is
            // treated as a copy request.
            val checkDatabaseBeforeCloseAndRemoveAttachmentStatesTopicId = it.getStringExtra(
                EXTRA_STRING_CHECK_TO_DOCUMENT_IS_IDLE_TOPIC_ID
            )
            if (checkDatabaseBeforeCloseAndRemoveAttachmentStatesTopicId != null) {
                val attachmentIsIdleLiveData = checkToDocumentIsIdleTopicIdsMap[
                        checkDatabaseBeforeCloseAndRemoveAttachmentStatesTopicId
                ]
                // If a check for this topic is already pending, nothing more happens for this
                // command.
                if (attachmentIsIdleLiveData == null) {
                    val topicId = checkDatabaseBeforeCloseAndRemoveAttachmentStatesTopicId
                    val checkToDocumentDatabaseIsIdleLiveData =
                        portalSession.conversationRepository.checkAttachmentsToDocumentIsIdle(topicId)

                    checkToDocumentIsIdleTopicIdsMap[topicId] = checkToDocumentDatabaseIsIdleLiveData
                    // The observer removes itself on its first value, so only the first emission
                    // counts. If that value is false, the entry is removed from the map, so a later
                    // idle check for this topic can run.
                    checkToDocumentDatabaseIsIdleLiveData.observe(this@MessageAttachmentToDocumentService) { handle ->
                        checkToDocumentDatabaseIsIdleLiveData.removeObservers(this@MessageAttachmentToDocumentService)

                        // Idle case: the copy observer for the topic is dropped and the stored
                        // states are removed. The map entry stays until the removal LiveData
                        // emits, which keeps the service from stopping before the removal
                        // finishes.
                        if (handle) {
                            // remove resource observer
                            resourceMap[topicId]?.run {
                                removeObservers(this@MessageAttachmentToDocumentService)
                                resourceMap.remove(topicId)
                            }

                            // remove to-document attachment states
                            val removeDeleteAttachmentsLiveData = portalSession.conversationRepository
                                .removeAttachmentToDocumentStates(topicId)

                            removeDeleteAttachmentsLiveData.observe(this@MessageAttachmentToDocumentService) {
                                removeDeleteAttachmentsLiveData.removeObservers(this@MessageAttachmentToDocumentService)

                                checkToDocumentIsIdleTopicIdsMap.remove(topicId)

                                // Stop the service
                                if (resourceMap.isEmpty() && checkToDocumentIsIdleTopicIdsMap.isEmpty()) {
                                    stopSelf()
                                }
                            }
                        } else {
                            checkToDocumentIsIdleTopicIdsMap.remove(topicId)
                            if (resourceMap.isEmpty() && checkToDocumentIsIdleTopicIdsMap.isEmpty()) {
                                stopSelf()
                            }
                        }
                    }
                }
                // finish with checkAndRemoveTopicId
                return@let
            }

            // Get list extra parcelable
            val attachmentToDocumentRequests: List<AttachmentToDocumentRequest>? =
                it.getParcelableArrayListExtra(EXTRA_PARCELABLE_LIST_ATTACHMENT_TO_DOCUMENT_REQUEST)
            // Check list extra parcelable
            if (attachmentToDocumentRequests.isNullOrEmpty()) {
                // A missing or empty request list starts no work, so the stop check after this
                // block can end the service.
                return@let
            }

            // Use the first topicId, all attachments refers to this topicId
            val topicId = attachmentToDocumentRequests.first().topicId

            Timber.tag(TAG).d("START copy attachments to document topicId:%s", topicId)

            val finalAttachmentToDocumentRequests: List<AttachmentToDocumentRequest> =
                attachmentToDocumentRequests

            // Get database liveData
            val attachmentsToDocumentLiveData = portalSession.conversationRepository
                .copyAttachmentsToDocument(
                    topicId,
                    finalAttachmentToDocumentRequests.toSet(),
                    portalSession.documentRepository,
                    portalSession.blobRepository,
                    applicationContext
                )

            // Remove the existing observer from the map
            resourceMap[topicId]?.removeObservers(this)
            // A new copy request for a topic already in progress replaces the earlier one, and the
            // earlier LiveData stops being observed. Its later progress is never broadcast.
            resourceMap[topicId] = attachmentsToDocumentLiveData

            // Observer
            attachmentsToDocumentLiveData.observe(this) { resource ->
                resource?.let {
                    // Null emissions are skipped and produce no broadcast.
                    handleToDocumentResult(finalAttachmentToDocumentRequests, it, startId)
                }
            }
        }

        super.onStartCommand(intent, flags, startId)
        // A command that started no work, or was dropped, leaves nothing tracked.
        if (resourceMap.isEmpty() && checkToDocumentIsIdleTopicIdsMap.isEmpty()) {
            stopSelf()
        }
        // With START_NOT_STICKY, the system does not recreate the service after killing it unless
        // new intents are pending. Any tracked copies are then simply lost.
        return START_NOT_STICKY
    }

    /**
     * Only delegates to the default behaviour.
     */
    override fun stopService(name: Intent?): Boolean {
        return super.stopService(name)
    }

    /**
     * Notifications posted for topics that never reached SUCCESS would otherwise stay visible
     * after the service ends.
     */
    override fun onDestroy() {

        // cancel all tags
        notificationTags.forEach {
            notificationUtils.cancel(it, 0)
        }
        notificationTags.clear()

        super.onDestroy()
    }

    /**
     * Every emission is broadcast, and a notification is posted only when sendNotificationEnabled
     * is true. For example, the sequence IN_PROGRESS, IN_PROGRESS, SUCCESS gives three broadcasts,
     * and the topic leaves resourceMap only on the third. Any status other than IN_PROGRESS counts
     * as final here.
     */
    private fun handleToDocumentResult(
        attachmentToDocumentRequests: List<AttachmentToDocumentRequest>,
        resource: ProgressResource<Unit>,
        startId: Int,
        sendNotificationEnabled: Boolean = false
    ) {
        // Send local broadcast
        sendBroadcast(attachmentToDocumentRequests, resource)

        // Send notification
        if (sendNotificationEnabled) {
            sendNotification(attachmentToDocumentRequests, resource)
        }

        // Use the first topicId, all attachments refers to this topicId
        val topicId = attachmentToDocumentRequests.first().topicId

        // Remove observer
        if (resource.status != ProgressStatus.IN_PROGRESS) {
            // The current map entry is removed for the topic, which is the LiveData that produced
            // this emission unless a newer request has replaced it.
            resourceMap[topicId]?.run {
                removeObservers(this@MessageAttachmentToDocumentService)
                resourceMap.remove(topicId)
            }
        }

        // Stop the service
        if (resourceMap.isEmpty() && checkToDocumentIsIdleTopicIdsMap.isEmpty()) {
            stopSelf()
        }
    }

    /**
     * LocalBroadcastManager delivers only to receivers registered inside this app process.
     */
    private fun sendBroadcast(
        attachmentToDocumentRequests: List<AttachmentToDocumentRequest>,
        resource: ProgressResource<Unit>
    ) {
        val intent = createBroadcastIntent(resource, attachmentToDocumentRequests)

        // Use local broadcast
        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        localBroadcastManager.sendBroadcast(intent)
    }

    private fun sendNotification(
        attachmentToDocumentRequests: List<AttachmentToDocumentRequest>,
        resource: ProgressResource<Unit>
    ) {
        val builder =
            NotificationCompat.Builder(this, NotificationUtils.DEFAULT_CHANNEL)
                .setSmallIcon(R.drawable.ic_stat_upload)
                .setContentTitle("Copying attachment to document")
                .setOnlyAlertOnce(true)

        // Use the first topicId, all attachments refers to this topicId
        val topicId = attachmentToDocumentRequests.first().topicId

        // Each topic reuses the same tag with id 0, so every new IN_PROGRESS or ERROR status
        // replaces the topic's earlier notification. SUCCESS cancels it, and other statuses change
        // nothing.
        when (resource.status) {
            ProgressStatus.SUCCESS -> {
                notificationUtils.cancel(topicId, 0)
                notificationTags.remove(topicId)
            }
            ProgressStatus.ERROR -> {
                notificationTags.add(topicId)
                builder.setContentText(resources.getText(R.string.upload_notification_message_error))
                notificationUtils.notify(topicId, 0, builder)
            }
            ProgressStatus.IN_PROGRESS -> {
                notificationTags.add(topicId)
                builder.setContentText(resources.getText(R.string.upload_notification_message_inProgress))
                notificationUtils.notify(topicId, 0, builder)
            }
            else -> {
            }
        }
    }

    /**
     * Receivers get the full request list and the status. The throwable and the message are added
     * only for statuses other than SUCCESS and IN_PROGRESS.
     */
    private fun createBroadcastIntent(
        resource: ProgressResource<Unit>,
        attachmentToDocumentRequests: List<AttachmentToDocumentRequest>
    ): Intent {
        val intent = Intent(BROADCAST_ATTACHMENT_TO_DOCUMENT)

        // Add to the intent the list of requests
        intent.putParcelableArrayListExtra(
            EXTRA_PARCELABLE_LIST_ATTACHMENT_TO_DOCUMENT_REQUEST,
            ArrayList(attachmentToDocumentRequests)
        )

        if (resource.status != ProgressStatus.SUCCESS && resource.status != ProgressStatus.IN_PROGRESS) {
            val error = resource.error
            if (error != null) {
                // A Throwable is Serializable, so this resolves to the Serializable putExtra
                // overload.
                intent.putExtra(EXTRA_SERIALIZABLE_THROWABLE, error)
            }
            // Add to the intent the status message
            intent.putExtra(EXTRA_STRING_ERROR_MESSAGE, resource.message)
        }

        // Add to the intent the progress status
        intent.putExtra(EXTRA_RESOURCE_STATE, resource.status)
        return intent
    }

    /**
     * Returns the user only when the immediate lookup reports SUCCESS with data. Any other result
     * gives null, which makes onStartCommand drop the command.
     */
    private fun getAuthUser(): User? {
        val authenticationManager = OneClickApplication.injection().authenticationManager
        val authUserResource = authenticationManager.userImmediately
        if (authUserResource.status == Status.SUCCESS && authUserResource.data != null) {
            return authUserResource.data
        }
        return null
    }

    companion object {

        private const val TAG = "MessageAttachmentToDocumentService"

        private const val EXTRA_PARCELABLE_SESSION_USER = "extra_parcelable_session_user"

        private const val EXTRA_STRING_CHECK_TO_DOCUMENT_IS_IDLE_TOPIC_ID =
            "extra_string_check_to_document_is_idle_topic_id"
        private const val EXTRA_PARCELABLE_LIST_ATTACHMENT_TO_DOCUMENT_REQUEST =
            "extra_parcelable_list_attachment_to_document_request"

        /**
         * The action that receivers register for on the LocalBroadcastManager to get copy
         * progress.
         */
        const val BROADCAST_ATTACHMENT_TO_DOCUMENT =
            "com.calvelio.oneclick.taxadvisor.conversation.attachment.toDocument.BROADCAST"
        /**
         * The key name says parcelable, but the status is put under it with putExtra in
         * createBroadcastIntent.
         */
        private const val EXTRA_RESOURCE_STATE = "extra_parcelable_progress_resource"
        private const val EXTRA_SERIALIZABLE_THROWABLE = "extra_serializable_throwable"
        private const val EXTRA_STRING_ERROR_MESSAGE = "extra_string_error_message"

        @JvmStatic
        fun createIntent(
            context: Context,
            sessionUser: User,
            toDocumentRequests: List<AttachmentToDocumentRequest>
        ): Intent {
            val intent = Intent(context, MessageAttachmentToDocumentService::class.java)

            intent.putExtra(EXTRA_PARCELABLE_SESSION_USER, sessionUser)

            intent.putParcelableArrayListExtra(
                EXTRA_PARCELABLE_LIST_ATTACHMENT_TO_DOCUMENT_REQUEST,
                ArrayList(toDocumentRequests)
            )
            return intent
        }

        @JvmStatic
        fun createCheckToDocumentIsIdleIntent(
            context: Context,
            sessionUser: User,
            topicId: String
        ): Intent {
            val intent = Intent(context, MessageAttachmentToDocumentService::class.java)

            intent.putExtra(EXTRA_PARCELABLE_SESSION_USER, sessionUser)

            intent.putExtra(
                EXTRA_STRING_CHECK_TO_DOCUMENT_IS_IDLE_TOPIC_ID,
                topicId
            )
            return intent
        }
    }
}
