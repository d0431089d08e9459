/*
 * Exposes organization summaries as LiveData of Resource by wrapping the database store and the
 * network store in anonymous network-bound resource objects, each returned through asLiveData().
 * The read path supplies a cache query, a fetch rule, a network call and a save step. The two
 * refresh paths supply only the call and the save step. Every network result is written back
 * through the database store, keyed by the child organization id or ids from the query.
 */
package com.calvelio.oneclick.globalevent.repository

import androidx.lifecycle.LiveData
import com.calvelio.oneclick.common.architecture.android.data.Resource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.AppExecutors
import com.calvelio.oneclick.common.architecture.android.network.kotlin.NetworkBoundRefreshResource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.NetworkBoundResource
import com.calvelio.oneclick.globalevent.datastore.GlobalEventStoreDb
import com.calvelio.oneclick.globalevent.datastore.GlobalEventStoreNetwork
import com.calvelio.oneclick.globalevent.db.model.OrganizationSummary
import com.calvelio.oneclick.globalevent.model.EventSummariesQuery
import com.calvelio.oneclick.globalevent.model.EventSummaryQuery
import com.calvelio.oneclick.globalevent.model.shouldFetch

class GlobalEventRepository internal constructor(private val dataStoreDb: GlobalEventStoreDb, private val dataStoreNetwork: GlobalEventStoreNetwork, private val appExecutors: AppExecutors) {

    /**
     * Each call builds a new resource object, so two calls with the same query give two separate
     * streams, each of which may make its own network call.
     */
    fun getOrganizationSummary(query: EventSummaryQuery): LiveData<Resource<OrganizationSummary>> = object : NetworkBoundResource<OrganizationSummary, OrganizationSummary>(appExecutors) {

        override fun saveCallResult(item: OrganizationSummary) {
            dataStoreDb.replaceOrganizationSummary(query.childOrganizationId, item)
        }

        // A fetch is wanted when nothing is cached for the query, or when the cached summary's own
        // shouldFetch flag is set.
        override fun shouldFetch(data: OrganizationSummary?): Boolean {
            return (data == null) || data.shouldFetch
        }

        override fun loadFromDb(): LiveData<OrganizationSummary?> {
            return dataStoreDb.getOrganizationSummary(query)
        }

        override fun createCall(): LiveData<ApiResponse<OrganizationSummary>> {
            return dataStoreNetwork.getOrganizationSummary(query)
        }

        override fun onFetchFailed() {
            // TODO: Is there anything we need to do here?
        }
    }.asLiveData()


    /**
     * Typed Unit, so the returned LiveData carries only the load status, not the summary. The
     * fetched summary is stored through the same replace call that the read path uses.
     */
    fun refreshOrganizationSummary(query: EventSummaryQuery): LiveData<Resource<Unit>> = object : NetworkBoundRefreshResource<Unit, OrganizationSummary>(appExecutors) {

        override fun saveCallResult(item: OrganizationSummary) {
            dataStoreDb.replaceOrganizationSummary(query.childOrganizationId, item)
        }

        override fun createCall(): LiveData<ApiResponse<OrganizationSummary>> {
            return dataStoreNetwork.getOrganizationSummary(query)
        }
    }.asLiveData()


    fun refreshOrganizationSummaries(query: EventSummariesQuery): LiveData<Resource<Unit>> = object : NetworkBoundRefreshResource<Unit, List<OrganizationSummary>>(appExecutors) {

        override fun saveCallResult(item: List<OrganizationSummary>) {
            // A null childOrganizationIds stays null after the safe call rather than becoming an
            // empty list.
            dataStoreDb.replaceOrganizationSummaries(query.childOrganizationIds?.toList(), item)
        }

        override fun createCall(): LiveData<ApiResponse<List<OrganizationSummary>>> {
            return dataStoreNetwork.getOrganizationSummaries(query)
        }
    }.asLiveData()
}
