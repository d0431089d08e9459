/*
 * Describes turning a message attachment into a document: the ids locating the attachment and its
 * blob, the target Document and an invalid-file-type flag, all sent through an Android Parcel.
 */
package com.calvelio.oneclick.conversation.kotlin.model

import android.os.Parcel
import android.os.Parcelable
import com.calvelio.oneclick.common.utils.ParcelUtils
import com.calvelio.oneclick.common.utils.kotlin.KParcelable
import com.calvelio.oneclick.document.model.Document

data class AttachmentToDocumentRequest(
    val organizationId: String,
    val blobOrganizationId: String,
    val topicId: String,
    val messageId: String,
    val attachmentId: String,
    val blobId: String,
    val document: Document,
    val invalidFileType: Boolean
) : KParcelable {

    /**
     * Reads back in writeToParcel's order: six strings, the Document using its class loader, then
     * the boolean; a null string or Document fails with a NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readParcelable(Document::class.java.classLoader)!!,
        ParcelUtils.readBoolean(parcel)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(organizationId)
        dest.writeString(blobOrganizationId)
        dest.writeString(topicId)
        dest.writeString(messageId)
        dest.writeString(attachmentId)
        dest.writeString(blobId)
        dest.writeParcelable(document, flags)
        // ParcelUtils handles the boolean on both sides, so this write and its read must stay
        // paired and last.
        ParcelUtils.writeBoolean(invalidFileType, dest)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AttachmentToDocumentRequest> {
        override fun createFromParcel(parcel: Parcel): AttachmentToDocumentRequest {
            return AttachmentToDocumentRequest(parcel)
        }

        override fun newArray(size: Int): Array<AttachmentToDocumentRequest?> {
            return arrayOfNulls(size)
        }
    }
}
