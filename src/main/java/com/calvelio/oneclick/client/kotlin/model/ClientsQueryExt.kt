/*
 * Converts a ClientsQuery into an OrganizationsQuery, copying the ids and search text and
 * translating the filter, which stays null when absent.
 */
package com.calvelio.oneclick.client.kotlin.model

import com.calvelio.oneclick.organization.model.OrganizationsQuery

fun ClientsQuery.toOrganizationsQuery(): OrganizationsQuery {
    return OrganizationsQuery(
        organizationId,
        memberId,
        search,
        toOrganizationFilter(filter)
    )
}

private fun toOrganizationFilter(filter: ClientsQuery.Filter?): OrganizationsQuery.Filter? {
    return filter?.let {
        OrganizationsQuery.Filter(
            filter.hidden,
            when (filter.orderBy) {
                ClientsQuery.Filter.OrderBy.Name -> OrganizationsQuery.Filter.SortBy.NAME
                ClientsQuery.Filter.OrderBy.Number -> OrganizationsQuery.Filter.SortBy.CUSTOMER_NUMBER
            },
            filter.clientSelection
                .takeIf { it != ClientsQuery.Filter.ClientSelection.All }
                ?.keyValue
        )
    }
}
