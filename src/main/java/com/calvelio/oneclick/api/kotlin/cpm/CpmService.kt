/*
 * Declares the Retrofit endpoints for the current user's profile and for a sick-leave
 * configuration. Each result is wrapped in NetworkResponse, typed with the decoded model and
 * GenericError.
 */
package com.calvelio.oneclick.api.kotlin.cpm

import com.calvelio.oneclick.api.kotlin.GenericError
import com.calvelio.oneclick.api.kotlin.NetworkResponse
import com.calvelio.oneclick.api.kotlin.cpm.model.NetworkMe
import com.calvelio.oneclick.api.kotlin.cpm.model.NetworkSickNoteConfiguration
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

internal interface CpmService {

    @GET("sdn/rest/api/me")
    suspend fun requestMe(): NetworkResponse<NetworkMe, GenericError>

    /**
     * orgId fills the path segment, while organizationId is sent separately as the organization
     * query parameter, so callers supply both.
     */
    @GET("sdn/rest/api/payroll/sickleaveconfiguration/{org_id}")
    suspend fun requestSickNoteConfiguration(@Path("org_id") orgId: String, @Query("organization") organizationId: String): NetworkResponse<NetworkSickNoteConfiguration, GenericError>
}
