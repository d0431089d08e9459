/*
 * Turns member or organization ids into avatar URLs by wrapping each id in an AvatarRequest and
 * letting PortalApi build the URL.
 */
package com.calvelio.oneclick.images

import com.calvelio.oneclick.api.portal.PortalApi
import com.calvelio.oneclick.model.avatar.AvatarRequest

class PortalImagesUrlResolver(private val mPortalApi: PortalApi) {

    fun resolveNetworkMemberAvatar(networkMemberId: String): String {
        return mPortalApi.buildAvatarUrlNetworkMember(AvatarRequest(networkMemberId))
    }

    fun resolveOrganizationAvatar(organizationId: String): String {
        return mPortalApi.buildAvatarUrlOrganization(AvatarRequest(organizationId))
    }

}
