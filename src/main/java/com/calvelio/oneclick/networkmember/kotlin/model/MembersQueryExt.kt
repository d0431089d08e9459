/*
 * Builds one NetworkMembersRequest per organization id in the query.
 */
package com.calvelio.oneclick.networkmember.kotlin.model

import com.calvelio.oneclick.model.networkmember.NetworkMembersRequest

/**
 * Converts search parameters to list of requests
 */
fun MembersQuery.toRequests(): List<NetworkMembersRequest> {
    return organizationIds.map { organizationId ->
        NetworkMembersRequest(organizationId).apply {
            // The member type filter goes onto every request, or onto none when it is null.
            this@toRequests.memberType?.let { memberType(it.value) }
        }
    }
}
