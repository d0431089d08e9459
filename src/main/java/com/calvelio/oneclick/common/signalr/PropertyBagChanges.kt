/*
 * Holds one changed property-bag entry: its key plus the new value, old value and member id as
 * text, and carries it across Android Parcels. create builds it from a Gson-parsed map, turning
 * each present value into text with toString, so a number that Gson parsed as a Double comes out
 * as "5.0".
 */
package com.calvelio.oneclick.common.signalr

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.internal.LinkedTreeMap

data class PropertyBagChanges(val key: String, val newValue: String?, val oldValue: String?, val memberId: String?) : Parcelable{

    /**
     * The write order key, new value, old value, member id must match the read order in
     * CREATOR.createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(newValue)
        parcel.writeString(oldValue)
        parcel.writeString(memberId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmStatic
        fun create(key: String, mapTreeValues: LinkedTreeMap<String, Any>?): PropertyBagChanges {
            // A null map still gives an object with only the key set, so create never returns
            // null.
            return if (mapTreeValues != null) {
                val newValue = mapTreeValues["NewValue"]?.toString()
                val oldValue = mapTreeValues["OldValue"]?.toString()
                val memberId = mapTreeValues["MemberId"]?.toString()

                PropertyBagChanges(key, newValue, oldValue, memberId)
            } else {
                PropertyBagChanges(key, null, null, null)
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<PropertyBagChanges> = object : Parcelable.Creator<PropertyBagChanges> {
            override fun createFromParcel(parcel: Parcel): PropertyBagChanges {
                return PropertyBagChanges(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<PropertyBagChanges?> {
                return arrayOfNulls(size)
            }
        }
    }
}
