/*
 * Runs attachment deletions for conversation topics in a lifecycle-bound service and sends each
 * progress update to local broadcast listeners. Commands come from the two companion intent
 * builders: one carries a list of delete requests, and the other asks whether deletion for a topic
 * is idle so its stored delete states can be cleared. onStartCommand acts only when the intent's
 * user equals the currently authenticated user. In that case it takes that user's session, starts
 * the repository call and records the returned LiveData in one of two topic-keyed maps. Each
 * completion path removes its map entry, and the service stops once both maps are empty.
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
import com.calvelio.oneclick.conversation.kotlin.model.AttachmentDeleteRequest
import com.calvelio.oneclick.utils.NotificationUtils
import timber.log.Timber
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

class MessageAttachmentDeleteService : LifecycleService() {
    private var notificationUtils: NotificationUtils? = null
    /**
     * Holds the active delete LiveData for each topic id, with at most one per topic, because a
     * new request for the same topic detaches the older one first. An entry leaves when a result
     * with a status other than in-progress arrives, or when an idle check for its topic reports
     * idle.
     */
    private val resourceMap: MutableMap<String, LiveData<ProgressResource<Unit>>> = ConcurrentHashMap()
    /**
     * Tags of notifications that may still be shown, so that onDestroy can cancel them. It is a
     * concurrent set backed by a map.
     */
    private val notificationTags = Collections.newSetFromMap(ConcurrentHashMap<String?, Boolean>())
    /**
     * Pending idle checks per topic. A second check for a topic whose check is still pending
     * starts nothing new.
     */
    private val checkDeleteIsIdleTopicIdsMap: MutableMap<String, LiveData<Boolean>> = ConcurrentHashMap()

    override fun onCreate() {
        super.onCreate()
        notificationUtils = OneClickApplication.injection().notificationUtils
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            val sessionUser = intent.getParcelableExtra<User>(EXTRA_PARCELABLE_SESSION_USER)
            val authUser = getAuthUser()
            // Commands for a different user, or arriving while nobody is authenticated
            // (getAuthUser returns null), are dropped and fall through to the stop check below.
            if (sessionUser != null && sessionUser == authUser) {
                val sessionManager = OneClickApplication.injection().portalSessionManager
                val session = sessionManager.getSession(sessionUser)

                val topicId = intent.getStringExtra(EXTRA_STRING_CHECK_DELETE_IS_IDLE_TOPIC_ID)
                // A topic id extra marks an idle-check command. Without it, the intent is read as
                // a list of delete requests.
                if (topicId != null) {
                    var liveData = checkDeleteIsIdleTopicIdsMap[topicId]
                    if (liveData == null) {
                        liveData = session.conversationRepository.checkDeleteAttachmentsIsIdle(topicId)
                        checkDeleteIsIdleTopicIdsMap[topicId] = liveData
                        // The observer removes itself on the first value, so each check is
                        // answered exactly once.
                        liveData.observe(this) { isIdle ->
                            liveData!!.removeObservers(this)
                            if (isIdle) {
                                // When the topic is idle, any leftover delete resource for it is
                                // detached, so its later updates are neither broadcast nor able to
                                // change the map.
                                resourceMap[topicId]?.let {
                                    it.removeObservers(this)
                                    resourceMap.remove(topicId)
                                }

                                // Clearing the states is asynchronous. The topic stays in the idle
                                // map until this reports, which keeps the service from stopping in
                                // the meantime.
                                val removeDeleteAttachmentStates = session.conversationRepository.removeDeleteAttachmentStates(topicId)
                                removeDeleteAttachmentStates.observe(this) {
                                    removeDeleteAttachmentStates.removeObservers(this)
                                    // When idle, the topic's entry is removed after the delete
                                    // states are cleared.
                                    checkDeleteIsIdleTopicIdsMap.remove(topicId)
                                    if (resourceMap.isEmpty() && checkDeleteIsIdleTopicIdsMap.isEmpty()) {
                                        stopSelf()
                                    }
                                }
                            } else {
                                // When the topic is not idle, the check just ends and the stored
                                // delete states are kept.
                                checkDeleteIsIdleTopicIdsMap.remove(topicId)
                                if (resourceMap.isEmpty() && checkDeleteIsIdleTopicIdsMap.isEmpty()) {
                                    stopSelf()
                                }
                            }
                        }
                    }
                } else {
                    val attachmentDeleteRequests = intent.getParcelableArrayListExtra<AttachmentDeleteRequest>(EXTRA_PARCELABLE_LIST_ATTACHMENT_DELETE_REQUEST)
                    if (!attachmentDeleteRequests.isNullOrEmpty()) {
                        // Only the first request's topicId picks the repository call and the map
                        // key, so every request in one command is handled under that topic. A null
                        // or empty list starts nothing.
                        val topicIdToDelete = attachmentDeleteRequests.first().topicId
                        Timber.tag(TAG).d("START delete attachments topicId:%s", topicIdToDelete)

                        // The requests are passed as a set, so duplicates that compare equal
                        // collapse into one.
                        val deleteResource = session.conversationRepository.deleteAttachments(topicIdToDelete, attachmentDeleteRequests.toSet(), applicationContext)
                        // Detaching the older resource for this topic before storing the new one
                        // stops the older resource's updates from being broadcast or from removing
                        // the new entry.
                        resourceMap[topicIdToDelete]?.let {
                            it.removeObservers(this)
                            resourceMap.remove(topicIdToDelete)
                        }
                        resourceMap[topicIdToDelete] = deleteResource
                        deleteResource.observe(this) {
                            // Null emissions are ignored.
                            if (it != null) {
                                handleDeleteResult(attachmentDeleteRequests, it, startId)
                            }
                        }
                    }
                }
            }
        }
        // The stop check below runs after every command, including those that started work which
        // has already finished.
        super.onStartCommand(intent, flags, startId)
        // A command that started no work, or was dropped, leaves nothing tracked.
        if (resourceMap.isEmpty() && checkDeleteIsIdleTopicIdsMap.isEmpty()) {
            stopSelf()
        }
        // START_NOT_STICKY means the system does not recreate the service after its process is
        // killed, so pending deletions are not resumed here.
        return START_NOT_STICKY
    }

    override fun stopService(name: Intent?): Boolean {
        return super.stopService(name)
    }

    /**
     * Cancels each recorded tag with id 0, the id sendNotification posts with, so no progress or
     * error notification outlives the service.
     */
    override fun onDestroy() {
        val iterator: Iterator<String?> = notificationTags.iterator()
        while (iterator.hasNext()) {
            notificationUtils!!.cancel(iterator.next(), 0)
        }
        notificationTags.clear()

        super.onDestroy()
    }

    /**
     * Every update is broadcast. A notification is posted only when sendNotificationEnabled is
     * true. The topic is then untracked unless the update is still in progress.
     */
    private fun handleDeleteResult(deleteRequests: List<AttachmentDeleteRequest>, deleteResource: ProgressResource<Unit>, startId: Int, sendNotificationEnabled: Boolean = false) {
        sendBroadcast(deleteRequests, deleteResource)

        if (sendNotificationEnabled) {
            sendNotification(deleteRequests, deleteResource)
        }

        val topicId = deleteRequests.first().topicId

        // In-progress updates keep the topic tracked, while SUCCESS, ERROR or any other status
        // ends it. For example, the sequence IN_PROGRESS, IN_PROGRESS, SUCCESS gives three
        // broadcasts and removes the entry on the third.
        if (deleteResource.status != ProgressStatus.IN_PROGRESS) {
            resourceMap[topicId]?.let {
                it.removeObservers(this)
                resourceMap.remove(topicId)
            }
        }

        if (resourceMap.isEmpty() && checkDeleteIsIdleTopicIdsMap.isEmpty()) {
            stopSelf()
        }
    }

    private fun sendBroadcast(deleteRequests: List<AttachmentDeleteRequest>, resource: ProgressResource<Unit>) {
        val broadcastIntent = createBroadcastIntent(resource, deleteRequests)
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent)
    }

    private fun sendNotification(deleteRequests: List<AttachmentDeleteRequest>, resource: ProgressResource<Unit>) {
        val builder: NotificationCompat.Builder = NotificationCompat.Builder(this, NotificationUtils.DEFAULT_CHANNEL)
            .setSmallIcon(R.drawable.ic_stat_upload)
            .setContentTitle("Deleting attachment")
            .setOnlyAlertOnce(true)

        val topicId = deleteRequests.first().topicId
        // The topic id is the tag and 0 is the id, so each topic has one notification that is
        // updated in place. setOnlyAlertOnce keeps repeated updates silent. On SUCCESS the
        // notification is cancelled and its tag is dropped.
        when (resource.status) {
            ProgressStatus.SUCCESS -> {
                notificationUtils!!.cancel(topicId, 0)
                notificationTags.remove(topicId)
            }
            ProgressStatus.IN_PROGRESS -> {
                notificationTags.add(topicId)
                builder.setContentText(resources.getText(R.string.upload_notification_message_inProgress))
                notificationUtils!!.notify(topicId, 0, builder)
            }
            ProgressStatus.ERROR -> {
                notificationTags.add(topicId)
                builder.setContentText(resources.getText(R.string.upload_notification_message_error))
                notificationUtils!!.notify(topicId, 0, builder)
            }
            else -> {}
        }
    }

    private fun createBroadcastIntent(resource: ProgressResource<Unit>, deleteRequests: List<AttachmentDeleteRequest>): Intent {
        val broadcastIntent = Intent(BROADCAST_ATTACHMENT_DELETE)
        broadcastIntent.putParcelableArrayListExtra(EXTRA_PARCELABLE_LIST_ATTACHMENT_DELETE_REQUEST, ArrayList(deleteRequests))
        // Error details are added only for statuses other than SUCCESS and IN_PROGRESS. The
        // throwable is attached only when non-null, while the message is always attached, even
        // when it is null.
        if (resource.status != ProgressStatus.SUCCESS && resource.status != ProgressStatus.IN_PROGRESS) {
            if (resource.error != null) {
                broadcastIntent.putExtra(EXTRA_SERIALIZABLE_THROWABLE, resource.error)
            }
            broadcastIntent.putExtra(EXTRA_STRING_ERROR_MESSAGE, resource.message)
        }
        // Receivers read the state from this extra to tell in-progress, success and error apart.
        broadcastIntent.putExtra(EXTRA_RESOURCE_STATE, resource.status) //will be instance of ProgressStatus
        return broadcastIntent
    }

    private fun getAuthUser(): User? {
        val authUserResource = OneClickApplication.injection().authenticationManager.userImmediately
        // Anything other than a successful result carrying data counts as no authenticated user.
        return if (authUserResource.status == Status.SUCCESS && authUserResource.data != null) {
            authUserResource.data
        } else null
    }

    companion object {
        private const val TAG = "MessageAttachmentDeleteService"
        private const val EXTRA_PARCELABLE_SESSION_USER = "extra_parcelable_session_user"
        const val BROADCAST_ATTACHMENT_DELETE = "com.calvelio.oneclick.taxadvisor.conversation.attachment.delete.BROADCAST"
        private const val EXTRA_PARCELABLE_LIST_ATTACHMENT_DELETE_REQUEST = "extra_parcelable_list_attachment_delete_request"
        private const val EXTRA_STRING_CHECK_DELETE_IS_IDLE_TOPIC_ID = "extra_string_check_delete_is_idle_topic_id"
        private const val EXTRA_RESOURCE_STATE = "extra_parcelable_progress_resource"
        private const val EXTRA_STRING_ERROR_MESSAGE = "extra_string_error_message"
        private const val EXTRA_SERIALIZABLE_THROWABLE = "extra_serializable_throwable"

        @JvmStatic
        fun createIntent(context: Context, sessionUser: User, deleteRequests: List<AttachmentDeleteRequest>): Intent {
            val sendIntent = Intent(context, MessageAttachmentDeleteService::class.java)
            sendIntent.putExtra(EXTRA_PARCELABLE_SESSION_USER, sessionUser)
            sendIntent.putParcelableArrayListExtra(EXTRA_PARCELABLE_LIST_ATTACHMENT_DELETE_REQUEST, ArrayList(deleteRequests))
            return sendIntent
        }

        @JvmStatic
        fun createCheckDeleteIsIdleIntent(context: Context, sessionUser: User, topicId: String): Intent {
            val intent = Intent(context, MessageAttachmentDeleteService::class.java)
            intent.putExtra(EXTRA_PARCELABLE_SESSION_USER, sessionUser)
            intent.putExtra(EXTRA_STRING_CHECK_DELETE_IS_IDLE_TOPIC_ID, topicId)
            return intent
        }
    }
}
