/*
 * Maps a MessageSendRequest into the shapes the send path uses: a send record with its upload
 * rows, a bare send record, the API request, and a stored message with its attachment rows. Each
 * mapping walks attachments.items in insertion order.
 */
package com.calvelio.oneclick.conversation.kotlin.model

import com.calvelio.oneclick.conversation.kotlin.db.model.MessageAndAttachments
import com.calvelio.oneclick.conversation.kotlin.db.model.MessageAttachment
import com.calvelio.oneclick.conversation.kotlin.db.model.SendMessage
import com.calvelio.oneclick.conversation.kotlin.db.model.SendMessageAndAttachments
import com.calvelio.oneclick.conversation.kotlin.db.model.UploadMessageAttachment
import com.calvelio.oneclick.db.model.Progress

/**
 * Each upload row is built from the upload id, sendId, the Uri string, and item.attachment mapped
 * with messageData.messageId. An empty holder yields an empty set.
 */
internal fun MessageSendRequest.mapWithAttachments(progress: Progress): SendMessageAndAttachments {
    return SendMessageAndAttachments(SendMessage(sendId, messageData.map(), progress)).also {
        val uploadAttachments = LinkedHashSet<UploadMessageAttachment>()
        for (item in attachments.items) {
            uploadAttachments.add(
                UploadMessageAttachment(
                    item.uploadId,
                    sendId,
                    item.uri.toString(),
                    item.attachment.map(messageData.messageId)
                )
            )
        }
        it.attachments = uploadAttachments
    }
}

/**
 * Builds the same SendMessage that mapWithAttachments wraps, but without any upload rows.
 */
internal fun MessageSendRequest.map(progress: Progress): SendMessage {
    return SendMessage(sendId, messageData.map(), progress)
}

internal fun MessageSendRequest.toRequest(): com.calvelio.oneclick.model.conversation.MessageSendRequest {
    return com.calvelio.oneclick.model.conversation.MessageSendRequest(
        organizationId,
        memberId,
        this.topicId,
        messageData.mapApi().also {
            // With no attachments, the API message keeps whatever attachments mapApi gave it
            // rather than getting an empty list.
            if (!attachments.isEmpty) {
                it.attachments = attachments.items.map {
                    it.mapApi()
                }
            }
        },
    )
}

internal fun MessageSendRequest.map(): MessageAndAttachments {
    return MessageAndAttachments(messageData.map()).apply {
        val attachmentsTmp = LinkedHashSet<MessageAttachment>()
        // this@map is needed because, inside apply, a bare attachments would resolve to the
        // MessageAndAttachments property. The assignment runs inside the loop, so with no items
        // this.attachments keeps its constructed value.
        for (item in this@map.attachments.items) {
            attachmentsTmp.add(item.map(message.id))
            this.attachments = attachmentsTmp
        }
    }
}
