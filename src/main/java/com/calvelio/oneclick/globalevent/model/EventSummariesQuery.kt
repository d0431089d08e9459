/*
 * Names a parent organization and, optionally, child organizations for a summaries request.
 */
package com.calvelio.oneclick.globalevent.model

data class EventSummariesQuery(
    val organizationId: String,
    val childOrganizationIds: Set<String>?
)
