/*
 * Serves assignment lists for a query by combining a local database store with a network store.
 * queryAssignments reads cached rows and fetches from the network only when forced or when nothing
 * is cached, then stores the fetched list under the query's id. refreshAssignments always calls
 * the network and replaces the stored list for that query. Both build anonymous resource objects
 * on the shared executors and expose their progress as LiveData.
 */
package com.calvelio.oneclick.assignment

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.calvelio.oneclick.assignment.datastore.AssignmentStoreDb
import com.calvelio.oneclick.assignment.datastore.AssignmentStoreNetwork
import com.calvelio.oneclick.assignment.model.Assignment
import com.calvelio.oneclick.assignment.model.AssignmentsQuery
import com.calvelio.oneclick.assignment.model.map
import com.calvelio.oneclick.common.architecture.android.data.Resource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.AppExecutors
import com.calvelio.oneclick.common.architecture.android.network.kotlin.NetworkBoundRefreshResource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.NetworkBoundResource
import com.calvelio.oneclick.assignment.db.model.Assignment as DbAssignment

class AssignmentRepository(
    private val dataStoreDb: AssignmentStoreDb,
    private val dataStoreNetwork: AssignmentStoreNetwork,
    private val appExecutors: AppExecutors) {

    // Provide Cached Assignments List or Fetch Assignments List from Network
    fun queryAssignments(query: AssignmentsQuery, forceRefresh: Boolean = false): LiveData<Resource<List<Assignment>>> {
        return object : NetworkBoundResource<List<Assignment>, List<DbAssignment>>(appExecutors) {

            override fun loadFromDb(): LiveData<List<Assignment>> {
                // Database rows are converted to domain Assignments, and a null list from the
                // store stays null instead of becoming empty, which shouldFetch relies on.
                return Transformations.map(dataStoreDb.getAssignments(query.id)) {
                    list: List<DbAssignment>? ->
                        list?.let { it.map { a -> a.map() } }
                }
            }

            override fun shouldFetch(data: List<Assignment>?): Boolean {
                // An empty cached list is not null, so it counts as cached and is not fetched
                // again unless forceRefresh is set.
                return forceRefresh || data == null
            }

            override fun createCall(): LiveData<ApiResponse<List<DbAssignment>>> {
                return dataStoreNetwork.getAssignments(query)
            }

            override fun saveCallResult(item: List<DbAssignment>) {
                // Stores the result under query.id, the same key loadFromDb reads, so the saved
                // list becomes visible to this query.
                dataStoreDb.insertAssignments(query.id, item)
            }

            override fun onFetchFailed() { /* Nothing Required */ }

        }.asLiveData()
    }

    fun refreshAssignments(query: AssignmentsQuery)
            : LiveData<Resource<Unit>> {

        return object : NetworkBoundRefreshResource<Unit, List<DbAssignment>>(appExecutors) {

            override fun createCall(): LiveData<ApiResponse<List<DbAssignment>>> {
                return dataStoreNetwork.getAssignments(query)
            }

            override fun saveCallResult(item: List<DbAssignment>) {
                // Unlike the insert path, this first removes the query's earlier result entry, so
                // the stored id list matches only the latest response.
                dataStoreDb.replaceAssignments(query.id, item)
            }

        }.asLiveData()
    }
}
