/*
 * Builds an organization's avatar URL from its id through the portal API's avatar request.
 */
package com.calvelio.oneclick.organization.datastore

import com.calvelio.oneclick.api.portal.PortalApi
import com.calvelio.oneclick.model.avatar.AvatarRequest

internal fun PortalApi.getOrganizationAvatarUrl(organizationId: String): String {
    return buildAvatarUrlOrganization(
        AvatarRequest(organizationId)
    )
}
