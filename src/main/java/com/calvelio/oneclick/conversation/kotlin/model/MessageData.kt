/*
 * Holds one conversation message and makes it Parcelable so it can be passed between Android
 * components. The secondary constructor reads the fields back in exactly the order writeToParcel
 * writes them, with dates handled by ParcelUtils, and the CREATOR companion hands each parcel to
 * that constructor.
 */
package com.calvelio.oneclick.conversation.kotlin.model

import android.os.Parcel
import android.os.Parcelable
import com.calvelio.oneclick.common.utils.ParcelUtils
import java.util.Date

data class MessageData(
    val messageId: String,
    val topicId: String,
    var timestamp: Date?,
    var content: String,
    var authorOrganizationId: String,
    var author: String,
    var authorId: String,
    var deletedOn: Date?,
    var deletedBy: String?
) : Parcelable {
    /**
     * Every string except deletedBy is read with !!, so a null there throws; the read order must
     * match writeToParcel field for field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        ParcelUtils.readDate(parcel),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        ParcelUtils.readDate(parcel),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(messageId)
        parcel.writeString(topicId)
        ParcelUtils.writeDate(timestamp, parcel)
        parcel.writeString(content)
        parcel.writeString(authorOrganizationId)
        parcel.writeString(author)
        parcel.writeString(authorId)
        ParcelUtils.writeDate(deletedOn, parcel)
        parcel.writeString(deletedBy)
    }

    /**
     * Zero means the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MessageData> {
        override fun createFromParcel(parcel: Parcel): MessageData {
            return MessageData(parcel)
        }

        override fun newArray(size: Int): Array<MessageData?> {
            return arrayOfNulls(size)
        }
    }
}
