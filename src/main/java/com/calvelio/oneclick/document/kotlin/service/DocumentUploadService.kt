/*
 * Runs document uploads in the background as a lifecycle-aware service. Each start intent, built
 * by createIntent, carries a session user, an upload request and optional MIME types. When that
 * user equals the signed-in user, the upload is started through the user's session, and its
 * progress LiveData is kept in progressMap under the upload id. Every observed update goes through
 * handleUploadResult, which broadcasts it locally and stops tracking uploads that are no longer in
 * progress. The service stops itself once nothing is tracked, and onDestroy cancels any
 * notification tags still recorded.
 */
package com.calvelio.oneclick.document.kotlin.service

import android.app.Service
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
import com.calvelio.oneclick.document.kotlin.model.DocumentUploadRequest
import com.calvelio.oneclick.document.model.Document
import com.calvelio.oneclick.utils.NotificationUtils
import java.io.Serializable

class DocumentUploadService : LifecycleService() {

    private var notificationUtils: NotificationUtils? = null
    /**
     * Keyed by uploadId and holding only uploads still being observed; whether it is empty decides
     * when the service stops.
     */
    private val progressMap = HashMap<String, LiveData<ProgressResource<Document>>>()
    /**
     * A set, so an upload that posts many progress notifications is recorded once; onDestroy
     * cancels each tag with notification id 0, the id used when posting.
     */
    private val notificationTags:MutableSet<String> = LinkedHashSet<String>()

    override fun onCreate() {
        super.onCreate()
        notificationUtils = OneClickApplication.injection().notificationUtils
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if(intent != null) {
                val uploadRequest = intent.getParcelableExtra<DocumentUploadRequest>(EXTRA_PARCELABLE_DOCUMENT_UPLOAD_REQUEST)
                val sessionUser = intent.getParcelableExtra<User>(EXTRA_PARCELABLE_SESSION_USER)
                val allowedMimeTypes = intent.getStringArrayExtra(EXTRA_ALLOWED_MIME_TYPE_ARRAY_LIST)
                val authUser = authUser

                // A null authUser, meaning no successful sign-in, never equals a non-null
                // sessionUser, so the request is then ignored and nothing is added to progressMap.
                if (sessionUser != null && sessionUser == authUser) {

                val portalSessionManager = OneClickApplication.injection().portalSessionManager
                val session = portalSessionManager.getSession(sessionUser)

                if (uploadRequest != null) {
                    // The `!!` throws if the manager returns no session for this user; a null
                    // MIME-type array is passed on as null rather than an empty set.
                    val uploadProgress = session!!.documentRepository.uploadDocument(
                    uploadRequest,
                    session.blobRepository,
                    applicationContext,
                    allowedMimeTypes?.toSet()
                        )
                    // drop the observer of an earlier upload with the same id
                    progressMap[uploadRequest.uploadId]?.removeObservers(this)
                        // Replacing the entry keeps at most one observed LiveData per upload id,
                        // so a repeated id reports only through its newest upload.
                        progressMap[uploadRequest.uploadId] = uploadProgress

                    // The service is the lifecycle owner, so these observers are detached
                    // automatically when the service is destroyed.
                    uploadProgress.observe(
                    this@DocumentUploadService,
                    Observer<ProgressResource<Document>> { progressResource ->
                        if (progressResource != null) {
                                handleUploadResult(uploadRequest, progressResource, startId)
                        }
                    })
                }
            }
        }
        super.onStartCommand(intent, flags, startId)
        // Nothing is tracked when the request was ignored or already finished, so stop here.
        if (progressMap.isEmpty()) {
            // stopSelf(startId) does nothing if a newer start has arrived since, so a request
            // still being delivered keeps the service alive.
            stopSelf(startId)
        }
        // If the process is killed, the service is not restarted, and unfinished uploads are not
        // resumed by it.
        return Service.START_NOT_STICKY

    }


    override fun onDestroy() {
        for (tag in notificationTags) {
                // Each tag is cancelled with id 0, matching the id sendNotification posts under.
                notificationUtils!!.cancel(tag, 0)
        }
        notificationTags.clear()
        super.onDestroy()
    }

    /**
     * The call in onStartCommand passes no flag, so sendNotificationEnabled is false there and
     * updates are only broadcast.
     */
    private fun handleUploadResult(
        uploadRequest: DocumentUploadRequest,
        progressResource: ProgressResource<Document>,
        startId: Int,
        sendNotificationEnabled: Boolean = false
    ) {
        sendBroadcast(uploadRequest, progressResource)
        when {
            sendNotificationEnabled -> {
                sendNotification(uploadRequest, progressResource)
            }
        }

        // SUCCESS, ERROR and any other non-progress status all end tracking, so a failed upload is
        // dropped just like a finished one.
        if (progressResource.status != ProgressStatus.IN_PROGRESS) {
            val liveData:LiveData<ProgressResource<Document>>? = progressMap[uploadRequest.uploadId]

            if (liveData != null) {
                    liveData.removeObservers(this)
                    progressMap.remove(uploadRequest.uploadId)
            }
        }
    
        if(progressMap.isEmpty()){
            // Unlike the start-id variant, this stops the service at once, even when a later start
            // command arrived.
            stopSelf()
        }
    }

    private fun sendBroadcast(uploadRequest: DocumentUploadRequest, progressResource: ProgressResource<Document>) {
        val intent = createBroadcastIntent(progressResource, uploadRequest)
        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        localBroadcastManager.sendBroadcast(intent)
    }

