/*
 * Parcelable description of one message send: organization, member, attachment organization,
 * topic, send id, message content and the attachments to upload. The full constructor is private.
 * The four public constructors fill it either with a bare topic id and a null Topic, or with a
 * Topic whose topicId is copied. They pass either an empty attachment holder or one built from a
 * Set. The Parcel constructor must read the fields in exactly the order writeToParcel writes them,
 * with the topic, the only nullable field, handled last by the compat typed-object helpers.
 */
package com.calvelio.oneclick.conversation.kotlin.model

import android.os.Parcel
import android.os.Parcelable
import com.calvelio.oneclick.common.utils.kotlin.KParcelable
import com.calvelio.oneclick.common.utils.kotlin.readTypedObjectCompat
import com.calvelio.oneclick.common.utils.kotlin.writeTypedObjectCompat
import com.calvelio.oneclick.conversation.model.Topic

/**
 * topicId is stored apart from topic so that requests without a Topic object still carry a topic
 * id. Every public constructor that takes a Topic derives topicId from it, so the two agree.
 */
class MessageSendRequest private constructor(
    val organizationId: String,
    val memberId: String,
    val attachmentOrganizationId: String,
    val topicId: String,
    val sendId: String,
    val messageData: MessageData,
    val attachments: MessageSendAttachments,
    val topic: Topic?
) : KParcelable {

    companion object CREATOR : Parcelable.Creator<MessageSendRequest> {
        override fun createFromParcel(parcel: Parcel): MessageSendRequest {
            return MessageSendRequest(parcel)
        }

        override fun newArray(size: Int): Array<MessageSendRequest?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * No Topic and no attachments: topic stays null and attachments is an empty holder.
     */
    constructor(
        organizationId: String,
        memberId: String,
        attachmentOrganizationId: String,
        topicId: String,
        sendId: String,
        messageData: MessageData
    ) : this(organizationId, memberId, attachmentOrganizationId, topicId, sendId, messageData, MessageSendAttachments(), null)

    /**
     * The Set goes through MessageSendAttachments, which keys by uploadId. Two members with the
     * same uploadId leave only the one iterated last.
     */
    constructor(
        organizationId: String,
        memberId: String,
        attachmentOrganizationId: String,
        topicId: String,
        sendId: String,
        messageData: MessageData,
        messageAttachments: Set<MessageSendAttachment>
    ) : this(organizationId, memberId, attachmentOrganizationId, topicId, sendId, messageData, MessageSendAttachments(messageAttachments), null)

    /**
     * topicId is taken from topic.topicId, so the caller supplies no separate topic id.
     */
    constructor(
        organizationId: String,
        memberId: String,
        attachmentOrganizationId: String,
        sendId: String,
        messageData: MessageData,
        topic: Topic
    ) : this(organizationId, memberId, attachmentOrganizationId, topic.topicId, sendId, messageData, MessageSendAttachments(), topic)

    constructor(
        organizationId: String,
        memberId: String,
        attachmentOrganizationId: String,
        sendId: String,
        messageData: MessageData,
        messageAttachments: Set<MessageSendAttachment>,
        topic: Topic
    ) : this(
        organizationId,
        memberId,
        attachmentOrganizationId,
        topic.topicId,
        sendId,
        messageData,
        MessageSendAttachments(messageAttachments),
        topic
    )

    /**
     * The !! on the first seven values throws if any of them was written as null. Only topic may
     * come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readParcelable(MessageData::class.java.classLoader)!!,
        parcel.readParcelable(MessageSendAttachments::class.java.classLoader)!!,
        parcel.readTypedObjectCompat(Topic.CREATOR)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(organizationId)
        dest.writeString(memberId)
        dest.writeString(attachmentOrganizationId)
        dest.writeString(topicId)
        dest.writeString(sendId)
        dest.writeParcelable(messageData, flags)
        dest.writeParcelable(attachments, flags)
        dest.writeTypedObjectCompat(topic, flags)
    }

    override fun describeContents(): Int {
        return 0
    }
}
