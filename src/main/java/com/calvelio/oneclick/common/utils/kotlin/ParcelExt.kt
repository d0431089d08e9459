package com.calvelio.oneclick.common.utils.kotlin

import android.os.Parcel
import android.os.Parcelable
import com.calvelio.oneclick.common.utils.ParcelUtils
import java.util.Date

/**
 * Reads a nullable date written by [writeDate].
 */
fun Parcel.readDate(): Date? = ParcelUtils.readDate(this)

/**
 * Writes a nullable date: a flag byte, then the time only when present.
 */
fun Parcel.writeDate(date: Date?) = ParcelUtils.writeDate(date, this)

/**
 * Reads a nullable object written by [writeTypedObjectCompat], as Parcel.readTypedObject does.
 */
fun <T : Parcelable> Parcel.readTypedObjectCompat(creator: Parcelable.Creator<T>): T? =
    if (readInt() != 0) creator.createFromParcel(this) else null

/**
 * Writes a nullable object: a flag, then the object only when present, as
 * Parcel.writeTypedObject does.
 */
fun <T : Parcelable> Parcel.writeTypedObjectCompat(value: T?, flags: Int) {
    if (value != null) {
        writeInt(1)
        value.writeToParcel(this, flags)
    } else {
        writeInt(0)
    }
}
