/*
 * Holds a message creator's id and optional name, built from a Gson-parsed map by create and
 * passed between components as a Parcelable that writes and reads id, then name.
 */
package com.calvelio.oneclick.common.signalr

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.internal.LinkedTreeMap
import com.calvelio.oneclick.common.utils.kotlin.KParcelable

data class MessageCreator constructor(
    val id: String,
    val name: String?
) : KParcelable {

    /**
     * The read order must match writeToParcel, and a null id in the parcel makes the !! throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MessageCreator> {
            override fun createFromParcel(parcel: Parcel): MessageCreator {
                return MessageCreator(parcel)
            }

            override fun newArray(size: Int): Array<MessageCreator?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Returns null for a null map or for a missing or blank Id. Name stays optional, and both
         * values are turned into text with toString.
         */
        @JvmStatic
        fun create(treeMap: LinkedTreeMap<String, Any>?): MessageCreator? {

            treeMap?.let {
                val id = it["Id"]?.toString()
                val name = it["Name"]?.toString()
                return if (id.isNullOrBlank()) null else MessageCreator(id, name)
            }

            return null
        }
    }

}
