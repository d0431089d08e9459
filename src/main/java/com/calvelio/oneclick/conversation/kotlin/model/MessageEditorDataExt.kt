package com.calvelio.oneclick.conversation.kotlin.model

import android.net.Uri
import com.calvelio.oneclick.conversation.kotlin.db.model.EditorMessage
import com.calvelio.oneclick.conversation.kotlin.db.model.EditorMessageAndAttachments
import com.calvelio.oneclick.conversation.kotlin.db.model.EditorMessageAttachment

/**
 * Null in gives null out. Attachments come out in their stored order; no attachments give null.
 */
fun EditorMessageAndAttachments?.map(): MessageEditorData? = this?.let {
    MessageEditorData(
        topicId = message.topicId,
        content = message.content,
        sendId = message.sendId,
        isCancelling = message.isCancelling,
        attachments = attachments
            ?.sortedBy { it.order }
            ?.map { MessageEditorAttachmentData(Uri.parse(it.uriString)) }
            ?.toCollection(LinkedHashSet())
            ?.takeIf { it.isNotEmpty() }
    )
}

/**
 * Reverse of the mapping above; the set's iteration order becomes the attachments' order.
 */
fun MessageEditorData?.map(): EditorMessageAndAttachments? = this?.let {
    EditorMessageAndAttachments(
        message = EditorMessage(
            topicId = topicId,
            content = content,
            sendId = sendId,
            isCancelling = isCancelling
        ),
        attachments = attachments?.mapIndexed { index, attachment ->
            EditorMessageAttachment(topicId = topicId, uriString = attachment.uri.toString(), order = index)
        }
    )
}