    private fun sendNotification(
        uploadRequest: DocumentUploadRequest,
        progressResource: ProgressResource<Document>
    ) {
        // A fresh builder is made per update; setOnlyAlertOnce keeps repeated progress posts under
        // the same tag from sounding again.
        val notificationMessageBuilder = NotificationCompat.Builder(
            this,
            "com.calvelio.oneclick.taxadvisor.DEFAULT"
        )
            .setSmallIcon(R.drawable.ic_stat_upload)
            .setContentTitle(uploadRequest.document.fileName)
            .setOnlyAlertOnce(true)

            // ERROR and IN_PROGRESS post under the uploadId tag with id 0, so each update replaces
            // that upload's earlier notification, while SUCCESS removes it.
            when (progressResource.status) {
                ProgressStatus.SUCCESS -> {
                    // dismiss notification on success
                        notificationUtils!!.cancel(uploadRequest.uploadId, 0)
                        notificationTags.remove(uploadRequest.uploadId)
                
                }
                ProgressStatus.ERROR ->  {
                        //used to cancel/dismiss notification on destroy
                        notificationTags.add(uploadRequest.uploadId)
                        notificationMessageBuilder.setContentText(resources.getText(R.string.upload_notification_message_error))
                        notificationUtils!!.notify(uploadRequest.uploadId, 0, notificationMessageBuilder)
                }
                ProgressStatus.IN_PROGRESS -> {
                        //used to cancel/dismiss notification on destroy
                        notificationTags.add(uploadRequest.uploadId)

                        // The bar maximum is 100, so a progress of 40 shows 40 percent; both data
                        // and its progress must be non-null here.
                        notificationMessageBuilder.setProgress(100, progressResource.data!!.progress!!, false)
                        notificationMessageBuilder.setContentText(resources.getText(R.string.upload_notification_message_inProgress))
                        notificationUtils!!.notify(uploadRequest.uploadId, 0, notificationMessageBuilder)
                }
                else -> {
                }
        }
    }


    /**
     * Create intent to be broadcasted so upload status can be updated in real time fashion.
     * @param progressResource
     * @return intent with item.
     */
    private fun createBroadcastIntent(progressResource: ProgressResource<Document>, uploadRequest: DocumentUploadRequest): Intent {
        // The request extra is always present, so receivers can match the update to its upload by
        // uploadId.
        val intent = Intent(BROADCAST_UPLOAD_ACTION)
        var progress:Progress? = null
        intent.putExtra(EXTRA_PARCELABLE_DOCUMENT_UPLOAD_REQUEST, uploadRequest)

        when {
            progressResource.status == ProgressStatus.SUCCESS -> {
                // For example, an IN_PROGRESS resource with progress 40 is sent as
                // Progress(IN_PROGRESS, 40).
                progress = Progress(ProgressStatus.SUCCESS, progressResource.data!!.progress)
               
            }
            progressResource.status == ProgressStatus.IN_PROGRESS -> {
                progress = Progress(ProgressStatus.IN_PROGRESS, progressResource.data!!.progress)
                
            }
            else ->{
                // Every status other than SUCCESS and IN_PROGRESS is reported as ERROR with a null
                // progress value, plus the message and, when present, the throwable.
                progress = Progress(ProgressStatus.ERROR, null)
                if(progressResource.error != null){
                    intent.putExtra(EXTRA_SERIALIZABLE_THROWABLE, progressResource.error as Serializable)
                }

                intent.putExtra(EXTRA_STRING_ERROR_MESSAGE, progressResource.message)
            }
        }
      

        intent.putExtra(EXTRA_PARCELABLE_PROGRESS_RESOURCE, progress)
      return intent
    }

    private val authUser: User?
        private get() {
            // Read synchronously on each call, so the check in onStartCommand uses the auth state
            // at the moment each intent arrives.
            val authResource = OneClickApplication.injection().authenticationManager.userImmediately
            return if (authResource.status == Status.SUCCESS && authResource.data != null) {
                authResource.data
            } else null
        }

    companion object {
        const val BROADCAST_UPLOAD_ACTION  ="com.calvelio.oneclick.taxadvisor.document.upload.BROADCAST"
        private const val EXTRA_PARCELABLE_SESSION_USER ="extra_parcelable_session_user"
        const val EXTRA_PARCELABLE_DOCUMENT_UPLOAD_REQUEST ="extra_parcelable_document_upload_request"
        const val EXTRA_PARCELABLE_PROGRESS_RESOURCE ="extra_parcelable_progress_resource"
        private const val EXTRA_ALLOWED_MIME_TYPE_ARRAY_LIST ="extra_allowed_mime_type_array_list"
        const val EXTRA_STRING_ERROR_MESSAGE ="extra_string_error_message"
        const val EXTRA_SERIALIZABLE_THROWABLE ="extra_serializable_throwable"

        /**
         * Builds the intent that starts this service. The MIME-type list is stored as a string
         * array because onStartCommand reads it with getStringArrayExtra. A null list leaves the
         * extra null, so no MIME-type set is passed to the upload.
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            sessionUser: User,
            uploadRequest: DocumentUploadRequest,
            allowedMimeTypes: List<String>?
        ): Intent {
            val intent = Intent(context, DocumentUploadService::class.java)
            intent.putExtra(EXTRA_PARCELABLE_SESSION_USER, sessionUser)
            intent.putExtra(EXTRA_PARCELABLE_DOCUMENT_UPLOAD_REQUEST, uploadRequest)

            val allowedMimeTypesArray = allowedMimeTypes?.toTypedArray()
            intent.putExtra(EXTRA_ALLOWED_MIME_TYPE_ARRAY_LIST, allowedMimeTypesArray)
            return intent
        }
    }
}
