/*
 * Declares three suspending Retrofit GET calls: the signed-in user's info, the apps of one member
 * within one organization, and the current member's claims. Each declares its result as
 * NetworkResponse typed with the decoded body and GenericError.
 */
package com.calvelio.oneclick.api.kotlin.user

import com.calvelio.oneclick.api.kotlin.GenericError
import com.calvelio.oneclick.api.kotlin.NetworkResponse
import com.calvelio.oneclick.api.kotlin.user.model.App
import com.calvelio.oneclick.api.kotlin.user.model.Claim
import com.calvelio.oneclick.api.kotlin.user.model.NetworkUserInfo
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface UserService {
    @GET("servicehosts/authority/connect/userinfo")
    suspend fun requestUserInfo(
    ): NetworkResponse<NetworkUserInfo, GenericError>

    /**
     * Retrofit fills both placeholders from the arguments and URL-encodes them by default.
     */
    @GET("servicehosts/oneclick/api/shop/organizations/{organizationId}/members/{memberId}/apps")
    suspend fun requestApps(
        @Path("organizationId") organizationId: String,
        @Path("memberId") memberId: String
    ): NetworkResponse<List<App>, GenericError>

    /**
     * Each map entry becomes one query parameter; an empty map sends no query string.
     */
    @GET("servicehosts/oneclick/api/network/members/me/claims")
    suspend fun requestClaims(
        @QueryMap query: Map<String, String>
    ): NetworkResponse<List<Claim>, GenericError>
}
