/*
 * Copies a batch of a topic's message attachments into documents and reports one combined progress
 * stream. On construction it moves to the disk IO executor, posts zero progress, and writes
 * IN_PROGRESS rows for the topic and for each attachment. Then, on the main thread, it attaches
 * one copy LiveData per request as a source. Each finished source adds its attachment id to either
 * the success set or the error map, updates that attachment's row on disk IO and calls
 * saveAndPost. saveAndPost turns the two collections into the next aggregate value and topic row.
 */
package com.calvelio.oneclick.conversation.kotlin.repository

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import com.calvelio.oneclick.blob.kotlin.repository.BlobRepository
import com.calvelio.oneclick.common.architecture.android.data.ImmutableLiveData
import com.calvelio.oneclick.common.architecture.android.data.ProgressResource
import com.calvelio.oneclick.common.architecture.android.data.Resource
import com.calvelio.oneclick.common.architecture.android.data.Status
import com.calvelio.oneclick.common.architecture.android.data.kotlin.logEvent
import com.calvelio.oneclick.common.architecture.android.network.kotlin.AppExecutors
import com.calvelio.oneclick.common.utils.DateUtils
import com.calvelio.oneclick.conversation.kotlin.datastore.ConversationStoreDb
import com.calvelio.oneclick.conversation.kotlin.datastore.ConversationStoreNetwork
import com.calvelio.oneclick.conversation.kotlin.db.model.MessageAttachmentActionState
import com.calvelio.oneclick.conversation.kotlin.db.model.TopicAttachmentsActionState
import com.calvelio.oneclick.conversation.kotlin.model.AttachmentToDocumentRequest
import com.calvelio.oneclick.conversation.kotlin.model.toDocumentCopyRequest
import com.calvelio.oneclick.db.model.AttachmentActionStateType
import com.calvelio.oneclick.db.model.Progress
import com.calvelio.oneclick.db.model.ProgressState
import com.calvelio.oneclick.document.kotlin.repository.DocumentCopyLiveData
import com.calvelio.oneclick.document.kotlin.repository.DocumentRepository
import com.calvelio.oneclick.document.model.Document
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import timber.log.Timber

/**
 * Work starts as soon as the object is built, so each instance runs one batch. Emitted resources
 * carry no data, only progress counts, success or an error.
 */
