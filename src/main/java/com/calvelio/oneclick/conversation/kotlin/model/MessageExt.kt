/*
 * Converts messages between API messages, local database rows (MessageAndAttachments and the
 * database Message) and UI items (MessageItem, Messages, GalleryAttachments). API messages become
 * database rows through Message.map(topicId), which also fixes attachment orderings. Database rows
 * become UI items through MessageAndAttachments.map(), which the collection mappers for messages
 * with events and for gallery attachments reuse. MessageData can become either a database row or
 * an API message. Database messages and MessageData get their author display name from one shared
 * helper.
 */
package com.calvelio.oneclick.conversation.kotlin.model

import com.calvelio.oneclick.conversation.kotlin.db.model.MessageAndAttachments
import com.calvelio.oneclick.conversation.kotlin.db.model.MessageAttachment
import com.calvelio.oneclick.conversation.kotlin.db.model.MessagesAndAttachmentActionStates
import com.calvelio.oneclick.conversation.kotlin.db.model.MessagesWithEvents
import com.calvelio.oneclick.conversation.model.Attachments
import com.calvelio.oneclick.conversation.model.GalleryAttachmentItem
import com.calvelio.oneclick.conversation.model.GalleryAttachments
import com.calvelio.oneclick.conversation.model.MessageItem
import com.calvelio.oneclick.conversation.model.Messages
import com.calvelio.oneclick.model.conversation.Message

/**
 * Message items mapping
 */

fun MessageAndAttachments.map(): MessageItem {
    // The item is keyed by the message id and the other fields are copied one by one, so any new
    // field on the database message must also be copied here.
    val result = MessageItem(this.message.id)
    result.timestamp = this.message.timestamp
    result.content = this.message.content
    result.author = this.message.author
    result.authorId = this.message.authorId
    result.authorOrganizationId = this.message.authorOrganizationId
    result.topicId = this.message.topicId
    result.randomColorNumber = this.message.randomColorNumber

    // A null attachment list leaves the item's attachments as constructed.
    this.attachments?.let {
        for (attachment in it) {
            val resultAttachment = attachment.map()
            result.attachments.addItem(resultAttachment)
        }
    }

    return result
}

/**
 * Map [com.calvelio.oneclick.model.conversation.Messages] to [MessageAndAttachments] list
 */
internal fun com.calvelio.oneclick.model.conversation.Messages.map(topicId: String): List<MessageAndAttachments> {
    // Every API message in the collection is mapped with the same topic id.
    return map { it.map(topicId) }
}

internal fun Message.map(topicId: String): MessageAndAttachments {
    // Compared with MessageData.map, the fifth and sixth arguments are empty string and null here,
    // so setMessageAuthor can fill the author later. A null authorId becomes an empty string.
    // Math.random() gives a new value each time the same message is mapped.
    val result = MessageAndAttachments(
        com.calvelio.oneclick.conversation.kotlin.db.model.Message(
            id,
            topicId,
            timeStamp,
            content,
            "",
            null,
            authorId ?: "",
            deletedOn,
            deletedBy,
            Math.random(),
            false
        )
    )

    val attachments = mutableSetOf<MessageAttachment>()
    if (this.attachments != null) {
        //if all attachments orderings are zero, let's generate new orderings according to current order in the list
        if (this.attachments.all { it.ordering == 0 }) {
            this.attachments.forEachIndexed { ordering, element ->
                element.map(this.id).also {
                    it.ordering = ordering
                    attachments.add(it)
                }
            }
        } else {
            this.attachments.forEach { attachments.add(it.map(this.id)) }
        }
        // This is only assigned when the API list is non-null; otherwise the row keeps its default
        // attachments.
        result.attachments = attachments
    }
    return result
}

/**
 * Unlike Message.map(topicId), this copies author and organization id straight from the data.
 */
internal fun MessageData.map(): com.calvelio.oneclick.conversation.kotlin.db.model.Message {
    return com.calvelio.oneclick.conversation.kotlin.db.model.Message(
        this.messageId,
        this.topicId,
        this.timestamp,
        this.content,
        this.authorOrganizationId,
        this.author,
        this.authorId,
        deletedOn,
        deletedBy,
        Math.random(),
        false
    )
}

/**
 * Topic id, author name and organization id are not carried into the API message.
 */
internal fun MessageData.mapApi(): Message {
    return Message().also { message ->
        message.id = messageId
        message.timeStamp = timestamp
        message.authorId  = authorId
        message.content   = content
        message.deletedOn = deletedOn
        message.deletedBy = deletedBy
    }
}

/**
 * Set author name composed from current user's details
 */
internal fun com.calvelio.oneclick.conversation.kotlin.db.model.Message.setMessageAuthor(firstName: String?, lastName: String?, userName: String?) {
    author = getMessageAuthor(firstName, lastName, userName)
}

/**
 * Set author name composed from current user's details
 */
internal fun MessageData.setMessageAuthor(firstName: String?, lastName: String?, userName: String?) {
    author = getMessageAuthor(firstName, lastName, userName)
}

/**
 * The first and last names are joined with a space when either is non-empty. For example, ("Ana",
 * "Lee", x) gives "Ana Lee" and ("Ana", "", x) gives "Ana". When both are null or empty it falls
 * back to userName, or "" if that is null.
 */
private fun getMessageAuthor(firstName: String?, lastName: String?, userName: String?): String {
    val authorParts = mutableListOf<String>()
    if (firstName.isNullOrEmpty().not()) {
        authorParts.add(firstName!!)
    }
    if (lastName.isNullOrEmpty().not()) {
        authorParts.add(lastName!!)
    }

    return if (authorParts.size > 0) {
        authorParts.joinToString(" ")
    } else {
        userName ?: ""
    }
}

/**
 * A null list gives an empty Attachments. Messages for which hasAttachments is false are skipped.
 */
fun List<MessageItem>?.allAttachments(): Attachments {
    val result = Attachments()
    this?.forEach {
        if (it.hasAttachments()) {
            result.addAll(it.attachments.items)
        }
    }
    return result
}

/**
 * Null lists become empty sets. Converting to sets collapses items that compare equal.
 */
fun MessagesWithEvents.map(): Messages {
    return Messages(
        messages?.map { it.map() }?.toSet() ?: emptySet(),
        events?.map { it.map() }?.toSet() ?: emptySet()
    )
}

/**
 * Items are added newest message first, and within each message in itemsOrderedDescending order.
 * Each attachment's action state is the first state whose attachmentId matches, found by a linear
 * scan. It is null when no state matches or when the list is null.
 */
fun MessagesAndAttachmentActionStates.map(): GalleryAttachments {
    val messageItems: Set<MessageItem>? = messages?.map { it.map() }?.toSet()
    val actionStates = attachmentActionStates?.toSet()

    val mappedItems = GalleryAttachments().also { galleryAttachments ->
        messageItems?.sortedByDescending { it.timestamp }?.forEach { messageItem ->
            val timestamp = messageItem.timestamp
            messageItem.attachments.itemsOrderedDescending.forEach { attachmentItem ->
                galleryAttachments.addItem(
                    GalleryAttachmentItem(
                        messageItem.messageId,
                        messageItem.content,
                        messageItem.authorId,
                        messageItem.authorOrganizationId,
                        messageItem.author,
                        messageItem.randomColorNumber,
                        timestamp,
                        attachmentItem,
                        actionStates?.firstOrNull { it.attachmentId == attachmentItem.id }?.map()
                    )
                )
            }
        }
    }

    return mappedItems
}
