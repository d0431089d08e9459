/*
 * Serves tasks to the presentation layer by combining a local task store with a network store.
 * Plain reads come straight from the database, with each ActivityTask row mapped to a TaskItem.
 * Queries and refreshes fetch from the network, log an event, and write the result back under the
 * query, so database observers see it. State changes are written locally first and are rolled back
 * to the caller's old state if the network call fails.
 */
package com.calvelio.oneclick.tasks.kotlin.repository

import androidx.lifecycle.Transformations
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiErrorResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.AppExecutors
import com.calvelio.oneclick.common.architecture.android.network.kotlin.NetworkBoundInsertUpdateDeleteResource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.NetworkBoundRefreshResource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.NetworkBoundResource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.RateLimiter
import com.calvelio.oneclick.common.architecture.android.network.kotlin.logEvent
import com.calvelio.oneclick.common.diagnostics.EventProperties
import com.calvelio.oneclick.tasks.kotlin.datastore.TaskStoreDb
import com.calvelio.oneclick.tasks.kotlin.datastore.TaskStoreNetwork
import com.calvelio.oneclick.tasks.kotlin.db.model.ActivityTask
import com.calvelio.oneclick.tasks.kotlin.model.ChangeTaskStateRequest
import com.calvelio.oneclick.tasks.kotlin.model.TasksQuery
import com.calvelio.oneclick.tasks.kotlin.model.map
import com.calvelio.oneclick.tasks.model.TaskItem
import java.util.concurrent.TimeUnit

class TaskRepository(
    private val dataStoreDb: TaskStoreDb,
    private val dataStoreNetwork: TaskStoreNetwork,
    private val appExecutors: AppExecutors
) {
    /**
     * Keyed by query id, with a ten-minute window.
     */
    private val listRateLimit = RateLimiter<String>(10, TimeUnit.MINUTES)

    /**
     * Returns null when the store returns null; otherwise each row is converted with map().
     */
    fun getMyNotDoneTasks(forFirm: Boolean) =
        dataStoreDb.getMyNotDoneTasks(forFirm)?.map { it.map() }

    /**
     * LiveData form of the same read; the mapping reruns on every database emission.
     */
    fun loadMyNotDoneTasks(forFirm: Boolean) =
        Transformations.map(dataStoreDb.loadMyNotDoneTasks(forFirm)) { it?.map { a -> a.map() } }

    fun queryTasks(query: TasksQuery) =
        object : NetworkBoundResource<List<TaskItem>?, List<ActivityTask>>(appExecutors) {
            // Fetches on every call, whatever is already cached.
            override fun shouldFetch(data: List<TaskItem>?) = true

            override fun saveCallResult(item: List<ActivityTask>) {
                dataStoreDb.insertActivityTasks(query, item)
            }

            override fun onFetchFailed() {
                // Clears this query's limiter entry after a failed fetch.
                listRateLimit.reset(query.id)
            }

            override fun loadFromDb() =
                Transformations.map(dataStoreDb.loadActivityTasks(query.id)) { it?.map { a -> a.map() } }

            // Logs the response as Tasks_Load and passes it on unchanged.
            override fun createCall() =
                Transformations.map(dataStoreNetwork.loadActivityTasks(query)) { it.logEvent(TAG, "Tasks_Load"); it }
        }.asLiveData()

    fun refreshTasks(query: TasksQuery) =
        object : NetworkBoundRefreshResource<Unit, List<ActivityTask>>(appExecutors) {
            override fun saveCallResult(item: List<ActivityTask>) {
                // Replaces the rows stored for this query rather than adding to them.
                dataStoreDb.replaceActivityTasks(query, item)
            }

            override fun createCall() =
                Transformations.map(dataStoreNetwork.loadActivityTasks(query)) { it.logEvent(TAG, "Tasks_Refresh"); it }
        }.asLiveData()

    fun changeTaskState(request: ChangeTaskStateRequest, oldState: Int) =
        object : NetworkBoundInsertUpdateDeleteResource<ChangeTaskStateRequest, Unit>(appExecutors) {
            override fun onBeforeNetwork() {
                // Writes the new state locally up front. oldState must hold the state from before
                // this change, because onNetworkFailed writes it back.
                dataStoreDb.changeTaskState(request.data.id, request.data.newState)
            }

            override fun onNetworkFailed(throwable: Throwable) {
                dataStoreDb.changeTaskState(request.data.id, oldState)
            }

            override fun saveCallResult(item: Unit?) {
                // On success the state is written again, and the stored query results are updated
                // to match.
                dataStoreDb.changeTaskStateAndUpdateQueryResults(request.data.id, request.data.newState)
            }

            override fun createCall() =
                Transformations.map(dataStoreNetwork.changeTaskState(request)) { it.logEvent(TAG, "Task_State_Change", EventProperties().add("state", request.data.newState)); it }

            // Loading, success and error all hand back the original request, so observers can tell
            // which task a result belongs to.
            override fun createResultDataOnSucceed(item: Unit?) = request

            override fun createResultDataOnLoading() = request

            override fun createResultDataOnError(response: ApiErrorResponse<Unit>) = request
        }.asLiveData()

    companion object {
        private const val TAG = "TaskRepository"
    }
}
