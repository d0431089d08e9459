/*
 * Holds the organization id for fetching a single organization.
 */
package com.calvelio.oneclick.organization.model

data class OrganizationQuery(
    val organizationId: String
)
