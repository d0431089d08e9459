/*
 * Describes one action button, meaning its id, caption string, caption style, icon, icon tint and
 * optional tag, and makes it Parcelable so a list of these can be put in a Bundle. The parcel
 * constructor and writeToParcel must handle the fields in the same order.
 */
package com.calvelio.oneclick.common.presentation.actionbutton

import android.os.Parcel
import android.os.Parcelable
import com.calvelio.oneclick.common.R

/**
 * ActionButtonConfiguration
 *
 * Configures the ActionButton
 */
data class ActionButtonConfiguration(
    val id: String,
    val imageTextId: Int,
    val imageTextStyle: Int,
    val imageResource: Int,
    val imageTint: Int,
    var tag: String?
) : Parcelable {

    /**
     * Fills the caption style and icon tint with the library's default resources.
     */
    constructor(id: String, imageTextId: Int, imageResource: Int, tag: String?) :
            this(
                id,
                imageTextId,
                R.style.TextAppearance_ActionButton_Caption,
                imageResource,
                R.color.action_button_icon,
                tag
            )

    /**
     * Reads fields in exactly the order writeToParcel writes them. The id must be non-null, so a
     * null string there throws, while the tag may be null.
     */
    constructor(parcel: Parcel) :
            this(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()
            )

    /**
     * This order is the parcel layout, so reordering it without changing the parcel constructor
     * misreads every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(imageTextId)
        parcel.writeInt(imageTextStyle)
        parcel.writeInt(imageResource)
        parcel.writeInt(imageTint)
        parcel.writeString(tag)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Parcelable lookup
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<ActionButtonConfiguration> {

        override fun createFromParcel(parcel: Parcel): ActionButtonConfiguration {
            return ActionButtonConfiguration(parcel)
        }

        override fun newArray(size: Int): Array<ActionButtonConfiguration?> {
            return arrayOfNulls(size)
        }
    }

}
