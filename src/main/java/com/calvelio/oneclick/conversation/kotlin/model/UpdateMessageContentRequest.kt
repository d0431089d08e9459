/*
 * Carries the identifiers and new text for editing one message, and lets Android pass it between
 * components inside a Parcel. The secondary constructor reads the five strings back in the same
 * order writeToParcel writes them, and CREATOR is what Android calls to rebuild an instance.
 */
package com.calvelio.oneclick.conversation.kotlin.model

import android.os.Parcel
import android.os.Parcelable

import com.calvelio.oneclick.common.utils.kotlin.KParcelable

data class UpdateMessageContentRequest(
    val organizationId: String,
    val memberId: String,
    val topicId: String,
    val messageId: String,
    val content: String
) : KParcelable {
    /**
     * Each read is forced non-null, so a parcel lacking any of the five strings throws
     * NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(organizationId)
        dest.writeString(memberId)
        dest.writeString(topicId)
        dest.writeString(messageId)
        dest.writeString(content)
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UpdateMessageContentRequest> {
        override fun createFromParcel(parcel: Parcel): UpdateMessageContentRequest {
            return UpdateMessageContentRequest(parcel)
        }

        override fun newArray(size: Int): Array<UpdateMessageContentRequest?> {
            return arrayOfNulls(size)
        }
    }
}
