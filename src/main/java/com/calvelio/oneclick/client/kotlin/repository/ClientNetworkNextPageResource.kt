/*
 * Loads one more page of a paged client query and reports through a LiveData whether further pages
 * remain. At construction it reads the stored paging result once. If that result has a next page,
 * it requests that page from the network. On success it merges the new ids after the stored ones,
 * then saves the items and the merged result on the disk executor before posting true or false.
 * Subclasses supply the database read, the network call, the save and the construction of the
 * paging result, and callers observe asLiveData().
 */
package com.calvelio.oneclick.client.kotlin.repository

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import com.calvelio.oneclick.assignment.AssignmentRepository
import com.calvelio.oneclick.client.kotlin.db.model.Client
import com.calvelio.oneclick.client.kotlin.db.model.ClientsQueryPagingResult
import com.calvelio.oneclick.client.kotlin.model.ClientsQuery
import com.calvelio.oneclick.common.architecture.android.data.Resource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiEmptyResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiErrorResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiSuccessResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.AppExecutors
import com.calvelio.oneclick.common.architecture.android.network.kotlin.PagingList

import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashSet

/**
 * Load next page trigger manager
 * Emits true if there are some other pages to download, false if there are no pages to download
 */
abstract class ClientNetworkNextPageResource protected constructor(
    private val request: ClientsQuery,
    private val assignmentsRepository: AssignmentRepository,
    private val appExecutors: AppExecutors
) {

    /**
     * Emits null when nothing is stored and success(false) when no next page exists or the
     * response is empty. It emits loading while fetching, success with the has-more flag after
     * saving, and error on failure.
     */
    private val result = MediatorLiveData<Resource<Boolean?>>()

    private val organizationFilterIds: MutableList<String?> =
        Collections.synchronizedList(ArrayList<String?>())

    init {
        val dbResult = loadFromDb()
        // The source is removed on its first emission, so later database emissions are ignored and
        // cannot start another fetch.
        result.addSource(dbResult) { data: ClientsQueryPagingResult? ->
            result.removeSource(dbResult)
            if (data == null) {
                result.value = null
            } else if (data.next == null) {
                result.value = Resource.success(false)
            } else {
                result.value = Resource.loading(null)
                // data.next is known to be non-null here, which fetchClientsFromNetwork relies on.
                fetchFromNetwork(data)
            }
        }
    }

    private fun fetchFromNetwork(data: ClientsQueryPagingResult) {
        // No organization filter is passed on this path.
        fetchClientsFromNetwork(data, null)
    }

    private fun fetchClientsFromNetwork(
        data: ClientsQueryPagingResult, filterOrganizations: List<String>?
    ) {
        // Precondition: data.next must be non-null, because the assertion throws otherwise.
        val page = data.next!!
        val apiResponse = createCall(page, filterOrganizations)
        // Removing the source on the first response means each network reply is handled exactly
        // once.
        result.addSource(apiResponse) { response ->
            result.removeSource(apiResponse)

            if (response is ApiSuccessResponse) {
                // The save is annotated @WorkerThread, so processing and saving run on the disk
                // executor rather than in this observer.
                appExecutors.diskIO().execute {
                    saveResultAndPost(processResponse(response), data)
                }
            } else if (response is ApiEmptyResponse) {
                // No items means nothing to save, so the resource reports that no further page
                // remains.
                appExecutors.mainThread().execute { result.value = Resource.success(false) }
            } else if (response is ApiErrorResponse) {
                onFetchFailed(page)
                // The error keeps true as its data, matching the class rule that true means a page
                // is still left to download.
                result.value = Resource.error(response.throwable, true)
            }
        }
    }

    private fun saveResultAndPost(
        response: PagingList<Client>, data: ClientsQueryPagingResult
    ) {
        // A null nextPage from the server means this page was the last.
        val isLastPage = response.nextPage == null
        val newResult = mergeResult(response, data)
        saveCallAndPagingResult(response.items, newResult)
        // postValue is used because this runs on the disk thread.
        result.postValue(Resource.success(!isLastPage))
    }

    private fun mergeResult(
        body: PagingList<Client>, data: ClientsQueryPagingResult
    ): ClientsQueryPagingResult {
        // The LinkedHashSet keeps insertion order and drops duplicates: stored [a, b] plus page
        // [b, c] gives [a, b, c]. The next page and total count come from the new response only.
        val newResultIds: MutableSet<String> = LinkedHashSet<String>()
        newResultIds.addAll(data.resultIds)
        newResultIds.addAll(body.itemIds)
        return createPagingResult(newResultIds, body.nextPage, body.allCount)
    }

    fun asLiveData(): LiveData<Resource<Boolean?>> {
        return result
    }

    protected abstract fun loadFromDb(): LiveData<ClientsQueryPagingResult?>

    @WorkerThread
    protected abstract fun saveCallAndPagingResult(
        callResult: Collection<Client>, pagingResult: ClientsQueryPagingResult
    )

    @MainThread
    protected abstract fun createCall(
        page: Int, filterOrganizations: List<String>?
    ): LiveData<ApiResponse<PagingList<Client>>>

    /**
     * Called when the fetch fails.
     *
     * @param page - page for which fetch failed
     */
    protected fun onFetchFailed(page: Int) {
        // do nothing
    }

    /**
     * By default this returns the body unchanged; overriding it changes what gets merged and
     * saved.
     */
    @MainThread
    protected open fun processResponse(response: ApiSuccessResponse<PagingList<Client>>): PagingList<Client> {
        return response.body
    }

    protected abstract fun createPagingResult(
        ids: Collection<String>, nextPage: Int?, totalCount: Int
    ): ClientsQueryPagingResult
}
