/*
 * Models a clients query built from an organization id, a member id, optional search text and an
 * optional filter, and derives a string key from them once at construction. The key lowercases the
 * search, writes the literal "null" when search is missing, and adds a filter part only when a
 * filter exists. Both the query and its nested Filter can be written to and rebuilt from a Parcel,
 * and each reader must read fields in exactly the order its writer wrote them.
 */
package com.calvelio.oneclick.client.kotlin.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.calvelio.oneclick.R
import com.calvelio.oneclick.common.utils.ParcelUtils
import com.calvelio.oneclick.common.utils.kotlin.KParcelable
import com.calvelio.oneclick.common.utils.kotlin.readTypedObjectCompat
import com.calvelio.oneclick.common.utils.kotlin.writeTypedObjectCompat

data class ClientsQuery(
    val organizationId: String,
    val memberId: String,
    val search: String?,
    val filter: Filter?
) : Parcelable {

    /**
     * Computed in the class body after the constructor properties are set, so copy() recomputes
     * it; for example organizationId "o1", memberId "m1", search "Ab" and no filter give "orgId:o1
     * memberId:m1 search:ab".
     */
    val id: String = createId()

    /**
     * Reads fields in the same order writeToParcel writes them; the two ids use !!, so a null
     * string read there throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readTypedObjectCompat(Filter.CREATOR)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(organizationId)
        parcel.writeString(memberId)
        parcel.writeString(search)
        parcel.writeTypedObjectCompat(filter, flags)
    }

    override fun describeContents() = 0

    private fun createId(): String {
        val filterId = createIdPartFilter(filter)
        // Searches that differ only in case yield the same id.
        val lowercaseSearch = search?.lowercase() ?: "null"
        var id = "orgId:$organizationId memberId:$memberId search:$lowercaseSearch"

        if (filterId != null) {
            id += " $filterId"
        }

        return id
    }

    private fun createIdPartFilter(filter: Filter?): String? {
        return if (filter != null) {
            // Enum values appear by name, e.g. "orderBy{Name} selection{All}".
            var idPart = "orderBy{${filter.orderBy}} selection{${filter.clientSelection}}"

            // A null hidden adds nothing, so it yields a different id from false, which adds "
            // hidden{false}".
            if (filter.hidden != null) {
                idPart += " hidden{${filter.hidden}}"
            }

            idPart
        } else {
            null
        }
    }

    companion object CREATOR : Parcelable.Creator<ClientsQuery> {
        override fun createFromParcel(parcel: Parcel): ClientsQuery {
            return ClientsQuery(parcel)
        }

        override fun newArray(size: Int): Array<ClientsQuery?> {
            return arrayOfNulls(size)
        }
    }

    data class Filter(
        val hidden: Boolean?,
        val orderBy: OrderBy,
        val clientSelection: ClientSelection
    ) : KParcelable {

        /**
         * Gives the same values as createDefault().
         */
        constructor() : this(
            false,
            OrderBy.Name,
            ClientSelection.All
        )

        // Enums are stored by ordinal; a negative ordinal falls back to the default value
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) ParcelUtils.readBoolean(parcel) else null,
            parcel.readInt().let { if (it >= 0) OrderBy.values()[it] else OrderBy.Name },
            parcel.readInt().let { if (it >= 0) ClientSelection.values()[it] else ClientSelection.All }
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (hidden != null) {
                // The leading 1 or 0 flag lets the reader tell a null hidden apart from false.
                dest.writeInt(1)
                ParcelUtils.writeBoolean(hidden, dest)
            } else {
                dest.writeInt(0)
            }
            // Stored as ordinals, so reordering enum constants changes how previously written
            // parcels are read.
            dest.writeInt(orderBy.ordinal)
            dest.writeInt(clientSelection.ordinal)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Filter> = object : Parcelable.Creator<Filter> {
                override fun createFromParcel(source: Parcel): Filter {
                    return Filter(source)
                }

                override fun newArray(size: Int): Array<Filter?> {
                    return arrayOfNulls(size)
                }
            }

            @JvmStatic
            fun createDefault() = Filter(false, OrderBy.Name, ClientSelection.All)
        }

        enum class OrderBy(@StringRes val stringRes: Int) {
            Name(R.string.organizations_sortBy_name),
            Number(R.string.organizations_sortBy_customerNumber)
        }

        enum class ClientSelection(@StringRes val stringRes: Int, val keyValue: Int) {

            All(R.string.filter_clientSelect_all, 0),
            My(R.string.filter_clientSelect_my, 1);

            companion object {
                /**
                 * Keys by keyValue, which is set per constant and does not depend on the ordinal.
                 */
                private val map = values().associateBy(ClientSelection::keyValue)
                /**
                 * Returns null for a null input or an unknown key; fromInt(1) gives My, and
                 * fromInt(5) gives null.
                 */
                fun fromInt(value: Int?) = value?.let { if (map.containsKey(it)) map[it] else null }
            }
        }
    }

}
