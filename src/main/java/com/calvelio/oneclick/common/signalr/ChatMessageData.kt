/*
 * A MessageData that also carries a ChatMessagePropertyBag and can be written to a Parcel.
 * writeToParcel writes the bag and then delegates to the base class. The Parcel constructor reads
 * back in a fixed order: the bag, two non-null strings, an Int for the modification type, then a
 * nullable display text. Both sides must keep the same order.
 */
package com.calvelio.oneclick.common.signalr

import android.os.Parcel
import android.os.Parcelable
import com.calvelio.oneclick.common.utils.kotlin.KParcelable

class ChatMessageData(
    val propertyBag: ChatMessagePropertyBag,
    // from MessageData
    itemId: String,
    dataType: String,
    modificationType: MessageData.ModificationType,
    // from MessageData
    displayText: String?
) : MessageData(itemId, dataType, modificationType, displayText), KParcelable {
    companion object CREATOR : Parcelable.Creator<ChatMessageData> {
        override fun createFromParcel(parcel: Parcel): ChatMessageData {
            return ChatMessageData(parcel)
        }

        override fun newArray(size: Int): Array<ChatMessageData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The !! reads throw if the parcel held null for the bag, the item id or the data type.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(
            ChatMessagePropertyBag::class.java.classLoader
        )!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt().let {
            // A negative value, such as -1, falls back to CHANGED instead of indexing values().
            if (it >= 0) MessageData.ModificationType.values()[it]
            else MessageData.ModificationType.CHANGED
        },
        parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The bag goes first because the Parcel constructor reads it before the base fields.
        dest.writeParcelable(propertyBag, flags)
        super.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int = 0
}
