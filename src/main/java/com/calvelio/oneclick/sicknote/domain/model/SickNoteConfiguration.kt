/*
 * Holds the sick-note feature settings for one configuration id and makes them Parcelable so they
 * can travel in an Android Parcel. The parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, with each boolean stored as one byte, so the two must always be
 * changed together.
 */
package com.calvelio.oneclick.sicknote.domain.model

import android.os.Parcel
import android.os.Parcelable

data class SickNoteConfiguration(
    val id: String,
    val isSickLeaveFeatureEnabled: Boolean = false,
    val isSelfServiceEnabled: Boolean = false,
    val errorMessage: String? = null,
    val excludeFromClearingProcedureInfoText: String? = null,
    val excludeFromClearingProcedureCheckboxText: String? = null,
    val version: Int = 1
) : Parcelable {
    /**
     * The first string becomes the non-null id through !!, so a parcel whose first string is null
     * throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeByte(if (isSickLeaveFeatureEnabled) 1 else 0)
        parcel.writeByte(if (isSelfServiceEnabled) 1 else 0)
        parcel.writeString(errorMessage)
        parcel.writeString(excludeFromClearingProcedureInfoText)
        parcel.writeString(excludeFromClearingProcedureCheckboxText)
        parcel.writeInt(version)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SickNoteConfiguration> {
        override fun createFromParcel(parcel: Parcel): SickNoteConfiguration {
            return SickNoteConfiguration(parcel)
        }

        override fun newArray(size: Int): Array<SickNoteConfiguration?> {
            return arrayOfNulls(size)
        }

        /**
         * Gives an empty id with every other field at its default: both features off, texts null,
         * version 1.
         */
        fun empty() = SickNoteConfiguration("")
    }
}
