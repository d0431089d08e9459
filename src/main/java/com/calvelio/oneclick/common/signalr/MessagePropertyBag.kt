/*
 * Wraps an optional PropertyBagCreator, built by create from the bag's "creator" entry and
 * parcelled as that single nested Parcelable.
 */
package com.calvelio.oneclick.common.signalr

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.internal.LinkedTreeMap
import com.calvelio.oneclick.common.utils.kotlin.KParcelable

data class MessagePropertyBag constructor(
    val creator: PropertyBagCreator?
) : KParcelable {

    /**
     * Reads back exactly what writeToParcel writes, so a null creator round-trips as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(PropertyBagCreator::class.java.classLoader)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(creator, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<MessagePropertyBag> {
            override fun createFromParcel(parcel: Parcel): MessagePropertyBag {
                return MessagePropertyBag(parcel)
            }

            override fun newArray(size: Int): Array<MessagePropertyBag?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Returns null when the map has no creator entry or that entry is null. Otherwise it
         * always returns a bag, whose creator may still be null.
         */
        @JvmStatic
        fun create(mapTree: LinkedTreeMap<String, Any>): MessagePropertyBag? {

            mapTree["creator"]?.let {
                // The creator value is cast to a map, since Gson parses a nested JSON object into
                // a LinkedTreeMap.
                val creatorMap = it as LinkedTreeMap<String, Any>
                val creator =
                    if (creatorMap.isEmpty() || creatorMap.keys.all { key -> key is String }) {
                        PropertyBagCreator.create(creatorMap)
                    } else null

                return MessagePropertyBag(creator)
            }

            return null
        }
    }
}
