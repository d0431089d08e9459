package com.calvelio.oneclick.client.kotlin.datastore

import androidx.lifecycle.LiveData

import com.calvelio.oneclick.api.portal.PortalApi
import com.calvelio.oneclick.client.kotlin.db.model.Client
import com.calvelio.oneclick.client.kotlin.model.mapToClient
import com.calvelio.oneclick.client.kotlin.model.mapToClients
import com.calvelio.oneclick.client.kotlin.model.toOrganizationQuery
import com.calvelio.oneclick.client.kotlin.model.toOrganizationsQuery
import com.calvelio.oneclick.client.kotlin.model.ClientQuery
import com.calvelio.oneclick.client.kotlin.model.ClientsQuery
import com.calvelio.oneclick.common.architecture.android.data.LiveDataFactory
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponseTransformer
import com.calvelio.oneclick.common.architecture.android.network.kotlin.PagingList
import com.calvelio.oneclick.common.utils.DateUtils
import com.calvelio.oneclick.globalevent.db.model.OrganizationSummary
import com.calvelio.oneclick.globalevent.model.EventSummariesQuery
import com.calvelio.oneclick.globalevent.model.EventSummaryQuery
import com.calvelio.oneclick.globalevent.model.map
import com.calvelio.oneclick.globalevent.model.toRequest
import com.calvelio.oneclick.organization.datastore.getOrganizationAvatarUrl
import com.calvelio.oneclick.organization.model.toRequest

import io.reactivex.Observable

class ClientStoreNetwork(private val api: PortalApi) {

    /**
     * Get a single Client object mapped to organization by ID
     *
     * @param query Client query parameters
     */
    fun getClient(query: ClientQuery): LiveData<ApiResponse<Client>> {
        // The derived query is kept because its organizationId is needed again for the summary
        // lookup.
        val organizationQuery = query.toOrganizationQuery()

        return LiveDataFactory.createFromObservable<ApiResponse<Client>>(
                api.getOrganization(organizationQuery.toRequest())
                        .map { organization -> organization.mapToClient(api.getOrganizationAvatarUrl(organization.id)) }
                        .concatMap { applyRelations(organizationQuery.organizationId, it) }
                        .compose(ApiResponseTransformer<Client>()))
    }

    /**
     * Get a list of Client objects for a user. Clients are mapped to organizations. Moreover select organizations by their IDs lists
     *
     * @param query Client query parameters
     * @param page page number
     * @param pageSize number of records on page
     * @param filterOrganizationIds list of organization IDs to select
     */
    fun getClientsPage(query: ClientsQuery, page: Int, pageSize: Int,
                                filterOrganizationIds: List<String>?): LiveData<ApiResponse<PagingList<Client>>> {
        val organizationsQuery = query.toOrganizationsQuery()

        val request = organizationsQuery.toRequest(page, pageSize)
        // A null or empty filter adds no ID restriction, so the request is left unfiltered.
        if (!filterOrganizationIds.isNullOrEmpty()) {
            request.addOrganizationIds(filterOrganizationIds)
        }

        return LiveDataFactory.createFromObservable<ApiResponse<PagingList<Client>>>(
                api.getOrganizations(request)
                        .map { organizations -> organizations.mapToClients(page, pageSize) { id -> api.getOrganizationAvatarUrl(id) } }
                        .concatMap { applyRelations(organizationsQuery.organizationId, it, EventSelectFields) }
                        .compose(ApiResponseTransformer<PagingList<Client>>()))
    }

    /**
     * Get a first list of Client objects for a user. Clients are mapped to organizations. Moreover select organizations by their IDs lists
     *
     * @param query Client query parameters
     * @param pageSize number of records on page
     * @param filterOrganizationIds list of organization IDs to select
     */
    fun getClientsFirstPage(query: ClientsQuery, pageSize: Int,
                                    filterOrganizationIds: List<String>?): LiveData<ApiResponse<PagingList<Client>>> =
            getClientsPage(query, 1, pageSize, filterOrganizationIds)

    /**
     * Apply organization event summaries to the given clients
     *
     * @param organizationId Query organization ID to get event summaries
     * @param clients List of clients to get summaries for
     * @param eventSelectFields list of fields to select for the event summaries
     */
    private fun applyRelations(organizationId: String, clients: PagingList<Client>,
                               eventSelectFields: Collection<String>): Observable<PagingList<Client>> {

        // An empty page skips the summaries request entirely and is emitted unchanged.
        return if (clients.items.isNotEmpty()) {
            // toSet drops duplicate client IDs before they go into the request.
            val query = EventSummariesQuery(organizationId = organizationId, childOrganizationIds = clients.itemIds.toSet())

            api.getEventSummaries(query.toRequest(), eventSelectFields)
                    .map { summaries -> summaries.map(null) }
                    .map { allEventSummaries -> applyRelations(allEventSummaries, clients) }
                    .defaultIfEmpty(clients)
        } else {
            Observable.just(clients)
        }
    }

    /**
     * Apply organization event summaries to the given clients
     *
     * @param allSummaries list of all organization event summaries
     * @param clients List of clients to apply summaries to
     */
    private fun applyRelations(allSummaries: List<OrganizationSummary>, clients: PagingList<Client>): PagingList<Client> {
        // Clients are mutated in place, and the same PagingList instance is returned. Callers see
        // the changes on the object they passed in.
        clients.items.forEach { applyRelations(allSummaries, it) }
        return clients
    }

    /**
     * Apply the organization event summary to the given client
     *
     * @param organizationId Query organization ID to get event summaries
     * @param client client to get summary
     */
    private fun applyRelations(organizationId: String, client: Client): Observable<Client> {
        // The client's own organizationId serves as the clientId of the summary query.
        val query = EventSummaryQuery(organizationId = organizationId, childOrganizationId = client.organizationId)

        return api.getEventSummary(query.toRequest())
                .map { summaries -> summaries.map(DateUtils.getTimestamp()) }
                .map { allEventSummaries -> applyRelationsWithClientReturn(
                        listOf(allEventSummaries), client) }
                .defaultIfEmpty(client)
    }

    /**
     * Apply client summary to given client
     * using [applyRelations]
     *
     * @param allSummaries list of all organization event summaries
     * @param client Client to apply summary
     */
    private fun applyRelationsWithClientReturn(allSummaries: (List<OrganizationSummary>), client: Client): Client {
        // This returns the same mutated instance so that it can be used directly inside
        // Observable.map.
        applyRelations(allSummaries, client)
        return client
    }


    /**
     * Apply client summary to given client
     *
     * @param allSummaries list of all organization event summaries
     * @param client Client to apply summary
     */
    private fun applyRelations(allSummaries: (List<OrganizationSummary>), client: Client) {
        // Only the first summary whose organization ID matches the client is used. A client with
        // no match keeps its existing organizationEvent and eventSummaries rather than having them
        // cleared.
        allSummaries.firstOrNull { it.organizationEvent.organizationId == client.organizationId }?.apply {
            // copy the matching summary onto the client
            client.organizationEvent = setOf(organizationEvent)
            client.eventSummaries = eventSummaries
        }
    }

    companion object {
        private const val TAG = "ClientStoreNetwork"

        /**
         * List requests fetch only these two summary fields. The single-client request passes no
         * field list.
         */
        private val EventSelectFields = listOf(
                "OrganizationId",
                "LastLoggedIn")
    }
}
