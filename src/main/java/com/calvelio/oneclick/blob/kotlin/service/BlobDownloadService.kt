/*
 * Runs blob downloads in a started service, one request per start intent, and stops itself once
 * nothing is left to track. Each intent carries a session user, a BlobDownloadRequest and a global
 * flag. onStartCommand drops the request unless that user equals the currently authenticated one.
 * Non-global requests observe a repository download LiveData, kept in progressMap by blob id; each
 * emission updates a progress notification, and a final emission stops tracking and, on ERROR,
 * deletes the partial file. Global requests fetch a URL and hand it to the system DownloadManager,
 * counted in pendingGlobalDownloads; every stop check needs an empty progressMap and a zero
 * counter.
 */
package com.calvelio.oneclick.blob.kotlin.service

import android.app.DownloadManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import androidx.core.net.toFile
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.LiveData
import com.calvelio.oneclick.R
import com.calvelio.oneclick.auth.common.User
import com.calvelio.oneclick.blob.kotlin.model.BlobDownloadProgressRequest
import com.calvelio.oneclick.blob.kotlin.model.BlobDownloadRequest
import com.calvelio.oneclick.common.OneClickApplication
import com.calvelio.oneclick.common.architecture.android.data.LiveDataFactory
import com.calvelio.oneclick.common.architecture.android.data.ProgressResource
import com.calvelio.oneclick.common.architecture.android.data.ProgressStatus
import com.calvelio.oneclick.common.architecture.android.data.Status
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiErrorResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponseTransformer
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiSuccessResponse
import com.calvelio.oneclick.common.io.kotlin.tryDelete
import com.calvelio.oneclick.common.utils.kotlin.getFileInfo
import com.calvelio.oneclick.common.utils.kotlin.getMessageUi
import com.calvelio.oneclick.model.blob.DownloadUrlResponse
import com.calvelio.oneclick.model.storage.DownloadRequest
import com.calvelio.oneclick.session.portal.PortalSession
import com.calvelio.oneclick.session.portal.PortalSessionManager
import com.calvelio.oneclick.utils.NotificationUtils
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import timber.log.Timber

/**
 * A [LifecycleService] responsible for downloading a blob by [BlobDownloadRequest].
 */
class BlobDownloadService : LifecycleService() {

    /**
     * Utilities for showing notifications.
     */
    private var notificationUtils: NotificationUtils? = null

    /**
     * Download LiveData currently observed, keyed by blob id, so there is at most one entry per
     * blob. A repeated request for the same blob replaces the entry and its observer. Together
     * with pendingGlobalDownloads, an empty map is the condition for stopping the service.
     */
    private val progressMap: MutableMap<String, LiveData<ProgressResource<Uri>>> = HashMap()

    /**
     * Blob ids used as tags of progress notifications still shown, so onDestroy can cancel any
     * that no SUCCESS or ERROR emission closed. Being a set, repeated IN_PROGRESS updates for one
     * blob add its tag once.
     */
    private val notificationTags = mutableSetOf<String>()

    /**
     * Number of global downloads still waiting for their download URL.
     */
    private var pendingGlobalDownloads = 0

