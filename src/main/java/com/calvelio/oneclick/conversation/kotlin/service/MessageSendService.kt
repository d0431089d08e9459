package com.calvelio.oneclick.conversation.kotlin.service

import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.calvelio.oneclick.R
import com.calvelio.oneclick.auth.common.User
import com.calvelio.oneclick.common.OneClickApplication
import com.calvelio.oneclick.common.architecture.android.data.Progress
import com.calvelio.oneclick.common.architecture.android.data.ProgressResource
import com.calvelio.oneclick.common.architecture.android.data.ProgressStatus
import com.calvelio.oneclick.common.architecture.android.data.Status
import com.calvelio.oneclick.conversation.kotlin.model.MessageSendRequest
import com.calvelio.oneclick.conversation.kotlin.repository.Cancellable
import com.calvelio.oneclick.conversation.model.MessageItem
import com.calvelio.oneclick.utils.NotificationUtils
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import timber.log.Timber

/**
 * Service that sends a message and reports the sending progress or result
 * through local broadcasts ([BROADCAST_SEND_ACTION]).
 */
class MessageSendService : LifecycleService() {

    /**
     * Keyed by sendId; holds sends whose results are still observed. While it or
     * checkIdleSendIdsMap is non-empty, the service keeps running.
     */
    private val progressMap = ConcurrentHashMap<String, LiveData<ProgressResource<MessageItem>>>()
    /**
     * SendIds that currently have a posted notification; concurrent set so it can be iterated in
     * onDestroy.
     */
    private val notificationTags = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())
    private val checkIdleSendIdsMap = ConcurrentHashMap<String, LiveData<Boolean>>()

    private lateinit var notificationUtils: NotificationUtils

    override fun onCreate() {
        super.onCreate()
        notificationUtils = OneClickApplication.injection().notificationUtils
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            val sessionUser = intent.getParcelableExtra<User>(EXTRA_PARCELABLE_SESSION_USER)
            val allowedMimeTypes = intent.getStringArrayExtra(EXTRA_ALLOWED_MIME_TYPE_ARRAY_LIST)
            val authUser = authUser

            // Intents are processed only when the sender's user equals the currently authenticated
            // user. If no user is authenticated, every intent is dropped, because authUser is then
            // null.
            if (sessionUser != null && sessionUser == authUser) {
                val portalSessionManager = OneClickApplication.injection().portalSessionManager
                val session = portalSessionManager.getSession(sessionUser)
                val checkIdleSendId = intent.getStringExtra(EXTRA_STRING_CHECK_IDLE_SEND_ID)
                val cancelSendId = intent.getStringExtra(EXTRA_STRING_CANCEL_SEND_ID)

                // If nothing is in progress for this sendId, the cancel is skipped.
                if (cancelSendId != null) {
                    Timber.tag(TAG).d("CANCEL sendId:%s", cancelSendId)

                    // The cast requires the LiveData returned by sendMessage to implement
                    // Cancellable. If it does not, the cast throws ClassCastException.
                    progressMap[cancelSendId]?.let { liveData ->
                        (liveData as Cancellable).cancel()
                    }
                } else {
                    if (checkIdleSendId != null) {
                        //Ignore this intent if that was already processed previously.
                        if (checkIdleSendIdsMap[checkIdleSendId] == null) {
                            val checkIdleSendLiveData = session.conversationRepository.checkSendingIsIdle(checkIdleSendId)
                            // The entry is stored before observing, so a repeated check intent for
                            // the same sendId is ignored. The entry is removed when the send is not
                            // idle, or after the system stop completes.
                            checkIdleSendIdsMap[checkIdleSendId] = checkIdleSendLiveData
                            checkIdleSendLiveData.observe(this@MessageSendService, Observer lambda@{ idle ->
                                checkIdleSendLiveData.removeObservers(this@MessageSendService)
                                if (!idle) {
                                    checkIdleSendIdsMap.remove(checkIdleSendId)
                                    if (progressMap.isEmpty() && checkIdleSendIdsMap.isEmpty()) {
                                        stopSelf()
                                    }
                                    return@lambda
                                }
                                // Stop observing the running send before stopping it, so its later
                                // updates no longer trigger broadcasts or stopSelf checks.
                                progressMap[checkIdleSendId]?.let {
                                    it.removeObservers(this@MessageSendService)
                                    progressMap.remove(checkIdleSendId)
                                }
                                val stopSendLiveData = session.conversationRepository.stopSendMessageBySystem(checkIdleSendId)
                                stopSendLiveData.observe(this@MessageSendService, Observer {
                                    stopSendLiveData.removeObservers(this@MessageSendService)
                                    checkIdleSendIdsMap.remove(checkIdleSendId)
                                    // The service stops only when no send and no idle check is
                                    // still tracked.
                                    if (progressMap.isEmpty() && checkIdleSendIdsMap.isEmpty()) {
                                        stopSelf()
                                    }
                                })
                            })
                        }
                    } else {
                        val sendRequest = intent.getParcelableExtra<MessageSendRequest>(EXTRA_PARCELABLE_MESSAGE_SEND_REQUEST)
                        if (sendRequest != null) {
                            Timber.tag(TAG).d("START sendId:%s", sendRequest.sendId)

                            val sendLiveData = session.conversationRepository
                                    .sendMessage(sendRequest, session.blobRepository, applicationContext, allowedMimeTypes?.toSet())

                            // Re-sending with an existing sendId detaches the previous LiveData.
                            // Its later updates are then no longer broadcast, and the map entry is
                            // replaced.
                            val prevProgressResource = progressMap[sendRequest.sendId]
                            if (prevProgressResource != null) {
                                prevProgressResource.removeObservers(this@MessageSendService)
                            }

                            progressMap[sendRequest.sendId] = sendLiveData
                            sendLiveData.observe(this@MessageSendService) { progressResource ->
                                if (progressResource != null) {
                                    handleSendResult(sendRequest, progressResource, startId)
                                }
                            }
                        }
                    }
                }
            }
        }

        super.onStartCommand(intent, flags, startId)
        // A command that started no work, or was dropped, leaves nothing tracked.
        if (progressMap.isEmpty() && checkIdleSendIdsMap.isEmpty()) {
            stopSelf()
        }
        // If the process is killed, the service is not recreated, so unfinished sends are not
        // resumed here.
        return START_NOT_STICKY
    }

    override fun stopService(name: Intent?): Boolean {
        return super.stopService(name)
    }

    override fun onDestroy() {
        // Notifications are posted with the sendId as tag and 0 as id. Any that are still shown,
        // including error notifications, are removed when the service is destroyed.
        for (tag in notificationTags) {
            notificationUtils.cancel(tag, 0)
        }
        notificationTags.clear()
        super.onDestroy()
    }

    private fun handleSendResult(sendRequest: MessageSendRequest, progressResource: ProgressResource<MessageItem>, startId: Int, sendNotificationEnabled: Boolean = false) {
        sendBroadcast(sendRequest, progressResource)

        if (sendNotificationEnabled) {
            sendNotification(sendRequest, progressResource)
        }

        // Any status other than IN_PROGRESS is final: the send is untracked here. After that, a
        // cancel intent for this sendId finds nothing and is skipped.
        if (progressResource.status != ProgressStatus.IN_PROGRESS) {
            progressMap[sendRequest.sendId]?.let {
                it.removeObservers(this@MessageSendService)
                progressMap.remove(sendRequest.sendId)
            }
        }

        // Stop only when both maps are empty, so a pending idle check keeps the service alive
        // after the last send finishes.
        if (progressMap.isEmpty() && checkIdleSendIdsMap.isEmpty()) {
            stopSelf()
        }
    }

    private fun sendBroadcast(sendRequest: MessageSendRequest, progressResource: ProgressResource<MessageItem>) {
        val intent = createBroadcastIntent(progressResource, sendRequest)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    private fun sendNotification(sendRequest: MessageSendRequest, progressResource: ProgressResource<MessageItem>) {
        val builder = NotificationCompat.Builder(this, "com.calvelio.oneclick.taxadvisor.DEFAULT")
                .setSmallIcon(R.drawable.ic_stat_upload)
                .setContentTitle("Message is sending")
                .setOnlyAlertOnce(true)

        // Tag sendId with id 0 gives each send a single notification that later updates replace in
        // place.
        when (progressResource.status) {
            ProgressStatus.SUCCESS -> {
                //Hide 'in progress' notification after successful sending.
                notificationUtils.cancel(sendRequest.sendId, 0)
                notificationTags.remove(sendRequest.sendId)
            }

            ProgressStatus.ERROR -> {
                notificationTags.add(sendRequest.sendId)
                builder.setContentText(resources.getText(R.string.upload_notification_message_error))
                notificationUtils.notify(sendRequest.sendId, 0, builder)
            }

            ProgressStatus.IN_PROGRESS -> {
                notificationTags.add(sendRequest.sendId)

                val currProgressResource = progressResource.data
                // IN_PROGRESS requires non-null data with a non-null progress; otherwise this
                // throws NullPointerException.
                val progress = currProgressResource!!.progress

                // Passing true makes the bar indeterminate, so the progress value is not drawn.
                builder.setProgress(100, progress!!, true)
                        .setContentText(resources.getText(R.string.upload_notification_message_inProgress))
                notificationUtils.notify(sendRequest.sendId, 0, builder)
            }

            else -> {
            }
        }
    }

    /**
     * Creates intent which will contain the progress or error result of the message sending.
     * * When progress:
     * ** SUCCESS: [Progress] object with progress value
     * ** IN_PROGRESS: [Progress] object with progress value
     * ** ERROR: [Progress] object without a progress value
     *
     * * When error:
     * ** [java.lang.Throwable] object (if any) and the error message.
     *
     * @param progressResource Either progress (if [ProgressStatus.SUCCESS]/[ProgressStatus.IN_PROGRESS]) or error (if [ProgressStatus.ERROR]).
     * @return [Intent]
     */
    private fun createBroadcastIntent(progressResource: ProgressResource<MessageItem>, sendRequest: MessageSendRequest): Intent {
        // Sent through LocalBroadcastManager, so only receivers in this process get it.
        val intent = Intent(BROADCAST_SEND_ACTION)
        intent.putExtra(EXTRA_PARCELABLE_MESSAGE_SEND_REQUEST, sendRequest)

        val progress: Progress
        if (progressResource.status == ProgressStatus.SUCCESS) {
            // SUCCESS and IN_PROGRESS require non-null data; otherwise this throws
            // NullPointerException.
            progress = Progress(ProgressStatus.SUCCESS, progressResource.data!!.progress)
        } else if (progressResource.status == ProgressStatus.IN_PROGRESS) {
            progress = Progress(ProgressStatus.IN_PROGRESS, progressResource.data!!.progress)
        } else {
            // Every status other than SUCCESS and IN_PROGRESS is reported as ERROR. The throwable
            // is added only when present, and the message may be null.
            progress = Progress(ProgressStatus.ERROR, null)

            progressResource.error?.let {
                intent.putExtra(EXTRA_SERIALIZABLE_THROWABLE, it)
            }
            intent.putExtra(EXTRA_STRING_ERROR_MESSAGE, progressResource.message)
        }

        intent.putExtra(EXTRA_PARCELABLE_PROGRESS_RESOURCE, progress)

        return intent
    }

    private val authUser: User?
        get() {
            val userProgressResource = OneClickApplication.injection().authenticationManager.userImmediately

            // Any status other than SUCCESS, or SUCCESS without data, is treated as no
            // authenticated user.
            return if (userProgressResource.status == Status.SUCCESS && userProgressResource.data != null) {
                userProgressResource.data
            } else {
                //Failed get the authenticated user.
                null
            }
        }

    companion object {

        private val TAG = MessageSendService::class.java.simpleName

        /**
         * @see [createIntent]
         */
        private const val EXTRA_PARCELABLE_SESSION_USER = "extra_parcelable_session_user"
        /**
         * @see [createIntent]
         */
        private const val EXTRA_PARCELABLE_MESSAGE_SEND_REQUEST = "extra_parcelable_message_send_request"
        private const val EXTRA_ALLOWED_MIME_TYPE_ARRAY_LIST = "extra_allowed_mime_type_array_list"

        /**
         * @see [BROADCAST_SEND_ACTION]
         */
        private const val EXTRA_PARCELABLE_PROGRESS_RESOURCE = "extra_parcelable_progress_resource"

        /**
         * @see [createBroadcastIntent]
         */
        private const val EXTRA_SERIALIZABLE_THROWABLE = "extra_serializable_throwable"
        /**
         * @see [createBroadcastIntent]
         */
        private const val EXTRA_STRING_ERROR_MESSAGE = "extra_string_error_message"
        /**
         * @see [createCancelIntent]
         */
        private const val EXTRA_STRING_CANCEL_SEND_ID = "extra_string_cancel_send_id"
        /**
         * @see [createCheckIdleIntent]
         */
        private const val EXTRA_STRING_CHECK_IDLE_SEND_ID = "extra_string_check_idle_send_id"

        /**
         * A broadcast action name that is sent to notify other components about the result of the sending.
         */
        const val BROADCAST_SEND_ACTION = "com.calvelio.oneclick.taxadvisor.conversation.send.BROADCAST"

        /**
         * Creates a send [Intent] with appropriate parameters.
         *
         * @param context [Context]
         * @param sessionUser The [User] whose session is used for the sending.
         * @param sendRequest The [MessageSendRequest] to send.
         * @param allowedMimeTypes Mime types allowed for the sending, or null.
         *
         * @return send [Intent]
         */
        @JvmStatic
        fun createIntent(context: Context, sessionUser: User, sendRequest: MessageSendRequest, allowedMimeTypes: List<String>?): Intent {
            val intent = Intent(context, MessageSendService::class.java)
            intent.putExtra(EXTRA_PARCELABLE_SESSION_USER, sessionUser)
            // The send request and the session user must both be Parcelable to be put in the
            // intent.
            intent.putExtra(EXTRA_PARCELABLE_MESSAGE_SEND_REQUEST, sendRequest)
            // A null list is stored as a null extra. getStringArrayExtra then returns null, and
            // sendMessage receives a null set.
            intent.putExtra(EXTRA_ALLOWED_MIME_TYPE_ARRAY_LIST, allowedMimeTypes?.toTypedArray())

            return intent
        }

        /**
         * Creates a cancel [Intent] with appropriate parameters.
         *
         * @param context [Context]
         * @param sendId The [MessageSendRequest.sendId] string which is stored in the [MessageSendRequest].
         *
         * @return cancel [Intent]
         */
        @JvmStatic
        fun createCancelIntent(context: Context, sessionUser: User, sendId: String): Intent {
            val intent = Intent(context, MessageSendService::class.java)
            intent.putExtra(EXTRA_PARCELABLE_SESSION_USER, sessionUser)
            intent.putExtra(EXTRA_STRING_CANCEL_SEND_ID, sendId)
            return intent
        }

        /**
         * Creates an [Intent] sent to the [MessageSendService]
         * to check if an unfinished message sending is left and it should be stopped.
         *
         * @param context [Context]
         * @param sendId The [MessageSendRequest.sendId] string which is stored in the [MessageSendRequest].
         *
         * @return [Intent]
         */
        @JvmStatic
        fun createCheckIdleIntent(context: Context, sessionUser: User, sendId: String): Intent {
            val intent = Intent(context, MessageSendService::class.java)
            intent.putExtra(EXTRA_PARCELABLE_SESSION_USER, sessionUser)
            intent.putExtra(EXTRA_STRING_CHECK_IDLE_SEND_ID, sendId)
            return intent
        }
    }
}
