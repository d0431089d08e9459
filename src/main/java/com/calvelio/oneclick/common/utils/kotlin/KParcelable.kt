/*
 * A Parcelable whose describeContents defaults to 0, so implementers need only write
 * writeToParcel.
 */
package com.calvelio.oneclick.common.utils.kotlin

import android.os.Parcel
import android.os.Parcelable

interface KParcelable : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int)
}
