/*
 * Room reads the organization's columns flat into organizationEvent and fills eventSummaries with
 * every eventsummary row that shares its organizationId.
 */
package com.calvelio.oneclick.globalevent.db.model

import androidx.room.Embedded
import androidx.room.Relation

class OrganizationSummary(@Embedded val organizationEvent: OrganizationEvent)  {

    @Relation(entity = EventSummary::class, parentColumn = "organizationId", entityColumn = "organizationId")
    var eventSummaries: Set<EventSummary>? = null

}
