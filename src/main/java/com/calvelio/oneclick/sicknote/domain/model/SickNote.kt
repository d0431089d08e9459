/*
 * Holds a sick-note record that Android can pass between components as a Parcel. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them. The CREATOR
 * companion rebuilds instances from a Parcel and also supplies an empty() placeholder.
 */
package com.calvelio.oneclick.sicknote.domain.model

import android.os.Parcel
import android.os.Parcelable

import com.calvelio.oneclick.common.utils.DateUtils
import com.calvelio.oneclick.common.utils.ParcelUtils

import java.util.Date

data class SickNote(
    val id: String,
    var periodFrom: Date,
    var periodTo: Date,
    var employeeId: String?,
    var employee: SickNoteEmployee?,
    var consultationOn: Date? = null,
    var infoText: String? = null,
    var infoTextEmployer: String? = null,
    var certificateOfIncapacityForWorkAvailable: Boolean = false,
    var excludeFromClearingProcedure: Boolean = false,
    var status: SickNoteStatus = SickNoteStatus.Unknown,
    var unread: Boolean = false,
    var version: Int = 0,
) : Parcelable {
    /**
     * The reads must mirror the order in writeToParcel. id, periodFrom and periodTo must be
     * non-null, or the !! throws. A negative status ordinal maps to Unknown.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readString()!!,
        periodFrom = ParcelUtils.readDate(parcel)!!,
        periodTo = ParcelUtils.readDate(parcel)!!,
        employeeId = parcel.readString(),
        employee = parcel.readParcelable(SickNoteEmployee::class.java.classLoader),
        consultationOn = ParcelUtils.readDate(parcel),
        infoText = parcel.readString(),
        infoTextEmployer = parcel.readString(),
        certificateOfIncapacityForWorkAvailable = parcel.readByte() != 0.toByte(),
        excludeFromClearingProcedure = parcel.readByte() != 0.toByte(),
        status = parcel.readInt().let { if (it >= 0) SickNoteStatus.values()[it] else SickNoteStatus.Unknown },
        unread = parcel.readByte() != 0.toByte(),
        version = parcel.readInt(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        ParcelUtils.writeDate(periodFrom, parcel)
        ParcelUtils.writeDate(periodTo, parcel)
        parcel.writeString(employeeId)
        parcel.writeParcelable(employee, flags)
        ParcelUtils.writeDate(consultationOn, parcel)
        parcel.writeString(infoText)
        parcel.writeString(infoTextEmployer)
        // Booleans are written as single bytes, 1 or 0. The reader treats any nonzero byte as
        // true.
        parcel.writeByte((if (certificateOfIncapacityForWorkAvailable) 1 else 0).toByte())
        parcel.writeByte((if (excludeFromClearingProcedure) 1 else 0).toByte())
        // Status is stored by its ordinal, so reordering SickNoteStatus changes how existing
        // parcels decode.
        parcel.writeInt(status.ordinal)
        parcel.writeByte((if (unread) 1 else 0).toByte())
        parcel.writeInt(version)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the creator through a static field named CREATOR, which is why this companion
     * has that name.
     */
    companion object CREATOR : Parcelable.Creator<SickNote> {
        override fun createFromParcel(parcel: Parcel): SickNote {
            return SickNote(parcel)
        }

        override fun newArray(size: Int): Array<SickNote?> {
            return arrayOfNulls(size)
        }

        /**
         * Returns a note with a blank id and no employee. Both period ends share the single value
         * from DateUtils.getNowDateOnly().
         */
        fun empty(): SickNote {
            val now = DateUtils.getNowDateOnly()
            return SickNote("", now, now, null, null)
        }
    }
}
