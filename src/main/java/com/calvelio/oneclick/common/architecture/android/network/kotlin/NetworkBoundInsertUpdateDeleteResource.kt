package com.calvelio.oneclick.common.architecture.android.network.kotlin

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.calvelio.oneclick.common.architecture.android.data.Resource

/**
 * A util class to fetch data from network and update local database if need.
 */
abstract class NetworkBoundInsertUpdateDeleteResource<ResultType, RequestType> @MainThread constructor(
private val appExecutors: AppExecutors) {

    private val result = MediatorLiveData<Resource<ResultType>>()
    private val beforeNetwork = MutableLiveData<Unit>()

    /**
     * The loading state is published before createCall runs, and both happen on the main thread
     * during construction. The network LiveData is observed only after onBeforeNetwork has
     * finished on the disk executor.
     */
    init {
        result.value = Resource.loading(createResultDataOnLoading())
        val data = createCall()
        // Setting a value makes the mediator's observer fire once result becomes active, that is,
        // once asLiveData() has an active observer. Nothing past this point starts before then.
        beforeNetwork.value = null
        // The source is removed first, so this chain runs once per instance even if observers
        // detach and reattach.
        result.addSource(beforeNetwork) { _ ->
            result.removeSource(beforeNetwork)
            appExecutors.diskIO().execute {
                onBeforeNetwork()
                // MediatorLiveData sources must be added on the main thread, hence the hop back
                // from the disk executor.
                appExecutors.mainThread().execute {
                    // Add network source.
                    @Suppress("LiftReturnOrAssignment")
                    result.addSource(data) { response ->
                        result.removeSource(data)
                        // Check success or error response.
                        if (response is ApiSuccessResponse) {
                            // Process it on IO thread.
                            appExecutors.diskIO().execute {
                                // The body is processed and saved on the disk executor before
                                // success is posted. An ApiEmptyResponse saves null instead.
                                val item = processResponse(response)
                                // Save the result.
                                saveCallResult(item)
                                // Process completed listener on UI thread.
                                appExecutors.mainThread().execute {
                                    result.value = Resource.success(createResultDataOnSucceed(item))
                                }
                            }
                        } else if (response is ApiEmptyResponse) {
                            // Process it on IO thread.
                            appExecutors.diskIO().execute {
                                // Save the empty result.
                                saveCallResult(null)
                                // Process completed listener on UI thread.
                                appExecutors.mainThread().execute {
                                    result.value = Resource.success(createResultDataOnSucceed(null))
                                }
                            }
                        } else if (response is ApiErrorResponse) {
                            // Process it on IO thread.
                            appExecutors.diskIO().execute {
                                // Notify network failure.
                                onNetworkFailed(response.throwable)
                                // Process completed listener on UI thread.
                                appExecutors.mainThread().execute {
                                    // An error response skips saveCallResult. onNetworkFailed runs
                                    // on the disk executor before the error is posted.
                                    result.value = Resource.error(response.throwable, createResultDataOnError(response))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Called in UI thread.
     */
    protected open fun createResultDataOnLoading(): ResultType? = null

    /**
     * Called in IO thread.
     */
    protected open fun onBeforeNetwork() {
    }

    /**
     * Called in IO thread.
     */
    protected open fun onNetworkFailed(throwable: Throwable) {
    }

    /**
     * Called in UI thread.
     */
    protected open fun createResultDataOnSucceed(item: RequestType?): ResultType? = null

    /**
     * Called in UI thread.
     */
    protected open fun createResultDataOnError(response: ApiErrorResponse<RequestType>): ResultType? = null

    /**
     * Extracts [RequestType] from [ApiSuccessResponse].
     */
    protected open fun processResponse(response: ApiSuccessResponse<RequestType>) = response.body

    @WorkerThread
    protected abstract fun saveCallResult(item: RequestType?)

    @MainThread
    protected abstract fun createCall(): LiveData<ApiResponse<RequestType>>

    fun asLiveData(): LiveData<Resource<ResultType>> = result
 }
