/*
 * Holds one user access entry, with each property mapped to a lowercase JSON key by @Json.
 * memberid and orgid are non-null and have no default, so a JSON object missing either one cannot
 * be parsed. When its key is absent, active defaults to true and every other property defaults to
 * null.
 */
package com.calvelio.oneclick.api.kotlin.user.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserAccess(
        @Json(name = "nickname") val nickname: String? = null,
        @Json(name = "membername") val memberName: String? = null,
        @Json(name = "memberid") val memberId: String,
        @Json(name = "memberflags") val memberFlags: String? = null,
        @Json(name = "culture") val culture: String? = null,
        @Json(name = "orgid") val organizationId: String,
        @Json(name = "parentorgid") val parentOrganizationId: String? = null,
        @Json(name = "orgtype") val organizationType: String? = null,
        @Json(name = "orgname") val organizationName: String? = null,
        @Json(name = "active") val active: Boolean = true,
        @Json(name = "membertype") val memberType: String? = null
)
