/*
 * Builds LiveData resources for a single client and for paged client lists by pairing
 * ClientStoreDb with ClientStoreNetwork. Each call creates a new anonymous resource object and
 * returns its LiveData. The three list methods share query.id as their database key: queryClients
 * loads the first page, queryClientsNextPage appends the stored next page, and refreshClients
 * replaces the stored first page. Every network call is wrapped in Transformations.map only to log
 * a named event, and the response passes through unchanged.
 */
package com.calvelio.oneclick.client.kotlin.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

import com.calvelio.oneclick.assignment.AssignmentRepository
import com.calvelio.oneclick.client.kotlin.datastore.ClientStoreDb
import com.calvelio.oneclick.client.kotlin.datastore.ClientStoreNetwork
import com.calvelio.oneclick.client.kotlin.db.model.Client
import com.calvelio.oneclick.client.kotlin.db.model.ClientsQueryPagingResult
import com.calvelio.oneclick.client.kotlin.model.ClientQuery
import com.calvelio.oneclick.client.kotlin.model.ClientsQuery
import com.calvelio.oneclick.client.kotlin.model.mapToDetail
import com.calvelio.oneclick.client.kotlin.model.mapToItem
import com.calvelio.oneclick.client.model.ClientDetail
import com.calvelio.oneclick.client.model.ClientItem
import com.calvelio.oneclick.common.architecture.android.data.Resource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.logEvent
import com.calvelio.oneclick.common.architecture.android.network.kotlin.AppExecutors
import com.calvelio.oneclick.common.architecture.android.network.kotlin.NetworkBoundResource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.PagingList

/**
 * networkPageSize sets the page size for every list request and defaults to 10.
 */
class ClientRepository(
    private val dataStoreDb: ClientStoreDb,
    private val dataStoreNetwork: ClientStoreNetwork,
    private val appExecutors: AppExecutors,
    private val networkPageSize: Int = DEFAULT_NETWORK_PAGE_SIZE
) {

    /**
     * Retrieves one [Client]
     *
     * @param query object containing details necessary to execute query
     * @return LiveData<Resource < ClientDetail>> (returns [Resource] object wrapping retrieved data)
     */
    fun getClient(query: ClientQuery): LiveData<Resource<ClientDetail>?> {
        return object : NetworkBoundResource<ClientDetail, Client>(appExecutors) {
            /**
             * The network is queried on every call, whatever is cached.
             */
            override fun shouldFetch(data: ClientDetail?): Boolean {
                return true
            }

            override fun createCall(): LiveData<ApiResponse<Client>> {
                // The mapping logs the response under Client_Load and returns it unchanged.
                return Transformations.map(dataStoreNetwork.getClient(query)) { response ->
                    response.logEvent(TAG, "Client_Load")
                    response
                }
            }

            override fun onFetchFailed() {
                // do nothing
            }

            override fun loadFromDb(): LiveData<ClientDetail> {
                // A stored Client becomes a ClientDetail, and a missing row stays null.
                return Transformations.map(dataStoreDb.getClient(query.clientId)) { it?.mapToDetail() }
            }

            override fun saveCallResult(item: Client) {
                dataStoreDb.insert(item)
            }
        }.asLiveData()
    }

    /**
     * Retrieves [Client]s from the db based on query and returns [Resource] wrapped data
     *
     * @param query object containing details necessary to execute query
     * @return LiveData<Resource<List<ClientItem>>> [Resource] wrapped list of client list items
     */
    fun queryClients(query: ClientsQuery, assignmentRepository: AssignmentRepository): LiveData<Resource<List<ClientItem>>> {
        return object : ClientsNetworkResource(query, assignmentRepository, appExecutors) {
            override fun shouldFetch(data: List<ClientItem>?): Boolean {
                return true
            }

            override fun loadFromDb(): LiveData<List<ClientItem>> {
                // Rows stored under query.id are mapped to list items, and a null list passes
                // through as null.
                return Transformations.map(dataStoreDb.getClientsPaged(query.id)) { it?.map { c -> c.mapToItem() } }
            }

            override fun createCall(filterOrganizations: List<String>?): LiveData<ApiResponse<PagingList<Client>>> {
                // The first page is requested with networkPageSize items.
                return Transformations.map(dataStoreNetwork.getClientsFirstPage(query, networkPageSize, filterOrganizations)) { response ->
                    response.logEvent(TAG, "Clients_Load")
                    response
                }
            }

            override fun saveCallResult(item: PagingList<Client>) {
                // The page is stored under query.id, the key that queryClientsNextPage and
                // refreshClients also use.
                dataStoreDb.insertClientsPaged(query.id, item)
            }
        }.asLiveData()
    }

    fun queryClientsNextPage(query: ClientsQuery, assignmentRepository: AssignmentRepository): LiveData<Resource<Boolean?>> {
        return object : ClientNetworkNextPageResource(query, assignmentRepository, appExecutors) {
            override fun loadFromDb(): LiveData<ClientsQueryPagingResult?> {
                // The stored paging result for query.id decides whether a further page is fetched.
                return dataStoreDb.getClientsPagingResult(query.id)
            }

            override fun createCall(page: Int, filterOrganizations: List<String>?): LiveData<ApiResponse<PagingList<Client>>> {
                // page is the stored next page number, and the page size matches the first-page
                // request.
                return Transformations.map(dataStoreNetwork.getClientsPage(query, page, networkPageSize, filterOrganizations)) { response ->
                    response.logEvent(TAG, "Clients_Load_More")
                    response
                }
            }

            override fun saveCallAndPagingResult(
                callResult: Collection<Client>,
                pagingResult: ClientsQueryPagingResult
            ) {
                // The new page's items and the merged paging result are saved together for
                // query.id.
                dataStoreDb.insertClientsPaged(query.id, callResult, pagingResult)
            }

            override fun createPagingResult(
                ids: Collection<String>,
                nextPage: Int?,
                totalCount: Int
            ): ClientsQueryPagingResult {
                // toList keeps the merged id order. For example, ids [a, b, c] with nextPage 3 and
                // totalCount 25 give a result holding those values for query.id.
                return ClientsQueryPagingResult(query.id, ids.toList(), nextPage, totalCount)
            }
        }.asLiveData()
    }

    fun refreshClients(query: ClientsQuery, assignmentRepository: AssignmentRepository): LiveData<Resource<Unit>> {
        return object : ClientNetworkRefreshResource(query, assignmentRepository, appExecutors) {
            override fun createCall(filterOrganizations: List<String>?): LiveData<ApiResponse<PagingList<Client>>> {
                return Transformations.map(dataStoreNetwork.getClientsFirstPage(query, networkPageSize, filterOrganizations)) { response ->
                    response.logEvent(TAG, "Clients_Refresh")
                    response
                }
            }

            override fun saveCallResult(item: PagingList<Client>) {
                // replaceClientsPaged is used here instead of the insert in queryClients, since a
                // refresh overwrites the stored first page.
                dataStoreDb.replaceClientsPaged(query.id, item)
            }
        }.asLiveData()
    }

    companion object {
        private const val DEFAULT_NETWORK_PAGE_SIZE = 10

        /**
         * Used as the tag for every logEvent call in this repository.
         */
        private val TAG: String = ClientRepository::class.java.simpleName
    }
}
