/*
 * Fetches organizations from the portal API and exposes each call as LiveData of ApiResponse. Each
 * returned model is mapped to a db Organization, with an avatar URL built from its id, and the
 * stream then passes through ApiResponseTransformer before it becomes LiveData.
 */
package com.calvelio.oneclick.organization.datastore

import androidx.lifecycle.LiveData
import com.calvelio.oneclick.api.portal.PortalApi
import com.calvelio.oneclick.common.architecture.android.data.LiveDataFactory
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponseTransformer
import com.calvelio.oneclick.organization.db.model.Organization
import com.calvelio.oneclick.organization.model.OrganizationQuery
import com.calvelio.oneclick.organization.model.OrganizationsQuery
import com.calvelio.oneclick.organization.model.map
import com.calvelio.oneclick.organization.model.toRequest

class OrganizationStoreNetwork(private val api: PortalApi) {

    companion object {
        private val TAG: String = OrganizationStoreNetwork::class.java.simpleName
    }

    /**
     * page and pageSize go into the request built from the query, so each page is a separate call.
     */
    fun getOrganizations(query: OrganizationsQuery, page: Int, pageSize: Int): LiveData<ApiResponse<List<Organization>>> {
        return LiveDataFactory.createFromObservable(
            api.getOrganizations(query.toRequest(page, pageSize))
                .map { organizations ->
                    organizations.map(api::getOrganizationAvatarUrl)
                }
                .compose(ApiResponseTransformer<List<Organization>>())
        )
    }

    fun getOrganization(query: OrganizationQuery): LiveData<ApiResponse<Organization>> {
        // The avatar URL comes from the id of the returned organization, not from the query.
        return LiveDataFactory.createFromObservable<ApiResponse<Organization>>(api.getOrganization(query.toRequest())
            .map { it.map(api.getOrganizationAvatarUrl(it.id)) }
            .compose(ApiResponseTransformer<Organization>())
        )
    }

}
