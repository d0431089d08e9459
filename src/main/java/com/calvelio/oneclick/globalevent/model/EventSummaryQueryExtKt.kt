/*
 * Passes both ids, parent first, straight into the request constructor.
 */
package com.calvelio.oneclick.globalevent.model

import com.calvelio.oneclick.model.globalevents.EventSummaryRequest

fun EventSummaryQuery.toRequest() = EventSummaryRequest(organizationId, childOrganizationId)
