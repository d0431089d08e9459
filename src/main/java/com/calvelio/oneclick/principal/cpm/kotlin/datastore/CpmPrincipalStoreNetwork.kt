/*
 * Builds a CpmPrincipal from two API calls: it fetches the current user, then looks up that user's
 * office by organization and passes the user's first member id into the mapping. loadPrincipal
 * chains the calls as a stream and exposes it as LiveData. getPrincipal makes the blocking
 * versions of the same calls and wraps the outcome in an ApiResponse.
 */
package com.calvelio.oneclick.principal.cpm.kotlin.datastore

import androidx.lifecycle.LiveData

import com.calvelio.oneclick.api.cpm.CpmApi
import com.calvelio.oneclick.common.architecture.android.data.LiveDataFactory
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponseTransformer
import com.calvelio.oneclick.common.exceptions.AuthenticationException
import com.calvelio.oneclick.model.cpm.MeResponse
import com.calvelio.oneclick.principal.cpm.kotlin.db.model.CpmPrincipal
import com.calvelio.oneclick.principal.cpm.kotlin.model.map

/**
 * Web API data storage interface for CPM Credentials
 */
class CpmPrincipalStoreNetwork constructor(private val api: CpmApi) {

    fun loadPrincipal(): LiveData<ApiResponse<CpmPrincipal>> {
        val meApiResponse = api.getMe()
                .concatMap { meResponse: MeResponse ->
                    api.getOffice(meResponse.organization).map {
                        // When memberIds is empty, the mapping gets an empty string instead of
                        // failing on the missing element.
                        it.map(meResponse.memberIds.firstOrNull() ?: "")
                    }
                }
                .compose(ApiResponseTransformer<CpmPrincipal>())
        return LiveDataFactory.createFromObservable(meApiResponse)
    }

    fun getPrincipal(): ApiResponse<CpmPrincipal> {
        // Any throwable from either blocking call is returned as an AuthenticationException
        // response instead of being thrown to the caller.
        val me = try {
            api.getMeSynchronized()
        } catch (e: Throwable) {
            return ApiResponse.create(AuthenticationException(e))
        }
        val organization = try {
            me?.let { api.getOfficeSynchronized(me.organization) }
        } catch (e: Throwable) {
            return ApiResponse.create(AuthenticationException(e))
        }

        // organization is null when getMeSynchronized returned null, because the let then skips
        // the office call, or when the office call itself returned null.
        return if (organization == null) {
            ApiResponse.create(AuthenticationException("Invalid principal data"))
        } else {
            ApiResponse.create(organization.map(me?.memberIds?.firstOrNull() ?: ""))
        }
    }

    companion object {
        private val TAG = CpmPrincipalStoreNetwork::class.java.simpleName
    }

}
