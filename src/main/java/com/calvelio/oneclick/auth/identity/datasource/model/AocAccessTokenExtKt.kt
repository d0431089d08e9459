/*
 * Maps a decoded access token onto UserAccess field by field, without renaming; the lateinit
 * fields are set whenever a token was constructed, since construction throws otherwise.
 */
package com.calvelio.oneclick.auth.identity.datasource.model

import com.calvelio.oneclick.api.kotlin.user.model.UserAccess

fun AocAccessToken.asUserAccess(): UserAccess {
    return UserAccess(
        nickname = nickname,
        memberName = memberName,
        memberId = memberId,
        memberFlags = memberFlags,
        organizationId = organizationId,
        parentOrganizationId = parentOrganizationId,
        organizationType = organizationType,
        organizationName = organizationName,
        active = active,
        memberType = memberType
    )
}
