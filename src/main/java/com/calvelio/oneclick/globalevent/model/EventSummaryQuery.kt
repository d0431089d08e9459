/*
 * Pairs one parent organization id with one child organization id.
 */
package com.calvelio.oneclick.globalevent.model

data class EventSummaryQuery(
    val organizationId: String,
    val childOrganizationId: String
)
