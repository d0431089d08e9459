/*
 * Holds user claims that Moshi decodes from JSON, mapping short wire keys onto descriptive Kotlin
 * properties; flag-like claims such as password expiry stay as raw strings.
 */
package com.calvelio.oneclick.api.kotlin.user.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only organizationDefaultUri is non-null without a default, so Moshi rejects a payload that lacks
 * "orgdefaulturi" or sends it as null. Every other missing key falls back to null, and hasAvatar
 * falls back to false. The CPM configuration is a var, so it can be reassigned after decoding.
 */
@JsonClass(generateAdapter = true)
data class UserInfo(
    @Json(name = "sub") val sub: String? = null,
    @Json(name = "mbrmail") val memberEmail: String? = null,
    @Json(name = "taxadvorgid") val taxAdvisorOrganizationGuid: String? = null,
    @Json(name = "taxadvorgname") val taxAdvisorOrganizationName: String? = null ,
    @Json(name = "taxadvorggroupid") val taxAdvisorOrganizationGroupGuid: String? = null,
    @Json(name = "taxadvorgrootflag") val taxAdvisorOrganizationRootFlag: String? = null,
    @Json(name = "taxadvorgsingleurlfeature") val taxAdvisorOrganizationSingleUrlFeature: String? = null,
    @Json(name = "taxadvorgcpmconfig") var taxAdvisorOrganizationCpmConfiguration: String? = null,
    @Json(name = "orgdefaulturi") val organizationDefaultUri: String,
    @Json(name = "orgclientnr") val organizationClientNumber: String? = null,
    @Json(name = "orgcountry") val organizationCountry: String? = null,
    @Json(name = "pwdexp") val passwordExpired: String? = null,
    @Json(name = "emailconf") val emailConfirmed: String? = null,
    @Json(name = "hasavatar") val hasAvatar: Boolean = false,
    @Json(name = "culture") val culture: String? = null,
    @Json(name = "allwdfiletypes") val allowedFileTypes: String? = null,
)
