/*
 * Carries one employee's identity, names, personnel number, insurance flag and version, and can be
 * passed through an Android Parcel. The Parcel constructor reads fields in the same order
 * writeToParcel writes them, with the boolean stored as one byte, and the companion object acts as
 * the CREATOR.
 */
package com.calvelio.oneclick.employee.domain.model

import android.os.Parcel
import android.os.Parcelable

data class Employee(
    val id: String,
    val networkMemberId: String,
    var personnelNumber: Int,
    var firstName: String? = null,
    var lastName: String? = null,
    var displayName: String? = null,
    var privateHealthInsurance: Boolean,
    var version: Int = 0
) : Parcelable {
    /**
     * Computed once at construction, so later changes to the mutable displayName or
     * personnelNumber do not refresh it; for example, "Ann" with 42 gives "Ann (42)".
     */
    val displayNameWithNumber: String? = concatDisplayNameAndNumber(displayName, personnelNumber)

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(networkMemberId)
            writeInt(personnelNumber)
            writeString(firstName)
            writeString(lastName)
            writeString(displayName)
            writeByte(if (privateHealthInsurance) 1 else 0)
            writeInt(version)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Employee> {
        override fun createFromParcel(parcel: Parcel): Employee {
            return Employee(parcel)
        }

        override fun newArray(size: Int): Array<Employee?> {
            return arrayOfNulls(size)
        }

        /**
         * Placeholder with empty ids, number 0 and no names, so its label is null.
         */
        fun empty() = Employee(
            "", "",
            0,
            privateHealthInsurance = false
        )

        fun concatDisplayNameAndNumber(displayName: String?, personnelNumber: Int): String? {
            // A null name with number 42 yields "(42)" after trim, while zero or negative numbers
            // return the name unchanged, even if null.
            return if (personnelNumber > 0) {
                (displayName.orEmpty() + " ($personnelNumber)").trim()
            } else {
                displayName
            }
        }
    }

}
