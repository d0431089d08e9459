/*
 * Publishes a client list as a stream of Resource states built from a local database source and a
 * network call. The constructor emits loading, reads the database once and asks shouldFetch
 * whether to go to the network; if not, database emissions are forwarded as success. When
 * fetching, cached rows are shown as loading until the call answers. A success is saved on the
 * disk executor and then re-read through a fresh database query, an empty answer re-reads the
 * database, and an error wraps each later database emission. Subclasses supply the query, the
 * call, the save and the fetch decision through the abstract hooks.
 */
package com.calvelio.oneclick.client.kotlin.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import com.calvelio.oneclick.assignment.AssignmentRepository
import com.calvelio.oneclick.client.kotlin.db.model.Client
import com.calvelio.oneclick.client.kotlin.model.ClientsQuery
import com.calvelio.oneclick.client.model.ClientItem
import com.calvelio.oneclick.common.architecture.android.data.Resource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiEmptyResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiErrorResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiSuccessResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.AppExecutors
import com.calvelio.oneclick.common.architecture.android.network.kotlin.PagingList

/**
 * Provides a client list resource backed by both the local database and the network.
 */
abstract class ClientsNetworkResource(private val request: ClientsQuery, private val assignmentsRepository: AssignmentRepository, private val appExecutors: AppExecutors) {

    /**
     * The stream handed out by asLiveData; sources are added to and removed from it as the load
     * moves between stages.
     */
    private val result = MediatorLiveData<Resource<List<ClientItem>>>()

    init {
        // Loading is set before any source is attached, so an observer sees a state even while the
        // first database read is pending.
        setValue(Resource.loading(null))
        val dbSource = this.loadFromDb()
        // The first database emission only decides the path; the source is removed at once so
        // later emissions don't run shouldFetch again.
        result.addSource(dbSource) { data ->
            result.removeSource(dbSource)
            if (shouldFetch(data)) {
                fetchFromNetwork(dbSource)
            } else {
                // This assigns the value directly and so bypasses the equality check in setValue.
                result.addSource(dbSource) { newData -> result.value = Resource.success(newData) }
            }
        }
    }

    /**
     * Skips the assignment when the new Resource equals the current one, so observers are not
     * notified again with an unchanged state.
     */
    private fun setValue(newValue: Resource<List<ClientItem>>) {
        if (result.value != newValue) {
            result.value = newValue
        }
    }

    private fun fetchFromNetwork(dbSource: LiveData<List<ClientItem>>) {
        // While the call runs, cached rows are re-emitted as loading so stale data can be shown.
        result.addSource(dbSource) { newData -> setValue(Resource.loading(newData)) }
        fetchClientsFromNetwork(dbSource, null)
    }

    private fun fetchClientsFromNetwork(dbSource: LiveData<List<ClientItem>>, filterOrganizations: List<String>?) {
        val apiResponse = createCall(filterOrganizations)
        // Both the call and the database source are detached on the first response, so only one
        // answer is handled per call.
        result.addSource<ApiResponse<PagingList<Client>>>(apiResponse) { response ->
            result.removeSource(apiResponse)
            result.removeSource(dbSource)
            if (response is ApiSuccessResponse) {
                // Saving runs off the main thread; the re-read is posted back to the main thread
                // because MediatorLiveData.addSource must be called there.
                appExecutors.diskIO().execute {
                    saveCallResult(processResponse(response))
                    appExecutors.mainThread().execute {
                        // we specially request a new live data,
                        // otherwise we will get immediately last cached value,
                        // which may not be updated with latest results received from network.
                        result.addSource(loadFromDb()) { newData -> setValue(Resource.success(newData)) }
                    }
                }
            } else if (response is ApiEmptyResponse) {
                // reload from disk whatever we had
                result.addSource(loadFromDb()) { newData -> setValue(Resource.success(newData)) }
            } else if (response is ApiErrorResponse) {
                onFetchFailed()
                // Keeps the previous error Resource so its isErrorHandled flag carries over: if a
                // consumer marked the first error handled, a later database emission with new rows
                // builds a new error Resource that is still marked handled.
                var errortemp: Resource<List<ClientItem>>? = null
                result.addSource(dbSource) { newData ->
                    val errorhandled = errortemp?.isErrorHandled ?: false
                    errortemp = Resource.error(response.throwable, newData)
                    errortemp!!.isErrorHandled = errorhandled
                    setValue(errortemp!!)
                }
            }
        }
    }

    /**
     * Hook called for an error response before the error state is built; by default it does
     * nothing.
     */
    protected open fun onFetchFailed() {}

    /**
     * Returns the shared stream; an observer attaching late receives the latest state.
     */
    fun asLiveData(): LiveData<Resource<List<ClientItem>>> {
        return result
    }

    /**
     * Override to transform the body before it is saved; by default the body is passed through
     * unchanged.
     */
    protected open fun processResponse(response: ApiSuccessResponse<PagingList<Client>>): PagingList<Client> {
        return response.body
    }

    /**
     * Called with the first database result, which may be null or empty.
     */
    protected abstract fun shouldFetch(data: List<ClientItem>?): Boolean

    protected abstract fun createCall(filterOrganizations: List<String>?): LiveData<ApiResponse<PagingList<Client>>>

    protected abstract fun saveCallResult(item: PagingList<Client>)

    protected abstract fun loadFromDb(): LiveData<List<ClientItem>>

    companion object {

        private val TAG = ClientsNetworkResource::class.java.simpleName
    }
}
