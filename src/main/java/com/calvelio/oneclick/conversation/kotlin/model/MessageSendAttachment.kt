/*
 * Parcelable value that pairs an upload id and a content Uri with the AttachmentItem it stands
 * for. The Parcel constructor reads the fields in the same order that writeToParcel writes them:
 * string, Uri, item.
 */
package com.calvelio.oneclick.conversation.kotlin.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.calvelio.oneclick.conversation.model.AttachmentItem

data class MessageSendAttachment(
    val uploadId: String,
    val uri: Uri,
    val attachment: AttachmentItem
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<MessageSendAttachment> {
        override fun createFromParcel(parcel: Parcel): MessageSendAttachment {
            return MessageSendAttachment(parcel)
        }

        override fun newArray(size: Int): Array<MessageSendAttachment?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Each !! throws if that slot was written as null. Reordering these reads relative to
     * writeToParcel would break a round trip through a Parcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readParcelable(Uri::class.java.classLoader)!!,
        parcel.readParcelable(AttachmentItem::class.java.classLoader)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uploadId)
        parcel.writeParcelable(uri, flags)
        parcel.writeParcelable(attachment, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

}
