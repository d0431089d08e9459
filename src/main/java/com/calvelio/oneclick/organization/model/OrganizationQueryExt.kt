/*
 * Builds the single-organization API request from the query's id.
 */
package com.calvelio.oneclick.organization.model

import com.calvelio.oneclick.model.organization.OrganizationRequest

fun OrganizationQuery.toRequest() =
    OrganizationRequest(
        organizationId
    )
