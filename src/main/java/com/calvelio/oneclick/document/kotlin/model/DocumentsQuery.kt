/*
 * Turns a document-list query into compact JSON with Gson and back, and gives each query a stable
 * id derived from that JSON. The query holds an app id, an org id, optional search text and
 * folder, and a filter. `fromJson` parses exactly what `toJson` writes, and `asJson` and `id` are
 * built on first read and kept in private backing fields. `Filter` and `DateFilter` nest inside
 * the query and can also pass through an Android `Parcel`, which stores enums by ordinal. A query
 * built without a filter gets `Filter.createDefault()`.
 */
package com.calvelio.oneclick.document.kotlin.model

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
import java.util.Locale
import java.util.UUID

data class DocumentsQuery(
    val applicationId: String,
    val organizationId: String,
    val search: String?,
    val folderId: String?,
    val filter: Filter,
) {
    companion object {
        private const val PROPERTY_APP_ID = "appId"
        private const val PROPERTY_ORG_ID = "orgId"
        private const val PROPERTY_SEARCH = "search"
        private const val PROPERTY_FOLDER = "folder"
        private const val PROPERTY_FILTER = "filter"

        private const val PROPERTY_FILTER_CREATED_BY = "createdByOrg"
        private const val PROPERTY_FILTER_CREATED = "fCreated"
        private const val PROPERTY_FILTER_PERIOD = "fPeriod"
        private const val PROPERTY_FILTER_WORKFLOW = "workflowId"
        private const val PROPERTY_FILTER_SORTED = "orderBY"

        @Suppress("MemberVisibilityCanBePrivate")
        @JvmStatic
        fun fromJson(json: String): DocumentsQuery {
            val jsonQuery = JsonParser().parse(json).asJsonObject

            val applicationId = jsonQuery[PROPERTY_APP_ID].asString
            val organizationId = jsonQuery[PROPERTY_ORG_ID].asString
            val search = jsonQuery[PROPERTY_SEARCH]?.takeUnless { it.isJsonNull }?.asString
            val folder = jsonQuery[PROPERTY_FOLDER]?.takeUnless { it.isJsonNull }?.asString
            val filter = jsonQuery[PROPERTY_FILTER]?.asJsonObject?.let { filter ->
                val workflow = filter[PROPERTY_FILTER_WORKFLOW]?.takeUnless { it.isJsonNull }?.asString
                // orderBY holds the enum's name, so an unknown name throws
                // IllegalArgumentException from valueOf.
                val orderBy = Filter.OrderBy.valueOf(filter[PROPERTY_FILTER_SORTED].asString)
                val createdByOrg = mutableSetOf<String>()
                filter[PROPERTY_FILTER_CREATED_BY].asJsonArray.forEach { createdByOrg.add(it.asString) }
                // An absent fCreated key gives null here, not the default Year filter. A query
                // whose created filter was null therefore parses back with null.
                val fCreated = filter[PROPERTY_FILTER_CREATED]?.let { DateFilter.fromJsonObject(it.asJsonObject) }
                val fPeriod = filter[PROPERTY_FILTER_PERIOD]?.let { DateFilter.fromJsonObject(it.asJsonObject) }

                Filter(createdByOrg, workflow, fCreated, fPeriod, orderBy)
            }

            // The secondary constructor is used only to pick up the default filter when the JSON
            // had none.
            return if (filter == null) {
                DocumentsQuery(applicationId, organizationId, search, folder)
            } else {
                DocumentsQuery(applicationId, organizationId, search, folder, filter)
            }
        }
    }

    /**
     * Backing field for `id`. It is computed once on first read, which is valid only because every
     * constructor property is a val.
     */
    private var _id: String? = null
    val id: String
        get() {
            _id ?: run {
                _id = createId()
            }
            return _id!!
        }

    /**
     * Backing field for `asJson`, filled on first read by `createJson`.
     */
    private var _asJson: String? = null
    val asJson: String
        get() {
            _asJson ?: run {
                _asJson = createJson()
            }
            return _asJson!!
        }

    @JvmOverloads
    constructor(
            applicationId: String,
            organizationId: String,
            search: String?,
            folderId: String?
    ) : this(applicationId, organizationId, search, folderId, Filter.createDefault())

    private fun createJson(): String {
        return toJson(false)
    }

    /**
     * Null search and folder values are left out rather than written as JSON null, which matches
     * how `fromJson` reads them. ignoreCase lowercases only the search text, using the default
     * locale, so "Report" and "report" give different `asJson` strings but the same `id`.
     */
    private fun toJson(ignoreCase: Boolean): String {
        val jsonQuery = JsonObject()
        jsonQuery.addProperty(PROPERTY_APP_ID, applicationId)
        jsonQuery.addProperty(PROPERTY_ORG_ID, organizationId)
        if (search != null) jsonQuery.addProperty(PROPERTY_SEARCH, if (ignoreCase) search.lowercase(Locale.getDefault()) else search)
        if (folderId != null) jsonQuery.addProperty(PROPERTY_FOLDER, folderId)
        if (filter != null) {
            val jsonFilter = JsonObject()
            if (filter.workflowStepId != null) jsonFilter.addProperty(PROPERTY_FILTER_WORKFLOW, filter.workflowStepId)
            // Written by name, so renaming an `OrderBy` constant makes previously stored JSON fail
            // to parse.
            jsonFilter.addProperty(PROPERTY_FILTER_SORTED, filter.orderBy.name)
            val jsonCreatedByOrg = JsonArray()
            // Written in the set's iteration order, and the id is hashed from this text.
            filter.createdByOrganizationName.forEach { jsonCreatedByOrg.add(it) }
            jsonFilter.add(PROPERTY_FILTER_CREATED_BY, jsonCreatedByOrg)
            if (filter.createdDateFilter != null) {
                jsonFilter.add(PROPERTY_FILTER_CREATED, filter.createdDateFilter.toJsonObject())
            }
            if (filter.periodDateFilter != null) {
                jsonFilter.add(PROPERTY_FILTER_PERIOD, filter.periodDateFilter.toJsonObject())
            }
            jsonQuery.add(PROPERTY_FILTER, jsonFilter)
        }
        return jsonQuery.toString()
    }

    // Name-based UUID of the lower-cased JSON form, so equal queries share an id
    private fun createId(): String {
        // The properties are added in a fixed order above, so equal field values give identical
        // text and the same name-based UUID.
        val json = toJson(true)
        return UUID.nameUUIDFromBytes(json.toByteArray()).toString()
    }

    /**
     * The filter options of a query. It is parcelable so it can be handed between Android
     * components on its own.
     */
    data class Filter constructor(
            val createdByOrganizationName: Set<String>,
            val workflowStepId: String?,
            val createdDateFilter: DateFilter?,
            val periodDateFilter: DateFilter?,
            val orderBy: OrderBy
    ): KParcelable {
        @Suppress("unused")
        constructor() : this(emptySet(), null, DateFilter.createDefaultCreated(), null, OrderBy.CreatedOn)

        /**
         * Fields must be read in exactly the order that `writeToParcel` writes them. The
         * organisation names come back through a list, so the original set's iteration order is
         * not kept. A negative order index falls back to CreatedOn; for example, 3 maps to
         * CreatedOn and -1 does too.
         */
        constructor(parcel: Parcel) : this(
                ArrayList<String>().apply { parcel.readStringList(this) }.toSet(),
                parcel.readString(),
                parcel.readParcelable(DateFilter::class.java.classLoader),
                parcel.readParcelable(DateFilter::class.java.classLoader),
                parcel.readInt().let { index -> if (index >= 0) OrderBy.values()[index] else OrderBy.CreatedOn}
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeStringList(createdByOrganizationName.toList())
            dest.writeString(workflowStepId)
            dest.writeParcelable(createdDateFilter, flags)
            dest.writeParcelable(periodDateFilter, flags)
            // The ordinal is stored, so reordering the `OrderBy` constants changes what existing
            // parcels read back as.
            dest.writeInt(orderBy.ordinal)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmStatic
            fun createDefault(): Filter {
                return Filter(emptySet(), null, DateFilter.createDefaultCreated(), null, OrderBy.CreatedOn)
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<Filter> {
                override fun createFromParcel(source: Parcel): Filter {
                    return Filter(source)
                }

                override fun newArray(size: Int): Array<Filter?> {
                    return kotlin.arrayOfNulls(size)
                }
            }
        }

        /**
         * Sort options. Each carries the string resource used as its label, its name is used in
         * the JSON and its ordinal in a `Parcel`.
         */
        enum class OrderBy(
                @StringRes val stringRes: Int
        ) {
            Name(R.string.documents_filterOrderBy_name),
            Author(R.string.documents_filterOrderBy_author),
            Area(R.string.documents_filterOrderBy_area),
            CreatedOn(R.string.documents_filterOrderBy_createdOn),
            CreatedBy(R.string.documents_filterOrderBy_createdBy),
            PeriodFrom(R.string.documents_filterOrderBy_periodFrom),
            PeriodTo(R.string.documents_filterOrderBy_periodTo)
        }

    }
    /**
     * A date range with a granularity mode. Both bounds are optional, and the mode defaults to
     * Year.
     */
    data class DateFilter(
            val filterMode: Mode = Mode.Year,
            val dateFrom: Date?,
            val dateTo: Date?
    ): KParcelable {
        /**
         * Reads in the same order as `writeToParcel`. A negative mode index falls back to Year.
         */
        constructor(parcel: Parcel) : this(
                parcel.readInt().let { index -> if (index >= 0) Mode.values()[index] else Mode.Year},
                parcel.readDate(),
                parcel.readDate()
        ) {
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(filterMode.ordinal)
            dest.writeDate(dateFrom)
            dest.writeDate(dateTo)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Dates are stored as epoch milliseconds from `Date.time`, so a date of 1700000000000 ms
         * is written as "from":1700000000000. Null bounds are left out, and `fromJsonObject` reads
         * an absent key back as null.
         */
        fun toJsonObject(): JsonObject {
            val json = JsonObject()
            json.addProperty(PROPERTY_MODE, filterMode.name)
            if (dateFrom != null) json.addProperty(PROPERTY_FROM, dateFrom.time)
            if (dateTo != null) json.addProperty(PROPERTY_TO, dateTo.time)
            return json
        }

        companion object {
            private const val PROPERTY_MODE = "mode"
            private const val PROPERTY_FROM = "from"
            private const val PROPERTY_TO = "to"

            @JvmStatic
            fun fromJsonObject(json: JsonObject): DateFilter {
                // Only the mode key is required. An unknown mode name throws from valueOf.
                return DateFilter(
                        json[PROPERTY_MODE].asString.let { Mode.valueOf(it) },
                        json[PROPERTY_FROM]?.asLong?.let { Date(it) },
                        json[PROPERTY_TO]?.asLong?.let { Date(it) }
                )
            }

            /**
             * The default created-date filter: Year mode with no bounds.
             */
            fun createDefaultCreated(): DateFilter {
                return DateFilter(Mode.Year, null, null)
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<DateFilter> {
                override fun createFromParcel(source: Parcel): DateFilter {
                    return DateFilter(source)
                }

                override fun newArray(size: Int): Array<DateFilter?> {
                    return kotlin.arrayOfNulls(size)
                }
            }
        }

        /**
         * Date-range granularity. The label resource is shown to users, the name goes to JSON and
         * the ordinal goes to a `Parcel`, so the order of the constants matters.
         */
        enum class Mode(
                @StringRes val stringRes: Int
        ) {
            Year(R.string.filter_date_range_year),
            Month(R.string.filter_date_range_month),
            Week(R.string.filter_date_range_week),
            Custom(R.string.filter_date_range_custom);
        }
    }
}
