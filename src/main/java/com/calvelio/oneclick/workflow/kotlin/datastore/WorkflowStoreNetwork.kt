/*
 * Fetches the workflow and its steps for a query from the portal API and exposes the outcome as
 * LiveData of ApiResponse, without touching the database.
 */
package com.calvelio.oneclick.workflow.kotlin.datastore

import androidx.lifecycle.LiveData
import com.calvelio.oneclick.api.portal.PortalApi
import com.calvelio.oneclick.common.architecture.android.data.LiveDataFactory
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponseTransformer
import com.calvelio.oneclick.workflow.kotlin.db.model.WorkflowAndSteps
import com.calvelio.oneclick.workflow.kotlin.model.WorkflowQuery
import com.calvelio.oneclick.workflow.kotlin.model.map
import com.calvelio.oneclick.workflow.kotlin.model.toRequest

class WorkflowStoreNetwork(private val api: PortalApi) {

    companion object {
        private val TAG = WorkflowStoreNetwork::class.java.simpleName
    }

    /**
     * The query becomes a request through toRequest, the reply is mapped to WorkflowAndSteps, and
     * ApiResponseTransformer wraps the result before it is turned into LiveData.
     */
    fun getWorkflowSteps(query: WorkflowQuery): LiveData<ApiResponse<WorkflowAndSteps>> =
            LiveDataFactory.createFromObservable(api.getWorkflows(query.toRequest())
                    .map<WorkflowAndSteps> { it.map() }
                    .compose(ApiResponseTransformer<WorkflowAndSteps>()))
}
