/*
 * Refreshes the first page of a client query from the network and reports only the outcome.
 * Construction sets loading and starts the single call, with no database read beforehand. A
 * successful response is processed and saved on the disk executor, and success is then set on the
 * main thread. An empty response reports success without saving, and an error response reports the
 * error. Subclasses supply the network call and the save.
 */
package com.calvelio.oneclick.client.kotlin.repository

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import com.calvelio.oneclick.assignment.AssignmentRepository
import com.calvelio.oneclick.client.kotlin.db.model.Client
import com.calvelio.oneclick.client.kotlin.model.ClientsQuery
import com.calvelio.oneclick.common.architecture.android.data.Resource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiEmptyResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiErrorResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiSuccessResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.AppExecutors
import com.calvelio.oneclick.common.architecture.android.network.kotlin.PagingList

abstract class ClientNetworkRefreshResource(
    private val request: ClientsQuery,
    private val assignmentsRepository: AssignmentRepository,
    private val appExecutors: AppExecutors
) {

    /**
     * The Unit payload carries no data, so observers act on the status alone.
     */
    private val result = MediatorLiveData<Resource<Unit>>()

        init {
        result.value = Resource.loading(null)
        // The fetch always starts with no organization filter.
        fetchClientsFromNetwork(null)
    }

    private fun fetchClientsFromNetwork(filterOrganizations: List<String>?) {
        val apiResponse = createCall(filterOrganizations)
        // The source is dropped on the first response, so the reply is handled once.
        result.addSource(apiResponse) { response ->
            result.removeSource(apiResponse)
            if (response is ApiSuccessResponse) {
                appExecutors.diskIO().execute {
                    saveCallResult(processResponse(response))
                    // Success is set only after the save has returned, so observers learn of
                    // completion once the data is stored.
                    appExecutors.mainThread().execute {
                        result.value = Resource.success(null)
                    }
                }
            } else if (response is ApiEmptyResponse) {
                // An empty response has nothing to store, so it counts as success.
                result.value = Resource.success(null)
            } else if (response is ApiErrorResponse) {
                result.value = Resource.error(response.throwable, null)
            }
        }
    }

    fun asLiveData(): LiveData<Resource<Unit>> {
        return result
    }

    @MainThread
    protected open fun processResponse(response: ApiSuccessResponse<PagingList<Client>>): PagingList<Client> {
        return response.body
    }

    @WorkerThread
    protected abstract fun saveCallResult(item: PagingList<Client>)

    @MainThread
    protected abstract fun createCall(filterOrganizations: List<String>?): LiveData<ApiResponse<PagingList<Client>>>
}
