/*
 * Wraps a list of task items so it can travel as one Parcelable. writeToParcel writes the list as
 * a typed list, and CREATOR rebuilds it through the secondary constructor.
 */
package com.calvelio.oneclick.tasks.kotlin.notification

import android.os.Parcel
import android.os.Parcelable

import com.calvelio.oneclick.common.utils.kotlin.KParcelable
import com.calvelio.oneclick.tasks.model.TaskItem

import java.util.ArrayList

@SuppressWarnings("ParcelCreator")
internal class ParcelableTaskItems(
    val items: List<TaskItem>
) : KParcelable {

    /**
     * Fills a fresh ArrayList with TaskItem.CREATOR, so it reads back exactly the typed list that
     * writeToParcel wrote.
     */
    constructor(parcelIn: Parcel) : this(
        ArrayList<TaskItem>().apply {
            parcelIn.readTypedList(this, TaskItem.CREATOR)
        }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeTypedList(items)

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ParcelableTaskItems> {
        override fun createFromParcel(parcel: Parcel) = ParcelableTaskItems(parcel)
        override fun newArray(size: Int): Array<ParcelableTaskItems?> = arrayOfNulls(size)
    }
}
