/*
 * Mutable image record holding an origin URI, optional URIs for other sizes, and pixel dimensions.
 * It travels between components as a Parcelable, as a map, or as JSON through PhotoConverters. The
 * parcel constructor reads fields in exactly the order writeToParcel writes them, so any change to
 * one needs the same change to the other.
 */
package com.calvelio.oneclick.images

import android.os.Parcel
import android.os.Parcelable
import java.util.HashMap

data class Photo(
    var originUri: String,
    var largeUri: String? = null,
    var mediumUri: String? = null,
    var smallUri: String? = null,
    var thumbnailUri: String? = null,
    var width: Int = 0,
    var height: Int = 0
) : Parcelable {

    /**
     * Yields an empty originUri with every other field at its default.
     */
    constructor() : this("")

    /**
     * originUri must have been written non-null, or the !! assertion fails while reading.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!
    ) {
        largeUri = parcel.readString()
        mediumUri = parcel.readString()
        smallUri = parcel.readString()
        thumbnailUri = parcel.readString()
        width = parcel.readInt()
        height = parcel.readInt()
    }

    /**
     * Keys match the property names, and null URIs are kept as entries with null values rather
     * than left out.
     */
    fun toMap(): Map<String, Any?> {
        val map: MutableMap<String, Any?> = HashMap<String, Any?>()
        map["originUri"] = originUri
        map["largeUri"] = largeUri
        map["mediumUri"] = mediumUri
        map["smallUri"] = smallUri
        map["thumbnailUri"] = thumbnailUri
        map["width"] = width
        map["height"] = height
        return map
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(originUri)
        parcel.writeString(largeUri)
        parcel.writeString(mediumUri)
        parcel.writeString(smallUri)
        parcel.writeString(thumbnailUri)
        parcel.writeInt(width)
        parcel.writeInt(height)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android finds it as the static CREATOR field that Parcelable requires.
     */
    companion object CREATOR : Parcelable.Creator<Photo> {
        override fun createFromParcel(parcel: Parcel): Photo {
            return Photo(parcel)
        }

        override fun newArray(size: Int): Array<Photo?> {
            return arrayOfNulls(size)
        }
    }
}
