package com.calvelio.oneclick.document.kotlin.model

import android.os.Parcel
import android.os.Parcelable
import com.calvelio.oneclick.common.utils.kotlin.KParcelable
import com.calvelio.oneclick.document.model.Document

/**
 * Uploads the file at uriString as a blob of blobOrganizationId and creates document in
 * organizationId. uploadId keys the stored upload progress.
 */
data class DocumentUploadRequest(
    val organizationId: String,
    val blobOrganizationId: String,
    val uploadId: String,
    val uriString: String,
    val document: Document
) : KParcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readParcelable(Document::class.java.classLoader)!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(organizationId)
        dest.writeString(blobOrganizationId)
        dest.writeString(uploadId)
        dest.writeString(uriString)
        dest.writeParcelable(document, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DocumentUploadRequest> {
        override fun createFromParcel(parcel: Parcel): DocumentUploadRequest {
            return DocumentUploadRequest(parcel)
        }

        override fun newArray(size: Int): Array<DocumentUploadRequest?> {
            return arrayOfNulls(size)
        }
    }
}
