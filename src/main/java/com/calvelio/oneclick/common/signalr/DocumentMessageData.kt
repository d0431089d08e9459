/*
 * Adds an optional MessagePropertyBag to the base message data and keeps it across Android
 * parcels. The base class writes its four fields first, this class appends the bag, and the Parcel
 * constructor reads all five back in that same order.
 */
package com.calvelio.oneclick.common.signalr

import android.os.Parcel
import android.os.Parcelable
import com.calvelio.oneclick.common.utils.kotlin.KParcelable

class DocumentMessageData constructor(
    itemId: String,
    dataType: String,
    modificationType: ModificationType,
    displayText: String?,
    val propertyBag: MessagePropertyBag?
) : MessageData(itemId, dataType, modificationType, displayText), KParcelable {

    /**
     * Reads fields in the order MessageData.writeToParcel writes them, then the bag. A negative
     * ordinal is read as CHANGED, and a null id or type makes the !! throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt().let { if (it >= 0) ModificationType.values()[it] else ModificationType.CHANGED },
        parcel.readString(),
        parcel.readParcelable(MessagePropertyBag::class.java.classLoader)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(propertyBag, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes Kotlin expose it as the static CREATOR field that Android
     * looks up.
     */
    companion object CREATOR : Parcelable.Creator<DocumentMessageData> {
        override fun createFromParcel(parcel: Parcel): DocumentMessageData {
            return DocumentMessageData(parcel)
        }

        override fun newArray(size: Int): Array<DocumentMessageData?> {
            return arrayOfNulls(size)
        }
    }
}
