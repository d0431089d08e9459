/*
 * Translates the stored progress state of a message send into a ProgressResource that carries the
 * sent item, size progress or an error.
 */
package com.calvelio.oneclick.conversation.kotlin.model

import com.calvelio.oneclick.common.architecture.android.data.ProgressResource
import com.calvelio.oneclick.common.exceptions.ApplicationErrorCode
import com.calvelio.oneclick.common.exceptions.ApplicationException
import com.calvelio.oneclick.conversation.kotlin.db.model.SendMessage
import com.calvelio.oneclick.conversation.model.MessageItem
import com.calvelio.oneclick.db.model.ProgressState

/**
 * messageItem is passed through only in the SUCCEED branch, and the other states ignore it.
 */
fun SendMessage.map(messageItem: MessageItem?): ProgressResource<MessageItem> = when (progress.state) {
    ProgressState.SUCCEED -> ProgressResource.success(messageItem)
    ProgressState.IN_PROGRESS -> ProgressResource.inProgress(progress.size, progress.totalSize)
    // Canceled and failed sends share the ERROR state, so isCanceled picks the error code while
    // progress.error is wrapped either way.
    ProgressState.ERROR -> ProgressResource.error(
        ApplicationException(
            progress.error,
            if (progress.isCanceled()) ApplicationErrorCode.SEND_MESSAGE_CANCELED else ApplicationErrorCode.SEND_MESSAGE_FAILED
        )
    )
}
