/*
 * Holds a date filter's mode and optional from and to dates, and round-trips them through an
 * Android Parcel as the mode ordinal followed by both dates. The companion supplies separate
 * defaults for created dates (Year) and periods (None), and a CREATOR that rebuilds instances
 * through the Parcel constructor.
 */
package com.calvelio.oneclick.document.kotlin.presentation.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.calvelio.oneclick.R
import com.calvelio.oneclick.common.utils.kotlin.KParcelable
import com.calvelio.oneclick.common.utils.kotlin.readDate
import com.calvelio.oneclick.common.utils.kotlin.writeDate
import java.util.Date

class DateFilter(
    var filterMode: Mode,
    var dateFrom: Date?,
    var dateTo: Date?
) : KParcelable {

    enum class Mode(@StringRes val stringRes: Int) {
        None(R.string.filter_date_all),
        Year(R.string.filter_date_range_year),
        Month(R.string.filter_date_range_month),
        Week(R.string.filter_date_range_week),
        Custom(R.string.filter_date_range_custom)
    }

    companion object {
        val defaultModeCreated = Mode.Year
        val defaultModePeriod = Mode.None

        /**
         * Each call builds a new instance with no dates, so changing one filter's var fields never
         * alters another default.
         */
        fun createDefaultCreated() = DateFilter(defaultModeCreated, null, null)
        fun createDefaultPeriod() = DateFilter(defaultModePeriod, null, null)

        @JvmField
        val CREATOR: Parcelable.Creator<DateFilter> = object : Parcelable.Creator<DateFilter> {
            override fun createFromParcel(source: Parcel) = DateFilter(source)
            override fun newArray(size: Int): Array<DateFilter?> = arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this(
        parcel.readInt().let {
            // A negative stored value reads back as None; any other value indexes Mode.values(),
            // so reordering the enum changes how earlier parcels decode.
            if (it >= 0) Mode.values()[it] else Mode.None
        },
        parcel.readDate(),
        parcel.readDate()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(filterMode.ordinal)
        dest.writeDate(dateFrom)
        dest.writeDate(dateTo)
    }

    override fun describeContents() = 0
}
