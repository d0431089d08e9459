/*
 * Carries the employee details a sick note needs and makes them Parcelable. The parcel constructor
 * reads the fields in the same order writeToParcel writes them, with the insurance flag stored as
 * one byte.
 */
package com.calvelio.oneclick.sicknote.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.calvelio.oneclick.employee.domain.model.Employee

data class SickNoteEmployee(
    var employeeId: String,
    var employeeDisplayName: String?,
    var employeeFirstName: String?,
    var employeeLastName: String?,
    var privateHealthInsurance: Boolean,
    var personnelNumber: Int
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readInt()
    )

    /**
     * Computed once when the object is built. Later changes to the var name or number do not
     * update it. It is not written to the parcel but is rebuilt when the object is read back.
     */
    val displayNameWithNumber =
        Employee.concatDisplayNameAndNumber(employeeDisplayName, personnelNumber)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(employeeId)
        dest.writeString(employeeDisplayName)
        dest.writeString(employeeFirstName)
        dest.writeString(employeeLastName)
        dest.writeByte(if (privateHealthInsurance) 1 else 0)
        dest.writeInt(personnelNumber)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SickNoteEmployee> {
        override fun createFromParcel(parcel: Parcel): SickNoteEmployee =
            SickNoteEmployee(parcel)

        override fun newArray(size: Int): Array<SickNoteEmployee?> {
            return arrayOfNulls(size)
        }

        /**
         * Gives an empty id, null names, no private insurance and personnel number 0.
         */
        fun empty() =
            SickNoteEmployee("", null, null, null, false, 0)
    }
}
