/*
 * Holds the user-information claims that Moshi reads from a JSON response, each claim key mapped
 * to a nullable string property through its generated adapter. Every property defaults to null, so
 * a missing claim leaves its field null instead of failing the parse. The asUserInfo method then
 * turns this raw shape into a UserInfo, filling in fallbacks and converting one value from text to
 * a boolean.
 */
package com.calvelio.oneclick.api.kotlin.user.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Class resembling the information returned about a user.
 */
@JsonClass(generateAdapter = true)
public data class NetworkUserInfo(
    @Json(name = "sub")
    val sub: String? = null,

    @Json(name = "http://claims.addison.de/memberemail")
    val memberEmail: String? = null,

    @Json(name = "http://claims.addison.de/taxadvisororganizationguid")
    val taxAdvisorOrganizationGuid: String? = null,

    @Json(name = "http://claims.addison.de/taxadvisororganizationname")
    val taxAdvisorOrganizationName: String? = null,

    @Json(name = "http://claims.addison.de/taxadvisororganizationgroupguid")
    val taxAdvisorOrganizationGroupGuid: String? = null,

    @Json(name = "http://claims.addison.de/taxadvisororganizationrootflag")
    val taxAdvisorOrganizationRootFlag: String? = null,

    @Json(name = "http://claims.addison.de/taxadvisororganizationsingleurlfeature")
    val taxAdvisorOrganizationSingleUrlFeature: String? = null,

    @Json(name = "http://claims.addison.de/taxadvisororganizationcpmconfiguration")
    val taxAdvisorOrganizationCpmConfiguration: String? = null,

    @Json(name = "http://claims.addison.de/organizationdefaulturi")
    val organizationDefaultUri: String? = null,

    @Json(name = "http://claims.addison.de/organizationclientnumber")
    val organizationClientNumber: String? = null,

    @Json(name = "http://claims.addison.de/organizationcountry")
    val organizationCountry: String? = null,

    @Json(name = "http://claims.addison.de/passwordexpired")
    val passwordExpired: String? = null,

    @Json(name = "http://claims.addison.de/emailconfirmed")
    val emailConfirmed: String? = null,

    @Json(name = "http://claims.addison.de/hasavatar")
    val hasAvatar: String? = null,

    @Json(name = "http://claims.addison.de/culture")
    val culture: String? = null,

    @Json(name = "http://claims.addison.de/allowedfiletypes")
    val allowedFileTypes: String? = null
) {
    /**
     * Converts the NetworkUserInfo to the UserInfo class.
     */
    public fun asUserInfo(defaultSdnUrl: String?): UserInfo {
        // Most fields pass through unchanged, with three exceptions. The CPM configuration falls
        // back to defaultSdnUrl when it is null or empty, so an empty string "" becomes
        // defaultSdnUrl, which may itself be null. The organization default URI becomes "unknown"
        // only when it is null, so an empty string is kept as it is. The avatar flag uses Kotlin's
        // nullable toBoolean, which gives true only for "true" in any letter case, so null, "1"
        // and "yes" all become false.
        return UserInfo(
            sub = sub,
            memberEmail = memberEmail,
            taxAdvisorOrganizationGuid = taxAdvisorOrganizationGuid,
            taxAdvisorOrganizationName = taxAdvisorOrganizationName,
            taxAdvisorOrganizationGroupGuid = taxAdvisorOrganizationGroupGuid,
            taxAdvisorOrganizationRootFlag = taxAdvisorOrganizationRootFlag,
            taxAdvisorOrganizationSingleUrlFeature = taxAdvisorOrganizationSingleUrlFeature,
            taxAdvisorOrganizationCpmConfiguration = if (taxAdvisorOrganizationCpmConfiguration.isNullOrEmpty()) defaultSdnUrl else taxAdvisorOrganizationCpmConfiguration,
            organizationDefaultUri = organizationDefaultUri ?: "unknown",
            organizationClientNumber = organizationClientNumber,
            organizationCountry = organizationCountry,
            passwordExpired = passwordExpired,
            emailConfirmed = emailConfirmed,
            hasAvatar = hasAvatar.toBoolean(),
            culture = culture,
            allowedFileTypes = allowedFileTypes
        )
    }
}
