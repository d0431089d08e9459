/*
 * Converts server event data into Room rows, and Room rows into parsed domain summaries. Each
 * organization gets a lastFetched chosen by the caller, and its events become rows tagged with its
 * id.
 */
package com.calvelio.oneclick.globalevent.model

import com.calvelio.oneclick.globalevent.db.model.EventSummary
import com.calvelio.oneclick.globalevent.db.model.OrganizationEvent
import com.calvelio.oneclick.globalevent.db.model.OrganizationSummary
import com.calvelio.oneclick.model.globalevents.Event
import com.calvelio.oneclick.model.globalevents.EventSummaries

fun Event.map(organizationId: String) = EventSummary(
    organizationId,
    type,
    status,
    count
)

/**
 * The unqualified EventSummary here is the imported Room entity. For example, type "Document",
 * status 2 and count null give DOCUMENT, IN_PROGRESS, 0.
 */
fun EventSummary.map() = com.calvelio.oneclick.globalevent.model.EventSummary(
    GlobalEventType.fromString(type),
    GlobalEventState.fromInt(status),
    count ?: 0
)

fun com.calvelio.oneclick.model.globalevents.EventSummary.map(lastFetched: Long?) = OrganizationSummary(
    OrganizationEvent(
        organizationId,
        lastLoggedIn,
        persona,
        lastFetched
    )
).apply {
    // A null events list yields an empty set, never null, and equal events collapse into one.
    val summaries = mutableSetOf<EventSummary>()
    events?.forEach { event ->
        summaries.add(event.map(organizationId))
    }
    eventSummaries = summaries
}

/**
 * Each element is mapped with the same lastFetched, and the order is kept.
 */
fun EventSummaries.map(lastFetched: Long?) = mutableListOf<OrganizationSummary>().apply {
    this@map.forEach { organizationSummary ->
        add(organizationSummary.map(lastFetched))
    }
}
