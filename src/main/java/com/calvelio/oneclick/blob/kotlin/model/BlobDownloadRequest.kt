/*
 * Describes one blob download and implements `Parcelable`, so it can be passed through Android
 * parcels. The secondary constructor rebuilds an instance from a parcel, and `writeToParcel`
 * flattens it. The two must keep the same field order.
 */
package com.calvelio.oneclick.blob.kotlin.model

import android.os.Parcel
import android.os.Parcelable

data class BlobDownloadRequest(val organizationId: String, val blobId: String, val uriString: String, val totalSize: Long, val filename: String?, val contentDisposition: String?) : Parcelable {

    /**
     * Reads fields in exactly the order `writeToParcel` writes them. The first three use `!!`, so
     * a parcel holding null there throws. `filename` and `contentDisposition` may be null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readString(),
            parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(organizationId)
        parcel.writeString(blobId)
        parcel.writeString(uriString)
        parcel.writeLong(totalSize)
        parcel.writeString(filename)
        parcel.writeString(contentDisposition)
    }

    /**
     * No special contents such as file descriptors are flagged.
     */
    override fun describeContents(): Int = 0

    /**
     * Named `CREATOR`, which is the name Android's parcel machinery looks up to recreate
     * instances.
     */
    companion object CREATOR : Parcelable.Creator<BlobDownloadRequest> {
        override fun createFromParcel(parcel: Parcel): BlobDownloadRequest = BlobDownloadRequest(parcel)

        override fun newArray(size: Int): Array<BlobDownloadRequest?> = arrayOfNulls(size)
    }
}
