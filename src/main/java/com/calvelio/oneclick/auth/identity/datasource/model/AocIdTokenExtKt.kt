/*
 * Copies a decoded identity token into UserInfo, renaming email to memberEmail and defaultUri to
 * organizationDefaultUri; empty strings from missing claims pass through unchanged.
 */
package com.calvelio.oneclick.auth.identity.datasource.model

import com.calvelio.oneclick.api.kotlin.user.model.UserInfo

/**
 * sub is the JWT subject, which may be null.
 */
fun AocIdToken.asUserInfo(): UserInfo {
    return UserInfo(
        sub = sub,
        memberEmail = email,
        organizationDefaultUri = defaultUri,
        organizationClientNumber = organizationClientNumber,
        hasAvatar = hasAvatar,
        culture = culture,
        allowedFileTypes = allowedFileTypes
    )
}
