/*
 * Describes a list query for organizations: organization, member, optional search text and
 * optional filter. It derives a string id from these values at construction. Search text is
 * lowercased there, so queries that differ only in letter case share an id. The three-argument
 * constructor defaults the filter to sorting by name with no hidden or member-assignment setting.
 */
package com.calvelio.oneclick.organization.model

import androidx.annotation.StringRes
import com.calvelio.oneclick.R

data class OrganizationsQuery(
    val organizationId: String,
    val memberId: String,
    val search: String?,
    val filter: Filter?
) {
    val id = createId()

    constructor(
        organizationId: String,
        memberId: String,
        search: String?
    ) : this(organizationId, memberId, search, Filter(null, Filter.SortBy.NAME, null))

    data class Filter(
        val hidden: Boolean?,
        val sortBy: SortBy?,
        val useMemberAssignments: Int?
    ) {
        enum class SortBy(@StringRes val stringRes: Int) {
            NAME(R.string.organizations_sortBy_name),
            CUSTOMER_NUMBER(R.string.organizations_sortBy_customerNumber)
        }
    }

    /**
     * Joins the non-null filter parts with spaces in the fixed order sortBy, hidden, usembrasgnm.
     * It returns null when the filter is null or every part is null. E.g. NAME with hidden false
     * gives "sortBy{NAME} hidden{false}".
     */
    private fun createIdPartFilter(filter: Filter?): String? {
        var idPart: String? = null
        if (filter != null) {
            if (filter.sortBy != null) {
                idPart = "sortBy{${filter.sortBy}}"
            }
            if (filter.hidden != null) {
                val hiddenString = "hidden{${filter.hidden}}"
                idPart = if (idPart != null) "$idPart $hiddenString" else hiddenString
            }
            if (filter.useMemberAssignments != null) {
                val assignedString = "usembrasgnm{${filter.useMemberAssignments}}"
                idPart = if (idPart != null) "$idPart $assignedString" else assignedString
            }
        }
        return idPart
    }

    private fun createId(): String {
        val filtersId = createIdPartFilter(filter)
        val organizationId = organizationId
        val memberId = memberId
        val searchId = search?.toLowerCase() ?: "null"
        val queryId = "orgId:$organizationId memberId:$memberId search:$searchId"
        return if (filtersId != null) "$queryId $filtersId" else queryId
    }
}