class TopicAttachmentsToDocumentLiveData(
    private val topicId: String,
    private val requests: Set<AttachmentToDocumentRequest>,
    private val storeNetwork: ConversationStoreNetwork,
    private val storeDb: ConversationStoreDb,
    private val documentRepository: DocumentRepository,
    private val blobRepository: BlobRepository,
    private val appExecutors: AppExecutors,
    private val applicationContext: Context
) : MediatorLiveData<ProgressResource<Unit>>() {

    /**
     * Total used as the denominator in every progress value and topic row; it is fixed at
     * construction.
     */
    private val totalSize = requests.size.toLong()
    /**
     * Attachment ids whose copy finished with SUCCESS. The set is concurrent because the main
     * thread adds to it while saveAndPost reads it on disk IO.
     */
    private val attachmentsSucceed: MutableSet<String> =
        Collections.newSetFromMap(ConcurrentHashMap())
    /**
     * Attachment id to failure cause for copies that finished with ERROR. It is shared across
     * threads in the same way as the success set.
     */
    private val attachmentsError = ConcurrentHashMap<String, Throwable>()

    companion object {
        const val TAG = "TopicAttachmentsToDocumentLiveData"
    }

    /**
     * Copying begins at construction rather than in onActive, so the rows and the copy sources are
     * set up even before anyone observes.
     */
    init {
        startCopy()
    }

    // start Copy All Attachments into Document
    private fun startCopy() {
        // An empty batch posts nothing and writes no rows, so observers never receive a value.
        if (requests.isEmpty()) return

        // Database writes run on disk IO, which is why values are sent with postValue instead of
        // setValue.
        appExecutors.diskIO().execute {
            postValue(ProgressResource.inProgress(0, totalSize))

            // Topic row begins at 0 of totalSize; saveAndPost later updates this same topic and
            // action type.
            storeDb.insertTopicAttachmentsActionState(
                TopicAttachmentsActionState(
                    topicId,
                    AttachmentActionStateType.UPLOAD_TO_DOCUMENT,
                    Progress(totalSize, 0, DateUtils.getTimestamp(), ProgressState.IN_PROGRESS, null)
                )
            )

            Timber.tag(TAG).d("insertTopicAttachmentsActionState: IN_PROGRESS")

            // Each attachment gets its own row as 0 of 1 before its copy is scheduled.
            requests.forEach { request ->
                storeDb.insertAttachmentState(
                    MessageAttachmentActionState(
                        attachmentId = request.attachmentId,
                        actionStateType = AttachmentActionStateType.UPLOAD_TO_DOCUMENT,
                        topicId = request.topicId,
                        messageId = request.messageId,
                        progress = Progress(1, 0, DateUtils.getTimestamp(), ProgressState.IN_PROGRESS, null)
                    )
                )

                // MediatorLiveData.addSource must be called on the main thread, so each copy
                // source is built and attached there.
                appExecutors.mainThread().execute {
                    // An invalid file type skips copying, and a LiveData already holding an error
                    // is used instead. That request then goes through the same ERROR handling as a
                    // failed copy.
                    val documentCopyLiveData = if (request.invalidFileType) {
                        ImmutableLiveData<Resource<Document>>(
                            Resource.error(
                                "invalid file type",
                                null
                            )
                        )
                    } else {
                        DocumentCopyLiveData(
                            request = request.toDocumentCopyRequest(),
                            documentRepository = documentRepository,
                            blobRepository = blobRepository,
                            appExecutors = appExecutors,
                            applicationContext = applicationContext
                        )
                    }

                    // Logs every emission and passes it on unchanged. This mapped instance is the
                    // one added and later removed, so both calls must use the same reference.
                    val copyLiveData = Transformations.map(documentCopyLiveData) {
                        it.logEvent(TAG, "Attachment_To_Document")
                        it
                    }

                    addSource(
                        copyLiveData
                    ) {
                        // Null emissions are ignored.
                        it?.let {
                            // Any status other than LOADING is treated as final. Removing the
                            // source stops repeat emissions from being counted twice.
                            if (it.status != Status.LOADING) {
                                removeSource(copyLiveData)
                            }
                            when (it.status) {
                                Status.SUCCESS -> {
                                    // The id is recorded on the main thread before the disk task
                                    // is queued, so the saveAndPost in that task already sees it.
                                    attachmentsSucceed.add(request.attachmentId)

                                    // The row becomes 1 of 1 SUCCEED, and the aggregate is
                                    // recomputed on the same disk task.
                                    appExecutors.diskIO().execute {
                                        storeDb.insertAttachmentState(
                                            MessageAttachmentActionState(
                                                attachmentId = request.attachmentId,
                                                actionStateType = AttachmentActionStateType.UPLOAD_TO_DOCUMENT,
                                                topicId = request.topicId,
                                                messageId = request.messageId,
                                                progress = Progress(
                                                    1,
                                                    1,
                                                    DateUtils.getTimestamp(),
                                                    ProgressState.SUCCEED,
                                                    null
                                                )
                                            )
                                        )

                                        saveAndPost()
                                    }
                                }
                                Status.ERROR -> {
                                    // A second error for the same attachment id replaces the
                                    // stored cause and does not add to the count.
                                    attachmentsError[request.attachmentId] = it.error!!

                                    // The row becomes 1 of 1 ERROR with the cause's localized
                                    // message.
                                    appExecutors.diskIO().execute {
                                        storeDb.insertAttachmentState(
                                            MessageAttachmentActionState(
                                                attachmentId = request.attachmentId,
                                                actionStateType = AttachmentActionStateType.UPLOAD_TO_DOCUMENT,
                                                topicId = request.topicId,
                                                messageId = request.messageId,
                                                progress = Progress(
                                                    1,
                                                    1,
                                                    DateUtils.getTimestamp(),
                                                    ProgressState.ERROR,
                                                    it.error!!.localizedMessage
                                                )
                                            )
                                        )

                                        saveAndPost()
                                    }
                                }
                                else -> {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs after every finished attachment and compares the finished count with requests.size.
     * Example with 3 requests: after one success and one error, 2 ≠ 3, so it posts inProgress(2,
     * 3). When the third finishes, 3 == 3, and the final state is chosen.
     */
    private fun saveAndPost() {
        //check if all the task completed and post SUCCESS or ERROR
        if (attachmentsError.size + attachmentsSucceed.size == requests.size) {
            // Only when no attachment failed does the batch post success, with null data, and mark
            // the topic row totalSize of totalSize SUCCEED.
            if (attachmentsError.isEmpty()) {
                postValue(ProgressResource.success(null))
                storeDb.updateTopicAttachmentsActionState(
                    TopicAttachmentsActionState(
                        topicId,
                        AttachmentActionStateType.UPLOAD_TO_DOCUMENT,
                        Progress(
                            totalSize,
                            totalSize,
                            DateUtils.getTimestamp(),
                            ProgressState.SUCCEED,
                            null
                        )
                    )
                )

                Timber.tag(TAG).d("updateTopicAttachmentsActionState: SUCCEED")
            } else {
                // just send the first error
                val error = attachmentsError.values.first()
                // ConcurrentHashMap does not iterate in insertion order, so the reported error is
                // one of the failures, not necessarily the earliest. The topic row still shows
                // every attachment as processed, with state ERROR.
                postValue(ProgressResource.error(error))
                storeDb.updateTopicAttachmentsActionState(
                    TopicAttachmentsActionState(
                        topicId,
                        AttachmentActionStateType.UPLOAD_TO_DOCUMENT,
                        Progress(
                            totalSize,
                            totalSize,
                            DateUtils.getTimestamp(),
                            ProgressState.ERROR,
                            error.localizedMessage
                        )
                    )
                )

                Timber.tag(TAG).d("updateTopicAttachmentsActionState: ERROR")
            }
        } else {
            // Counts both failed and succeeded attachments, so progress measures finished work
            // rather than successful work.
            val progress = (attachmentsError.size + attachmentsSucceed.size).toLong()
            postValue(ProgressResource.inProgress(progress, totalSize))

            storeDb.updateTopicAttachmentsActionState(
                TopicAttachmentsActionState(
                    topicId,
                    AttachmentActionStateType.UPLOAD_TO_DOCUMENT,
                    Progress(totalSize, progress, DateUtils.getTimestamp(), ProgressState.IN_PROGRESS, null)
                )
            )
        }
    }

    /**
     * Sources of a MediatorLiveData deliver only while it has active observers. Without observers,
     * finished copies are not counted until someone observes again.
     */
    override fun onActive() {
        super.onActive()
        Timber.tag(TAG).d("onActive")
    }

    /**
     * When the last observer leaves, the copy sources stop delivering here, but any disk tasks
     * already queued still run.
     */
    override fun onInactive() {
        super.onInactive()
        Timber.tag(TAG).d("onInactive")
    }

}
