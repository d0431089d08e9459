/*
 * Maps network organizations into Room Client rows and into a page of them, and maps stored
 * clients into ClientDetail and ClientItem view models. mapToClients builds the page and works out
 * whether more pages follow. mapToDetail and mapToItem take persona and login time from the first
 * organization event and copy organization fields, with fixed values for the customer number and
 * the test and active-member flags.
 */
package com.calvelio.oneclick.client.kotlin.model

import com.calvelio.oneclick.client.kotlin.db.model.Client
import com.calvelio.oneclick.client.model.ClientDetail
import com.calvelio.oneclick.client.model.ClientItem
import com.calvelio.oneclick.client.model.ClientPersona
import com.calvelio.oneclick.common.architecture.android.network.kotlin.PagingList
import com.calvelio.oneclick.common.utils.DateUtils
import com.calvelio.oneclick.globalevent.model.EventSummary
import com.calvelio.oneclick.globalevent.model.map
import com.calvelio.oneclick.model.organization.Organization
import com.calvelio.oneclick.model.organization.Organizations
import com.calvelio.oneclick.organization.model.map

/**
 * The avatar function is called once per organization, with that organization's id.
 */
fun Organizations.mapToClients(
    page: Int,
    pageSize: Int,
    organizationIdToAvatarUrl: (String) -> String
): PagingList<Client> {
    val result = PagingList<Client>()
    this.forEach {
        result.addItem(it.mapToClient(organizationIdToAvatarUrl(it.id)))
    }
    // Page 0 and page 1 both count as the first page.
    val pageIndex = if (page == 0) 1 else page
    val current = pageIndex - 1
    val loaded = result.items.size + current * pageSize
    // Example: page 3, pageSize 20 and 7 items give current 2 and loaded 47, so allCount becomes
    // 47 and nextPage stays unset. With 20 items nextPage becomes 4 and allCount stays unset.
    if (result.items.size < pageSize) {
        result.allCount = loaded
    } else {
        result.nextPage = pageIndex + 1
    }
    return result
}

fun Organization.mapToClient(avatarUrl: String?): Client {
    return Client(
        organization = this.map(avatarUrl)
    )
}

fun Client.mapToDetail(): ClientDetail {
    val clientDetail = ClientDetail(organization.id)
    // Persona and login time come only from the first element of the event set. A missing event
    // gives the Unknown persona and an empty description.
    val organizationEvent = organizationEvent?.firstOrNull()
    clientDetail.customerNumber = 0
    val personaStr = organizationEvent?.persona
    clientDetail.persona = if (personaStr != null) ClientPersona.get(personaStr) else ClientPersona.Unknown
    clientDetail.personaDescription = personaStr ?: ""
    clientDetail.testClient = false
    // With no event, lastLoggedIn falls back to the current time, whereas mapToItem leaves it
    // null.
    clientDetail.lastLoggedIn = organizationEvent?.lastLoggedIn ?: DateUtils.getNow()
    val organization = organization

    clientDetail.externalKey = organization.externalKey
    clientDetail.name = organization.name
    clientDetail.hasActiveMembers = true
    clientDetail.randomColorNumber = organization.randomColorNumber
    clientDetail.city = organization.city
    clientDetail.zip = organization.zip
    clientDetail.street = organization.street
    clientDetail.address = organization.formattedAddress
    clientDetail.avatarUrl = organization.avatarUrl

    return clientDetail
}

fun Client.mapToItem(): ClientItem {
    val clientItem = ClientItem(organization.id)
    val organizationEvent = organizationEvent?.firstOrNull()
    clientItem.customerNumber = 0
    val personaStr = organizationEvent?.persona
    clientItem.persona = if (personaStr != null) ClientPersona.get(personaStr) else ClientPersona.Unknown
    clientItem.personaDescription = personaStr ?: ""
    clientItem.testClient = false
    clientItem.lastLoggedIn = organizationEvent?.lastLoggedIn
    val organization = organization

    clientItem.externalKey = organization.externalKey
    clientItem.name = organization.name
    clientItem.hasActiveMembers = true
    clientItem.randomColorNumber = organization.randomColorNumber
    clientItem.avatarUrl = organization.avatarUrl
    clientItem.hidden = organization.hidden

    // A null eventSummaries yields an empty set rather than null.
    val eventPersonaLastAccesses = mutableSetOf<EventSummary>()
    eventSummaries?.forEach {
        eventPersonaLastAccesses.add(it.map())
    }

    clientItem.eventSummary = eventPersonaLastAccesses

    return clientItem
}
