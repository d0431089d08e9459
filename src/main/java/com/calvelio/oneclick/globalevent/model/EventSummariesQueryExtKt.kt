/*
 * Builds the request for the parent and adds each child id, and a null set adds none.
 */
package com.calvelio.oneclick.globalevent.model

import com.calvelio.oneclick.model.globalevents.EventSummariesRequest

fun EventSummariesQuery.toRequest() = EventSummariesRequest(organizationId).apply {
    childOrganizationIds?.forEach {
        addOrganizationId(it)
    }
}
