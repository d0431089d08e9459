/*
 * Describes a sick-note list query, made of an organization, optional search text and a filter,
 * and turns it into a JSON string and a stable name-based UUID. The asJson and id values are built
 * lazily from the same toJson routine on first access and then cached, and fromJson rebuilds a
 * query from that JSON. Filter and DateFilter are nested value types sent through Parcels with
 * their enums written as ordinals. DateFilter also has its own JSON object form, which sits inside
 * the query JSON.
 */
package com.calvelio.oneclick.sicknote.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.calvelio.oneclick.R
import com.calvelio.oneclick.common.utils.kotlin.KParcelable
import com.calvelio.oneclick.common.utils.kotlin.readDate
import com.calvelio.oneclick.common.utils.kotlin.writeDate
import java.util.Date
import java.util.UUID

data class SickNotesQuery @JvmOverloads constructor(
    val organizationId: String,
    val search: String?,
    val filter: Filter = Filter.createDefault()
) {
    /**
     * These caches are not constructor properties, so the data-class equals, hashCode and copy
     * ignore them, and a copied query starts with empty caches.
     */
    private var _id: String? = null
    private var _asJson: String? = null
    val id: String
        get() {
            if (_id == null) {
                _id = createId()
            }
            return _id!!
        }
    val asJson: String
        get() {
            if (_asJson == null) {
                _asJson = createJson()
            }
            return _asJson!!
        }

    private fun createJson(): String {
        return toJson(ignoreCase = false)
    }

    /**
     * Writes orgId, then search only when it is non-null, then a filter object that always holds
     * orderBY. It adds empId only for a non-empty list and fPeriod only when a period is set. With
     * ignoreCase only the search text is lower-cased, while ids and enum names keep their case.
     */
    private fun toJson(ignoreCase: Boolean): String {
        val jsonObject = JsonObject()
        jsonObject.addProperty(PROPERTY_ORG_ID, organizationId)
        if (search != null) {
            jsonObject.addProperty(PROPERTY_SEARCH, if (ignoreCase) search.lowercase() else search)
        }
        val jsonFilter = JsonObject()
        jsonFilter.addProperty(PROPERTY_FILTER_SORTED, filter.orderBy.name)
        val employeeIds = filter.employeeIds
        // An empty list is written the same as null, and fromJson reads an empty array back as
        // null, so both give the same JSON and the same id.
        if (employeeIds != null && employeeIds.isNotEmpty()) {
            val jsonEmployeeIds = JsonArray()
            employeeIds.forEach {
                jsonEmployeeIds.add(it)
            }
            jsonFilter.add(PROPERTY_FILTER_EMPLOYEE_ID, jsonEmployeeIds)
        }
        if (filter.periodDateFilter != null) {
            jsonFilter.add(PROPERTY_FILTER_PERIOD, filter.periodDateFilter.toJsonObject())
        }
        jsonObject.add(PROPERTY_FILTER, jsonFilter)
        // Gson keeps insertion order, so equal inputs always produce the same string, which
        // createId relies on.
        return jsonObject.toString()
    }

    // Built from the lower-cased JSON, so queries differing only in search case share one id.
    private fun createId(): String {
        val id = toJson(ignoreCase = true)
        // This is a name-based UUID over the JSON bytes, so equal queries map to the same id on
        // every run.
        return UUID.nameUUIDFromBytes(id.toByteArray()).toString()
    }

    /**
     * The defaults mean no employee restriction, no period, and sorting by PeriodFrom.
     */
    data class Filter(
        val employeeIds: List<String>? = null,
        val periodDateFilter: DateFilter? = null,
        val orderBy: OrderBy = OrderBy.PeriodFrom,
    ) : KParcelable {

        /**
         * Reads the fields in the order writeToParcel writes them: the string list, the
         * DateFilter, then the OrderBy ordinal.
         */
        constructor(parcel: Parcel) : this(
            parcel.createStringArrayList(),
            parcel.readParcelable(DateFilter::class.java.classLoader),
            // a negative ordinal falls back to the default order
            parcel.readInt().let { if (it >= 0) OrderBy.values()[it] else OrderBy.PeriodFrom }
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeStringList(employeeIds)
            dest.writeParcelable(periodDateFilter, flags)
            dest.writeInt(orderBy.ordinal)
        }

        override fun describeContents(): Int = 0

        /**
         * Each order carries a string resource for its label. JSON stores the constant name while
         * parcels store the ordinal, so renaming a constant breaks fromJson and reordering
         * constants breaks parcel reads.
         */
        enum class OrderBy(@StringRes val stringRes: Int) {
            PeriodFrom(R.string.documents_filterOrderBy_periodFrom),
            PeriodTo(R.string.documents_filterOrderBy_periodTo),
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Filter> = object : Parcelable.Creator<Filter> {
                override fun createFromParcel(source: Parcel): Filter = Filter(source)

                override fun newArray(size: Int): Array<Filter?> = arrayOfNulls(size)
            }

            @JvmStatic
            fun createDefault(): Filter {
                return Filter()
            }
        }
    }

    /**
     * The mode defaults to Year, and both dates are optional.
     */
    data class DateFilter(
        val filterMode: Mode = Mode.Year,
        val dateFrom: Date?,
        val dateTo: Date?,
    ) : KParcelable {

        /**
         * Reads the mode ordinal, then from, then to, matching writeToParcel.
         */
        constructor(parcel: Parcel) : this(
            // a negative ordinal falls back to the default mode
            parcel.readInt().let { if (it >= 0) Mode.values()[it] else Mode.Year },
            parcel.readDate(),
            parcel.readDate()
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(filterMode.ordinal)
            dest.writeDate(dateFrom)
            dest.writeDate(dateTo)
        }

        override fun describeContents(): Int = 0

        enum class Mode(@StringRes val stringRes: Int) {
            Year(R.string.filter_date_range_year),
            Month(R.string.filter_date_range_month),
            Week(R.string.filter_date_range_week),
            Custom(R.string.filter_date_range_custom),
        }

        /**
         * Dates are written as epoch milliseconds. For example, a filter with only dateFrom set
         * gives an object with mode and from and no to key.
         */
        fun toJsonObject(): JsonObject {
            val jsonDateFilter = JsonObject()
            jsonDateFilter.addProperty(PROPERTY_MODE, filterMode.name)
            if (dateFrom != null) {
                jsonDateFilter.addProperty(PROPERTY_FROM, dateFrom.time)
            }
            if (dateTo != null) {
                jsonDateFilter.addProperty(PROPERTY_TO, dateTo.time)
            }
            return jsonDateFilter
        }

        companion object {
            private const val PROPERTY_MODE = "mode"
            private const val PROPERTY_FROM = "from"
            private const val PROPERTY_TO = "to"

            @JvmField
            val CREATOR: Parcelable.Creator<DateFilter> = object : Parcelable.Creator<DateFilter> {
                override fun createFromParcel(source: Parcel): DateFilter = DateFilter(source)

                override fun newArray(size: Int): Array<DateFilter?> = arrayOfNulls(size)
            }

            @JvmStatic
            fun fromJsonObject(json: JsonObject): DateFilter {
                // An unknown mode name makes valueOf throw, and a missing mode key also throws.
                // Missing from and to keys become null dates.
                val filterMode = Mode.valueOf(json.get(PROPERTY_MODE).asString)
                val dateFrom = json.get(PROPERTY_FROM)?.let {
                    Date(it.asLong)
                }
                val dateTo = json.get(PROPERTY_TO)?.let {
                    Date(it.asLong)
                }
                return DateFilter(filterMode, dateFrom, dateTo)
            }
        }
    }

    companion object {
        private const val PROPERTY_ORG_ID = "orgId"
        private const val PROPERTY_SEARCH = "search"

        private const val PROPERTY_FILTER = "filter"
        /**
         * These key spellings are the stored format. Changing one changes every id and stops
         * fromJson from reading JSON that is already stored.
         */
        private const val PROPERTY_FILTER_SORTED = "orderBY"
        private const val PROPERTY_FILTER_EMPLOYEE_ID = "empId"
        private const val PROPERTY_FILTER_PERIOD = "fPeriod"

        @JvmStatic
        fun fromJson(json: String): SickNotesQuery {
            // Throws if the text is not a JSON object or has no orgId.
            val jsonQuery = JsonParser().parse(json).asJsonObject
            val organizationId = jsonQuery.get(PROPERTY_ORG_ID).asString
            // A search that is absent and a search that is JSON null both become null.
            val search = jsonQuery.get(PROPERTY_SEARCH)?.let {
                if (it.isJsonNull) null else it.asString
            }
            val jsonFilter = jsonQuery.get(PROPERTY_FILTER)?.asJsonObject
            // Without a filter object the default filter is used. With one, orderBY must be
            // present and valid, while empId and fPeriod are optional.
            return if (jsonFilter != null) {
                val orderBy = Filter.OrderBy.valueOf(jsonFilter.get(PROPERTY_FILTER_SORTED).asString)
                val employees = jsonFilter.get(PROPERTY_FILTER_EMPLOYEE_ID)?.asJsonArray?.let {
                    if (it.size() > 0) {
                        val employeeIds = arrayListOf<String>()
                        it.forEach {
                            employeeIds.add(it.asString)
                        }
                        employeeIds
                    } else {
                        null
                    }
                }
                val periodDateFilter = jsonFilter.get(PROPERTY_FILTER_PERIOD)?.asJsonObject?.let {
                    DateFilter.fromJsonObject(it)
                }
                val filter = Filter(employeeIds = employees, periodDateFilter = periodDateFilter, orderBy = orderBy)
                SickNotesQuery(organizationId = organizationId, search = search, filter = filter)
            } else {
                SickNotesQuery(organizationId = organizationId, search = search)
            }
        }
    }
}
