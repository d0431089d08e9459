/*
 * Describes an employee list query, made of an organization, an optional search text and a sort
 * order. It can round-trip through a small JSON form. A stable id is a name-based UUID of the same
 * JSON with the search lowercased, so queries differing only in search case share an id. Both the
 * id and the JSON string are built lazily and cached on first access.
 */
package com.calvelio.oneclick.employee.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.calvelio.oneclick.common.utils.kotlin.KParcelable
import java.util.UUID
import kotlin.jvm.JvmStatic

data class EmployeesQuery(
    val organizationId: String,
    val search: String?,
    val filter: Filter
) {
    constructor(
        organizationId: String,
        search: String?
    ) : this(
        organizationId,
        search,
        Filter.createDefault()
    )

    /**
     * Caches sit outside the primary constructor, so equals, hashCode and copy ignore them, and a
     * copy rebuilds its own.
     */
    private var _id: String? = null
    val id: String
        get() {
            if (_id == null) {
                _id = createId()
            }
            return _id!!
        }

    private var _asJson: String? = null
    val asJson: String
        get() {
            if (_asJson == null) {
                _asJson = createJson()
            }
            return _asJson!!
        }

    private fun createJson() = toJson(false)

    /**
     * The ignoreCase flag only lowercases the search value; the organization id and sort name keep
     * their case.
     */
    private fun toJson(ignoreCase: Boolean): String {
        val jsonQuery = JsonObject()
        jsonQuery.addProperty(PROPERTY_ORG_ID, this.organizationId)
        this.search?.let {
            jsonQuery.addProperty(PROPERTY_SEARCH, it.let { if (ignoreCase) it.lowercase() else it })
        }
        // The filter is always written as a nested object holding just the sort name.
        JsonObject().apply {
            addProperty(PROPERTY_FILTER_SORTED, this@EmployeesQuery.filter.orderBy.name)
        }.let { jsonQuery.add(PROPERTY_FILTER, it) }
        return jsonQuery.toString()
    }

    /**
     * Hashing the lowercased JSON gives the same UUID for "Smith" and "smith", while asJson still
     * keeps the original case.
     */
    private fun createId() = toJson(true).toByteArray(Charsets.UTF_8).let {
        UUID.nameUUIDFromBytes(it)
    }.toString()

    data class Filter(
        val orderBy: OrderBy
    ) : KParcelable {
        // Defaults to sorting by last name, the same as createDefault.
        constructor() : this(OrderBy.LastName)

        // A negative ordinal falls back to sorting by last name
        constructor(parcel: Parcel) : this(
            parcel.readInt().let { if (it >= 0) OrderBy.values()[it] else OrderBy.LastName })

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(orderBy.ordinal)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Filter> = object : Parcelable.Creator<Filter> {
                override fun newArray(size: Int): Array<Filter?> {
                    return arrayOfNulls(size)
                }

                override fun createFromParcel(source: Parcel): Filter = Filter(source)
            }

            @JvmStatic
            fun createDefault(): Filter {
                return Filter(OrderBy.LastName)
            }
        }

        enum class OrderBy {
            FirstName,
            LastName,
            PersonnelNumber
        }
    }

    companion object {
        private const val PROPERTY_ORG_ID = "orgId"
        private const val PROPERTY_SEARCH = "search"
        private const val PROPERTY_FILTER = "filter"
        /**
         * The key spelling must stay identical between toJson and fromJson, or saved queries lose
         * their sort order.
         */
        private const val PROPERTY_FILTER_SORTED = "orderBY"

        @JvmStatic
        fun fromJson(json: String): EmployeesQuery {
            return JsonParser().parse(json).asJsonObject.let { obj ->
                val orgId = obj.get(PROPERTY_ORG_ID).asString
                val search = obj.get(PROPERTY_SEARCH)?.let {
                    if (it.isJsonNull) null else it.asString
                }
                obj.get(PROPERTY_FILTER)?.asJsonObject?.let {
                    Filter(Filter.OrderBy.valueOf(it.get(PROPERTY_FILTER_SORTED).asString))
                }
                    ?.let { EmployeesQuery(orgId, search, it) }
                    ?: EmployeesQuery(orgId, search)
            }
        }
    }
}
