/*
 * A MessageData subtype that adds an optional TopicMessagePropertyBag and is carried across
 * Parcels. writeToParcel writes the superclass fields first and the bag last, so the Parcel
 * constructor must read them back in that same order.
 */
package com.calvelio.oneclick.common.signalr

import android.os.Parcel
import android.os.Parcelable
import com.calvelio.oneclick.common.utils.kotlin.KParcelable

class TopicMessageData(itemId: String, dataType: String, modificationType: MessageData.ModificationType, displayText: String?, val propertyBag: TopicMessagePropertyBag?) :
        MessageData(itemId, dataType, modificationType, displayText), KParcelable {

    /**
     * The read order is item id, data type, modification-type ordinal, display text, then the bag.
     * An ordinal at or past the enum's size throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        // A negative ordinal falls back to CHANGED
        parcel.readInt().let { if (it >= 0) MessageData.ModificationType.values()[it] else MessageData.ModificationType.CHANGED },
        parcel.readString(),
        parcel.readParcelable<TopicMessagePropertyBag>(TopicMessagePropertyBag::class.java.classLoader)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        dest.writeParcelable(this.propertyBag, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable looks
     * up.
     */
    companion object CREATOR : Parcelable.Creator<TopicMessageData> {
        override fun createFromParcel(parcel: Parcel): TopicMessageData {
            return TopicMessageData(parcel)
        }

        override fun newArray(size: Int): Array<TopicMessageData?> {
            return arrayOfNulls(size)
        }
    }
}
