/*
 * Loads a single organization for the UI through NetworkBoundResource and exposes it as LiveData
 * of Resource. The stored database model is read and mapped to the domain Organization. A network
 * call is made only when that read yields nothing, and its result is written to the database
 * rather than handed back directly. The repository holds no state beyond its injected stores,
 * executors and page size.
 */
package com.calvelio.oneclick.organization.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.calvelio.oneclick.common.architecture.android.data.Resource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.AppExecutors
import com.calvelio.oneclick.common.architecture.android.network.kotlin.NetworkBoundResource
import com.calvelio.oneclick.organization.datastore.OrganizationStoreDb
import com.calvelio.oneclick.organization.datastore.OrganizationStoreNetwork
import com.calvelio.oneclick.organization.model.Organization
import com.calvelio.oneclick.organization.model.map
import com.calvelio.oneclick.organization.model.OrganizationQuery
import com.calvelio.oneclick.organization.db.model.Organization as DbOrganization

class OrganizationRepository(
    private val dataStoreDb: OrganizationStoreDb,
    private val dataStoreNetwork: OrganizationStoreNetwork,
    private val appExecutors: AppExecutors,
    private val networkPageSize: Int = DEFAULT_NETWORK_PAGE_SIZE
) {
    fun getOrganization(query: OrganizationQuery): LiveData<Resource<Organization>> {

        return object : NetworkBoundResource<Organization, DbOrganization>(appExecutors) {
            override fun saveCallResult(item: DbOrganization) {
                dataStoreDb.insertOrganization(item)
            }

            /**
             * A network fetch happens only when nothing is cached, so an organization already in
             * the database is not refreshed from the network by this resource.
             */
            override fun shouldFetch(data: Organization?) = data == null

            override fun loadFromDb(): LiveData<Organization> =
                Transformations.map(dataStoreDb.getOrganization(query.organizationId)) {
                    it?.map()
                }

            override fun createCall(): LiveData<ApiResponse<DbOrganization>> = dataStoreNetwork.getOrganization(query)

            /**
             * Failures are ignored here, with nothing cleared or retried.
             */
            override fun onFetchFailed() {}

        }.asLiveData()
    }
    companion object {
        /**
         * Used as networkPageSize when the constructor is given no value.
         */
        private const val DEFAULT_NETWORK_PAGE_SIZE = 10
    }
}
