package com.calvelio.oneclick.client.kotlin.datastore

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.calvelio.oneclick.client.kotlin.db.ClientDao
import com.calvelio.oneclick.client.kotlin.db.model.Client
import com.calvelio.oneclick.client.kotlin.db.model.ClientsQueryPagingResult
import com.calvelio.oneclick.common.architecture.android.data.AbsentLiveData
import com.calvelio.oneclick.common.architecture.android.network.kotlin.PagingList
import com.calvelio.oneclick.db.OneClickDb
import com.calvelio.oneclick.globalevent.db.GlobalEventDao
import com.calvelio.oneclick.organization.db.OrganizationDao

/**
 * Client DB Datastore
 *
 */
class ClientStoreDb(private val db: OneClickDb) {
    private val clientDao: ClientDao = db.client()
    private val organizationDao: OrganizationDao = db.organizations()
    private val globalEventDao: GlobalEventDao = db.globalEvent()

    /**
     * insert: Method to insert a client into the DB
     * @param item: Client
     * @return void
     */
    fun insert(item: Client) {
        // The organization and event rows for one client are written together or not at all.
        db.runInTransaction {
            insertClientWithoutTransaction(item)
        }
    }

    /**
     * getClient: Method to get a client from its specified id
     * @param id: String
     * @return LiveData<Client>
     */
    fun getClient(id: String): LiveData<Client> {
        return clientDao.loadClientById(id)
    }

    /**
     * insertClientsPaged: Method to insert clients that are part of a paginated query
     * @param queryId: String
     * @param clients: Collection<Client>
     * @param pagingResult: ClientsQueryPagingResult
     * @return void
     */
    fun insertClientsPaged(queryId: String, clients: Collection<Client>, pagingResult: ClientsQueryPagingResult) {
        // The result is rebuilt so it is stored under the given queryId rather than whatever id
        // pagingResult carries.
        val queryPagingResult = ClientsQueryPagingResult(queryId, pagingResult.resultIds, pagingResult.next, pagingResult.totalCount)
        db.runInTransaction { insertClientsPagedWithoutTransaction(queryPagingResult, clients) }
    }

    /**
     * insertClientsPaged: Method to insert clients that are part of a paginated query
     * @param queryId: String
     * @param item: PagingList<Client>
     * @return void
     */
    fun insertClientsPaged(queryId: String, item: PagingList<Client>) {
        // The ids keep the order of item.items. getClientsPaged reads clients back through these
        // stored resultIds.
        val ids = item.items.map { it.itemId }
        val pagingResult = ClientsQueryPagingResult(queryId, ids, item.nextPage, item.allCount)
        db.runInTransaction { insertClientsPagedWithoutTransaction(pagingResult, item.items) }
    }

    /**
     * replaceClientsPaged: Method to replace a paginated query
     * @param queryId: String
     * @param item: PagingList<Client>
     * @return void
     */
    fun replaceClientsPaged(queryId: String, item: PagingList<Client>) {
        val ids = item.items.map { it.itemId }
        val pagingResult = ClientsQueryPagingResult(queryId, ids, item.nextPage, item.allCount)
        db.runInTransaction {
            // The old result is deleted and the new page is inserted in one transaction, so
            // readers never see the query half replaced.
            clientDao.deleteQueryPagingResult(queryId)
            insertClientsPagedWithoutTransaction(pagingResult, item.items)
        }
    }

    /**
     * getClientsPagingResult: Method to get a query result
     * @param queryId: String
     * @return LiveData<ClientsQueryPagingResult>
     */
    fun getClientsPagingResult(queryId: String): LiveData<ClientsQueryPagingResult?> {
        return clientDao.queryClientsPaged(queryId)
    }

    /**
     * getClientsPaged: Method to get clients from a paginated query
     * @param queryId: String
     * @return LiveData<List<Client>>
     */
    fun getClientsPaged(queryId: String): LiveData<List<Client>> {
        return Transformations.switchMap(clientDao.queryClientsPaged(queryId)) { searchData ->
            when (searchData) {
                // Until a paging result exists for this query, no client lookup runs. switchMap
                // re-queries the clients whenever the stored result changes.
                null -> AbsentLiveData.create()
                else -> clientDao.loadOrdered(searchData.resultIds)
            }
        }
    }

    /**
     * insertClientsPagedWithoutTransaction: Method to insert clients into pagination without transaction
     * @param queryPagingResult: ClientsQueryPagingResult
     * @param clients: Collection<Client>
     * @return void
     */
    private fun insertClientsPagedWithoutTransaction(queryPagingResult: ClientsQueryPagingResult, clients: Collection<Client>) {
        // The private helpers open no transaction, so every caller must already be inside
        // db.runInTransaction.
        clients.forEach { item ->
            insertClientWithoutTransaction(item)
        }
        // The page result is written after its clients, within the same transaction.
        clientDao.insertPageResult(queryPagingResult)
    }

    /**
     * insertClientWithoutTransaction: Method to insert a client's organization and relations without transaction
     * @param item
     * @return void
     */
    private fun insertClientWithoutTransaction(item: Client) {
        organizationDao.insertOrganization(item.organization)
        insertClientRelationsWithoutTransaction(item)
    }

    /**
     * insertClientRelationsWithoutTransaction: Method to insert client relations without transaction
     * @param item
     * @return void
     */
    private fun insertClientRelationsWithoutTransaction(item: Client) {
        val organizationId = item.organizationId
        // Only the first organization event is stored; any others are ignored.
        val events = item.organizationEvent?.firstOrNull()
        val eventSummaries = item.eventSummaries?.toList()
        // The existing event is always cleared, so a client that no longer has an event leaves no
        // stale row behind.
        globalEventDao.deleteOrganizationEvent(organizationId)
        if (events != null) {
            globalEventDao.insertOrganizationEvent(events)
            // Summaries are saved only when an event exists; without an event they are dropped.
            if (!eventSummaries.isNullOrEmpty()) {
                globalEventDao.insertEventSummaries(eventSummaries)
            }
        }
    }
}