    override fun onCreate() {
        super.onCreate()
        // Later code dereferences this with !!, which relies on the platform calling onCreate
        // before onStartCommand and onDestroy.
        notificationUtils = OneClickApplication.injection().notificationUtils
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            val isGlobalDownload = intent.getBooleanExtra(EXTRA_IS_GLOBAL_DOWNLOAD, false)

            var downloadRequest: BlobDownloadRequest? = intent.getParcelableExtra(EXTRA_PARCELABLE_DOWNLOAD_REQUEST)

            var sessionUser: User? = intent.getParcelableExtra(EXTRA_PARCELABLE_SESSION_USER)
            val currentAuthUser = authUser
            // A request is only honoured when it carries a user equal to the currently
            // authenticated one. Example: if the signed-in user changed between building the
            // intent and its delivery, the request is discarded, and the service stops if nothing
            // else is running.
            if (sessionUser == null || sessionUser != currentAuthUser) {
                downloadRequest = null
                sessionUser = null
                if (progressMap.isEmpty() && pendingGlobalDownloads == 0) {
                    stopSelf()
                }
            }

            if (sessionUser != null) {
                val portalSessionManager: PortalSessionManager = OneClickApplication.injection().portalSessionManager
                val session: PortalSession = portalSessionManager.getSession(sessionUser)

                if (downloadRequest != null) {
                    // Global downloads go through the system DownloadManager and are never put in
                    // progressMap; only the wait for their URL is counted.
                    if (isGlobalDownload) {
                        downloadWithDownloadManager(session, downloadRequest)
                    } else {
                        val blobRepository = session.blobRepository
                        var download = true
                        // Looks up the current progress of the same blob to not duplicate the download.
                        val progressLiveData = blobRepository.getDownloadProgress(
                            BlobDownloadProgressRequest(downloadRequest.blobId, downloadRequest.uriString),
                            applicationContext
                        )

                        // Checks if it is done if there is an existing value.
                        // If file is already downloaded, do not download it more than one time.
                        progressLiveData.value?.data?.isDone?.let { isDone ->
                            if (isDone) {
                                download = false
                            }
                        }
                        // The download is skipped only when an existing value reports isDone true.
                        // A LiveData with no value yet, or with null data, leaves download true
                        // and starts a new one.
                        if (download) {
                            // Create observable to launch the download and set it on live data.
                            val downloadLiveData = blobRepository.download(
                                downloadRequest,
                                applicationContext
                            )
                            // The old LiveData's observers are removed before the entry is
                            // replaced. Otherwise a late final emission from it would reach
                            // handleDownloadResult, which removes whatever entry is stored under
                            // that blob id, including the new one.
                            val oldDownloadLiveData = progressMap[downloadRequest.blobId]
                            oldDownloadLiveData?.removeObservers(this)
                            progressMap[downloadRequest.blobId] = downloadLiveData

                            // Launch observation.
                            downloadLiveData.observe(this, { fileProgressResource ->
                                fileProgressResource?.let {
                                    // The service is the lifecycle owner, so observation ends when
                                    // the service is destroyed; null emissions are ignored.
                                    handleDownloadResult(
                                        downloadRequest,
                                        it,
                                        isGlobalDownload
                                    )
                                }
                            })
                        }
                    }
                }
            }
        }
        // On the first start, LifecycleService moves its lifecycle to STARTED here, and only then
        // do the observers registered above become active and receive values.
        super.onStartCommand(intent, flags, startId)
        return START_NOT_STICKY
    }

    /**
     * Removes all shown notifications.
     */
    override fun onDestroy() {
        // Cancels, before the lifecycle ends, any progress notification that never got a final
        // status.
        notificationTags.forEach { tag ->
            notificationUtils!!.cancel(tag, 0)
        }
        notificationTags.clear()

        // As soon as the system calls onDestroy(), dismiss all download
        // progress notifications.
        super.onDestroy()
    }


    /**
     * Handles one emission of a tracked download: it updates the notification and treats any
     * status other than IN_PROGRESS as final. A final status removes the blob's observers and its
     * map entry; ERROR also deletes the file named by the emitted uri. Then it runs the shared
     * stop check.
     */
    private fun handleDownloadResult(
        downloadRequest: BlobDownloadRequest,
        fileProgressResource: ProgressResource<Uri>,
        isGlobalDownload: Boolean
    ) {
        sendNotification(downloadRequest, fileProgressResource)
        if (fileProgressResource.status != ProgressStatus.IN_PROGRESS) {
            progressMap[downloadRequest.blobId]?.let {
                it.removeObservers(this@BlobDownloadService)
                progressMap.remove(downloadRequest.blobId)
            }
            if (fileProgressResource.status === ProgressStatus.ERROR) {
                var fileToDelete: File? = null
                try {
                    // androidx toFile throws for a uri whose scheme is not file; the throwable is
                    // logged so that cleanup failing does not break the observer.
                    fileToDelete = fileProgressResource.data?.data?.toFile()
                } catch (throwable: Throwable) {
                    Timber.tag(TAG).e(throwable)
                }
                if (fileToDelete != null) {
                    fileToDelete.tryDelete()
                }
            }
        }
        // The service stops once no tracked downloads remain and no global download still waits
        // for its URL.
        if (progressMap.isEmpty() && pendingGlobalDownloads == 0) {
            stopSelf()
        }
    }

    /**
     * Triggers a notification over the app.
     */
    private fun sendNotification(downloadRequest: BlobDownloadRequest, fileProgressResource: ProgressResource<Uri>) {
        // setOnlyAlertOnce keeps the repeated progress updates posted under the same tag from
        // alerting again after the first one.
        val builder = NotificationCompat.Builder(this, "com.calvelio.oneclick.taxadvisor.DEFAULT")
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(downloadRequest.filename)
            .setOnlyAlertOnce(true)
        when (fileProgressResource.status) {
            ProgressStatus.IN_PROGRESS -> {
                notificationTags.add(downloadRequest.blobId)
                // Progress is read as a percentage of 100, so 42.7 becomes 42 of 100. IN_PROGRESS
                // emissions must carry non-null data and progress, or the !! throws.
                val progress = fileProgressResource.data!!.progress!!.toInt()
                builder.setProgress(100, progress, false)
                builder.setContentText(
                    resources.getText(R.string.download_notification_message_inProgress)
                )
                // The blob id tag with id 0 gives each blob its own notification, and re-notifying
                // replaces it in place.
                notificationUtils!!.notify(downloadRequest.blobId, 0, builder)
            }
            ProgressStatus.SUCCESS, ProgressStatus.ERROR -> {
                // Only SUCCESS and ERROR close the notification; any other status leaves it as it
                // is.
                notificationUtils!!.cancel(downloadRequest.blobId, 0)
                notificationTags.remove(downloadRequest.blobId)
            }
            else -> { }
        }
    }

    /**
     * Requests a download URL from the session API as LiveData, then enqueues it with the system
     * DownloadManager, which performs the transfer and shows its own notification. This service
     * only waits for the URL.
     */
    private fun downloadWithDownloadManager(session: PortalSession, downloadRequest: BlobDownloadRequest) {
        val downloadUrlLiveData = LiveDataFactory.createFromObservable(
            session.api.getDownloadUrl(
                DownloadRequest(
                    downloadRequest.organizationId,
                    downloadRequest.blobId,
                    downloadRequest.filename,
                    downloadRequest.contentDisposition
                )
            ).compose(ApiResponseTransformer())
        )

        // Incremented before observing, so stop checks made meanwhile in onStartCommand or
        // handleDownloadResult keep the service alive until the URL arrives.
        pendingGlobalDownloads++
        downloadUrlLiveData.observe(this, { response ->
            downloadUrlLiveData.removeObservers(this)
            pendingGlobalDownloads--

            when (response) {
                is ApiSuccessResponse<*> -> {
                    try {
                        // The body is cast to DownloadUrlResponse. A failed cast, or a
                        // DownloadManager.Request rejecting a non-HTTP(S) uri, lands in the catch,
                        // which only shows a toast.
                        val url = Uri.parse((response.body as DownloadUrlResponse).url)
                        val request = DownloadManager.Request(url)
                        request.setTitle(downloadRequest.filename)
                        request.setDescription(downloadRequest.filename)
                        // The file is saved under the public Downloads directory using the
                        // request's filename.
                        request.setDestinationInExternalPublicDir(
                            Environment.DIRECTORY_DOWNLOADS,
                            downloadRequest.filename
                        )
                        request.setNotificationVisibility(
                            DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                        )
                        // allowScanningByMediaScanner is deprecated from Q on, so it is only
                        // called on older versions.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            request.allowScanningByMediaScanner()
                        }
                        val downloadManager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
                        downloadManager.enqueue(request)
                    } catch (throwable: Throwable) {
                        Toast.makeText(
                            applicationContext,
                            applicationContext.getString(R.string.error_message_download),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                is ApiErrorResponse<*> -> {
                    Timber.tag(TAG).w(response.throwable, "Error request download url")
                    Toast
                        .makeText(applicationContext, response.throwable.getMessageUi(applicationContext), Toast.LENGTH_SHORT)
                        .show()
                }
                else -> {
                }
            }
            // Same stop condition as elsewhere, checked after this URL is no longer pending.
            if (progressMap.isEmpty() && pendingGlobalDownloads == 0) {
                stopSelf()
            }
        })
    }

    /**
     * Copies the downloaded file to the global download directory of the platform.
     */
    private fun copyToGlobalDirectory(uri: Uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val contentResolver = applicationContext.contentResolver
            val fileInfo = uri.getFileInfo(applicationContext)!!
            val contentValues = ContentValues()
            contentValues.put(MediaStore.Downloads.DISPLAY_NAME, fileInfo.name)
            contentValues.put(MediaStore.Downloads.MIME_TYPE, fileInfo.mimeType)
            contentValues.put(MediaStore.Downloads.SIZE, fileInfo.size)
            contentValues.put(MediaStore.Downloads.IS_PENDING, 1)
            val downloadsCollection = MediaStore.Downloads.EXTERNAL_CONTENT_URI
            val uriDownload = contentResolver.insert(downloadsCollection, contentValues)
            // When insert returns null, nothing is copied and no row is updated.
            if (uriDownload != null) {
                try {
                    contentResolver.openOutputStream(uriDownload).use { oos ->
                        BufferedInputStream(
                            FileInputStream(uri.toFile())
                        ).use { bis ->
                            val data = ByteArray(1024)
                            var count: Int
                            // read returns -1 at the end, and count holds the bytes actually read,
                            // so only that many are written. Example: a 2500-byte file is written
                            // as 1024, 1024 and then 452 bytes.
                            while (bis.read(data, 0, data.size).also { count = it } != -1) {
                                oos?.write(data, 0, count)
                            }
                            oos?.flush()
                        }
                    }
                } catch (ioe: IOException) {
                    Timber.tag(TAG).w(ioe, "Error writing downloaded file")
                } finally {
                    // Clearing first makes the update change only IS_PENDING and leave the name,
                    // type and size as inserted.
                    contentValues.clear()
                    contentValues.put(MediaStore.Downloads.IS_PENDING, 0)
                    contentResolver.update(uriDownload, contentValues, null, null)
                }
            }
        } else {
            copyToGlobalDirectoryBeforeQ(uri)
        }
    }

    /**
     * Copies the downloaded file to the global download directory of the platform.
     */
    @Suppress("deprecation")
    private fun copyToGlobalDirectoryBeforeQ(uri: Uri) {
        val contentResolver = applicationContext.contentResolver
        val fileInfo = uri.getFileInfo(applicationContext)!!
        try {
            val outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            val authority = applicationContext.packageName + ".provider"
            val outputFile = File(outputDir, fileInfo.name)
            outputDir.mkdirs()
            contentResolver.openOutputStream(
                FileProvider.getUriForFile(
                    applicationContext,
                    authority,
                    outputFile
                )
            ).use { oos ->
                BufferedInputStream(
                    FileInputStream(uri.toFile())
                ).use { bis ->
                    val data = ByteArray(1024)
                    var count: Int
                    while (bis.read(data, 0, data.size).also { count = it } != -1) {
                        oos?.write(data, 0, count)
                    }
                    oos?.flush()
                }
            }
            // The scan callback only logs the scanned path and the resulting uri.
            MediaScannerConnection.scanFile(
                applicationContext,
                arrayOf(outputFile.absolutePath),
                arrayOf(fileInfo.mimeType)
            ) { path, uriScan ->
                Timber.tag(TAG).d("Scanned $path:")
                Timber.tag(TAG).d("-> uri=$uriScan")
            }
        } catch (ioe: IOException) {
            Timber.tag(TAG).w(ioe, "Error writing downloaded file")
        }
    }

    /**
     * Yields the user only for a SUCCESS result with non-null data, otherwise null. While nobody
     * is signed in, every start request therefore fails the user check in onStartCommand.
     */
    private val authUser: User?
        get() {
            val authenticationManager = OneClickApplication.injection().authenticationManager
            val userProgressResource = authenticationManager.userImmediately
            return if (userProgressResource.status == Status.SUCCESS && userProgressResource.data != null) {
                userProgressResource.data
            } else null
        }

    companion object {

        /**
         * Extra with the [BlobDownloadRequest] to know which download to perform.
         */
        const val EXTRA_PARCELABLE_DOWNLOAD_REQUEST = "extra_parcelable_download_request"
        /**
         * These extras are private, so createIntent is the only way shown to build an intent that
         * passes the user check.
         */
        private const val EXTRA_PARCELABLE_SESSION_USER = "extra_parcelable_session_user"
        private const val EXTRA_IS_GLOBAL_DOWNLOAD = "extra_is_global_download"
        private val TAG = BlobDownloadService::class.java.simpleName

        /**
         * Creates the download intent to be received by [BlobDownloadService] to download
         * the blob specified by [BlobDownloadRequest].
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(
            context: Context,
            sessionUser: User,
            downloadRequest: BlobDownloadRequest,
            isGlobalDownload: Boolean = false
        ): Intent {
            // isGlobalDownload defaults to false, and @JvmOverloads also gives Java callers an
            // overload without it.
            val intent = Intent(context, BlobDownloadService::class.java)
            intent.putExtra(EXTRA_PARCELABLE_SESSION_USER, sessionUser)
            intent.putExtra(EXTRA_PARCELABLE_DOWNLOAD_REQUEST, downloadRequest)
            intent.putExtra(EXTRA_IS_GLOBAL_DOWNLOAD, isGlobalDownload)
            return intent
        }
    }
}
