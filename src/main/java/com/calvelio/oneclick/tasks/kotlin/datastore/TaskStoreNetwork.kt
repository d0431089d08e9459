package com.calvelio.oneclick.tasks.kotlin.datastore

import androidx.lifecycle.LiveData
import androidx.lifecycle.map

import com.calvelio.oneclick.api.ApiErrorException
import com.calvelio.oneclick.api.cpm.CpmApi
import com.calvelio.oneclick.common.architecture.android.data.LiveDataFactory
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiErrorResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponseTransformer
import com.calvelio.oneclick.tasks.kotlin.db.model.ActivityTask
import com.calvelio.oneclick.tasks.kotlin.model.ChangeTaskStateRequest
import com.calvelio.oneclick.tasks.kotlin.model.TasksQuery
import com.calvelio.oneclick.tasks.kotlin.model.map
import com.calvelio.oneclick.tasks.kotlin.model.toRequest

/**
 * Network data store of activity tasks.
 * @property api The API used to call the backend.
 */
class TaskStoreNetwork(private val api: CpmApi) {

    /**
     * Loads the list of activity task. This method should be used for UI Binding.
     */
    fun loadActivityTasks(query: TasksQuery): LiveData<ApiResponse<List<ActivityTask>>> {
        // The response is mapped to tasks with the query's client id before the transformer, so
        // the transformer wraps the mapped list.
        return LiveDataFactory
                .createFromObservable(api
                        .getActivities(query.toRequest())
                        .map { response -> response.map(query.clientId) }
                        // transform the request into an ApiResponse for the LiveData observers
                        .compose(ApiResponseTransformer()))
                // map the result in case of responses "404: Not found"
                .map { response ->
                    if (response is ApiErrorResponse &&
                            response.throwable is ApiErrorException &&
                            (response.throwable as ApiErrorException).statusCode == 404)
                        // A 404 is treated as a successful empty list, so observers show no tasks
                        // instead of an error. Every other error passes through unchanged.
                        ApiResponse.create(emptyList())
                    else
                        response
                }
    }

    /**
     * Changes the state of an activity task.
     */
    fun changeTaskState(request: ChangeTaskStateRequest): LiveData<ApiResponse<Unit>> {
        // The body is discarded by the empty map, so observers learn only whether the call
        // succeeded or failed.
        return LiveDataFactory
                .createFromObservable(api
                        .setActivityChangeState(request.toRequest())
                        .map { }
                        // transform the request into an ApiResponse for the LiveData observers
                        .compose(ApiResponseTransformer()))
    }

    companion object {

        /**
         * Tag for logger.
         */
        private val TAG: String = TaskStoreNetwork::class.java.simpleName
    }

}
