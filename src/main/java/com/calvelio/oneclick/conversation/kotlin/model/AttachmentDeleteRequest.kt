/*
 * Carries the ids needed to delete one message attachment, plus the message's current text, and
 * moves them through an Android Parcel.
 */
package com.calvelio.oneclick.conversation.kotlin.model

import android.os.Parcel
import android.os.Parcelable
import com.calvelio.oneclick.common.utils.kotlin.KParcelable

data class AttachmentDeleteRequest(
    val organizationId: String,
    val memberId: String,
    val topicId: String,
    val messageId: String,
    val attachmentId: String,
    val currentMessageContent: String?
) : KParcelable {

    /**
     * Reads fields in the exact order writeToParcel writes them; the five ids must be non-null and
     * fail with a NullPointerException otherwise, while the message content may be null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()
    )

    /**
     * Any change to the order or count of fields here must be mirrored in the Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(organizationId)
        dest.writeString(memberId)
        dest.writeString(topicId)
        dest.writeString(messageId)
        dest.writeString(attachmentId)
        dest.writeString(currentMessageContent)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AttachmentDeleteRequest> {
        override fun createFromParcel(parcel: Parcel): AttachmentDeleteRequest {
            return AttachmentDeleteRequest(parcel)
        }

        override fun newArray(size: Int): Array<AttachmentDeleteRequest?> {
            return arrayOfNulls(size)
        }
    }
}
