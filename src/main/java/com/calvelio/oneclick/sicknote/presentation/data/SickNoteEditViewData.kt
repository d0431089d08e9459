/*
 * Parcelable holder of the sick note id, optional employee id and edit mode, written and read
 * field by field in the same order.
 */
package com.calvelio.oneclick.sicknote.presentation.data

import android.os.Parcel
import android.os.Parcelable

/**
 * Values required to show sick note edit screen.
 */
data class SickNoteEditViewData(
    val sickNoteId: String,
    val employeeId: String?,
    val editMode: SickNoteEditMode) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them; the mode is restored by
     * ordinal, not by its value property, and a negative int restores Edit.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString(),
        source.readInt().let { savedEditMode ->
            if (savedEditMode >= 0) {
                SickNoteEditMode.values()[savedEditMode]
            } else SickNoteEditMode.Edit
        }
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(sickNoteId)
        writeString(employeeId)
        // Writes the enum ordinal, which the parcel constructor indexes into values(), so
        // reordering the enum constants changes how saved parcels decode.
        writeInt(editMode?.ordinal ?: -1)
    }

    companion object {
       @JvmField val CREATOR: Parcelable.Creator<SickNoteEditViewData> = object : Parcelable.Creator<SickNoteEditViewData> {
           override fun createFromParcel(source: Parcel): SickNoteEditViewData = SickNoteEditViewData(source)
           override fun newArray(size: Int): Array<SickNoteEditViewData?> = arrayOfNulls(size)
       }
    }

}
