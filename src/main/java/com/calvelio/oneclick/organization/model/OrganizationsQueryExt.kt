/*
 * Translates a list query into an API request. Search is always passed, while ascending sort,
 * hidden and member-assignment options are set only when present. The paged variant adds top and
 * skip values.
 */
package com.calvelio.oneclick.organization.model

import com.calvelio.oneclick.model.OrderByDirection
import com.calvelio.oneclick.model.organization.OrganizationsRequest

fun OrganizationsQuery.toRequest(): OrganizationsRequest {
    val queryRequest = OrganizationsRequest(
        organizationId,
        memberId
    ).apply {
        search(this@toRequest.search)

        when (filter?.sortBy) {
            OrganizationsQuery.Filter.SortBy.NAME -> orderByName(OrderByDirection.ASC)
            OrganizationsQuery.Filter.SortBy.CUSTOMER_NUMBER -> orderByCustomerNumber(OrderByDirection.ASC)
            else -> {}
        }
        if (filter?.hidden != null) {
            hidden(filter.hidden)
        }
        if (filter?.useMemberAssignments != null) {
            useMemberAssignments(filter.useMemberAssignments)
        }
    }
    return queryRequest
}

fun OrganizationsQuery.toRequest(page: Int, pageSize: Int): OrganizationsRequest {
    val queryRequest = toRequest()
    queryRequest.setTop(pageSize)
    // Page 0 counts as page 1, so pages 0 and 1 both skip nothing. E.g. page 3 with pageSize 20
    // skips 40.
    val oldPageNumber = if (page == 0) 1 else page
    queryRequest.setSkip((oldPageNumber - 1) * pageSize)
    return queryRequest
}
