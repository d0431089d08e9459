/*
 * Converts API organizations into database rows, attaching an avatar URL looked up by each id, and
 * converts database rows into domain models. The paged variant collects rows into a PagingList and
 * sets either the total count or the next page number.
 */
package com.calvelio.oneclick.organization.model

import com.calvelio.oneclick.common.architecture.android.network.kotlin.PagingList
import com.calvelio.oneclick.model.organization.Organizations
import com.calvelio.oneclick.model.organization.Organization as ApiOrganization
import com.calvelio.oneclick.organization.db.model.Organization as DbOrganization

fun Organizations.map(organizationIdToAvatarUrl: (String) -> String?): List<DbOrganization> =
    mapTo(mutableListOf()) {
        it.map(organizationIdToAvatarUrl(it.id))
    }

fun Organizations.map(page: Int, pageSize: Int, organizationIdToAvatarUrl: (String) -> String?): PagingList<DbOrganization> {
    val offsetList = PagingList<DbOrganization>()
    forEach {
        offsetList.addItem(it.map(organizationIdToAvatarUrl(it.id)))
    }
    // Page 0 is treated as page 1, the same rule toRequest(page, pageSize) uses to compute skip.
    val oldPageNumber = if (page == 0) 1 else page
    val dataSize = offsetList.items.size
    // E.g. page 3, pageSize 20, 7 items: offset = 2*20+7 = 47. Fewer items than pageSize marks the
    // last page, so 47 becomes allCount. A full page sets nextPage to 4 instead.
    val offset = ((oldPageNumber - 1) * pageSize) + dataSize
    if (dataSize < pageSize) offsetList.allCount = offset
    else offsetList.nextPage = oldPageNumber + 1
    return offsetList
}

/**
 * Each mapping draws a new random color number, so mapping the same organization again gives a
 * different value.
 */
fun ApiOrganization.map(avatarUrl: String?) = DbOrganization(
    id,
    parentId,
    externalKey,
    name,
    city,
    zip,
    street,
    formattedAddress,
    avatarUrl,
    hidden,
    Math.random()
)

fun DbOrganization.map() = Organization(
    id = id,
    parentId = parentId,
    name = name,
    formattedAddress = formattedAddress,
    externalKey = externalKey,
    street = street,
    zip = zip,
    city = city,
    isHidden = hidden,
    randomColorNumber = randomColorNumber,
    avatarUrl = avatarUrl
)
