/*
 * Reads clients from Room as LiveData by joining organization rows with unit, event summary and
 * color rows, and stores query paging results keyed by queryId. The single and batch loads first
 * observe the joined organization query. Through switchMap they then observe the matching Color
 * rows and write each color's randomColorNumber into the embedded organization before emitting.
 * loadOrdered builds on the batch load and restores the caller's id order, which the IN query does
 * not keep.
 */
package com.calvelio.oneclick.client.kotlin.db

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query

import com.calvelio.oneclick.client.kotlin.db.model.Client
import com.calvelio.oneclick.client.kotlin.db.model.ClientsQueryPagingResult
import com.calvelio.oneclick.common.architecture.android.data.AbsentLiveData
import com.calvelio.oneclick.organization.db.model.OrganizationColor

@Dao
abstract class ClientDao {
    /**
     * Each time the organization query emits, switchMap drops the previous color subscription and
     * starts a new one, so a later color change re-emits the same Client object with
     * randomColorNumber overwritten in place.
     */
    fun loadClientById(clientId: String): LiveData<Client> {
        return Transformations.switchMap(loadOrganizationById(clientId)) { client ->
            if (client == null) {
                AbsentLiveData.create()
            } else {
                Transformations.map(loadColor(clientId)) { color ->
                    client.organization.randomColorNumber = color?.randomColorNumber
                    client
                }
            }
        }
    }

    /**
     * Batch form of loadClientById: colors are matched to clients in appendColors, and clients
     * come back in whatever order the query returns them.
     */
    private fun loadClientsById(ids: List<String>): LiveData<List<Client>> {
        return Transformations.switchMap(loadOrganizationsById(ids)) { clients ->
            if (clients == null) {
                AbsentLiveData.create()
            } else {
                Transformations.map(loadColor(ids)) { colors ->
                    appendColors(clients, colors)
                    clients
                }
            }
        }
    }

    @Query("SELECT * FROM client_page_response WHERE queryId = :queryId")
    abstract fun findClientsPageResult(queryId: String): LiveData<ClientsQueryPagingResult?>

    @Query("DELETE FROM client_page_response WHERE queryId = :queryId")
    abstract fun deleteQueryPagingResult(queryId: String)

    /**
     * queryId is the primary key, so REPLACE overwrites the earlier page result stored for the
     * same query.
     */
    @Insert(onConflict = REPLACE)
    abstract fun insertPageResult(result: ClientsQueryPagingResult)

    /**
     * Maps each id to its position, and the later position wins for a duplicate id. Example: ids
     * [b, a] give b=0 and a=1, so rows returned as a, b are emitted as b, a. A client whose itemId
     * is not in the list gets 0 and sorts among the first.
     */
    fun loadOrdered(clientIds: List<String>): LiveData<List<Client>> {
        val order = mutableMapOf<String, Int>()

        clientIds.withIndex().forEach { (index, value) ->
            order[value] = index
        }

        return Transformations.map(loadClientsById(clientIds)) { clients ->
            ArrayList<Client>().apply {
                addAll(clients)
                sortWith(
                    Comparator { o1, o2 ->
                        (order[o1.itemId] ?: 0) - (order[o2.itemId] ?: 0)
                    }
                )
            }
        }
    }

    @Query("SELECT * FROM client_page_response WHERE queryId = :queryId")
    abstract fun queryClientsPaged(queryId: String): LiveData<ClientsQueryPagingResult?>

    /**
     * DISTINCT removes only identical joined rows, so an organization with several units, event
     * summaries or colors can still produce more than one row.
     */
    @Query(
        """
        SELECT DISTINCT o.*, ou.persona, es.eventName, es.eventVersion, cc.userId
        FROM organization o
        LEFT JOIN organization_unit ou on o.id = ou.organizationId
        LEFT JOIN event_summary es on o.id = es.organizationId
        LEFT JOIN Color cc on o.id = cc.organizationId
        WHERE o.organizationId = :clientId
        """
    )
    protected abstract fun loadOrganizationById(
        clientId: String
    ): LiveData<Client>

    @Query(
        """
            SELECT DISTINCT o.*, ou.persona, es.eventName, es.eventVersion, cc.userId
        FROM organization o
        LEFT JOIN organization_unit ou on o.id = ou.organizationId
        LEFT JOIN event_summary es on o.id = es.organizationId
        LEFT JOIN Color cc on o.id = cc.organizationId
        WHERE o.organizationId in (:organizationIds)
        """
    )
    protected abstract fun loadOrganizationsById(
        organizationIds: List<String>
    ): LiveData<List<Client>>

    @Query("SELECT * FROM Color WHERE userId = :clientId")
    protected abstract fun loadColor(clientId: String): LiveData<OrganizationColor>

    @Query("SELECT * FROM Color WHERE userId IN (:clientId)")
    protected abstract fun loadColor(clientId: List<String>): LiveData<List<OrganizationColor>>

    /**
     * Each client takes the first color whose organizationId equals its organization id, or null
     * when colors is null or has no match.
     */
    private fun appendColors(
        clients: List<Client>,
        colors: List<OrganizationColor>?
    ) {
        clients.forEach { client ->
            client.organization.randomColorNumber =
                colors?.filter { it.organizationId == client.organization.id }
                    ?.firstOrNull()?.randomColorNumber
        }
    }
}
