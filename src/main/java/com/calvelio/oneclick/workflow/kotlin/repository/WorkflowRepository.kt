/*
 * Serves a workflow's steps as LiveData through NetworkBoundResource. It reads the cached record
 * stored under query.id and converts it to WorkflowSteps. The network is called only when that
 * read yields null. A network result is saved under the same key, so the next database emission
 * delivers the converted steps.
 */
package com.calvelio.oneclick.workflow.kotlin.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

import com.calvelio.oneclick.common.architecture.android.data.Resource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.AppExecutors
import com.calvelio.oneclick.common.architecture.android.network.kotlin.NetworkBoundResource
import com.calvelio.oneclick.workflow.kotlin.datastore.WorkflowStoreDb
import com.calvelio.oneclick.workflow.kotlin.datastore.WorkflowStoreNetwork
import com.calvelio.oneclick.workflow.kotlin.db.model.WorkflowAndSteps
import com.calvelio.oneclick.workflow.kotlin.model.WorkflowQuery
import com.calvelio.oneclick.workflow.kotlin.model.map
import com.calvelio.oneclick.workflow.model.WorkflowSteps

class WorkflowRepository(
        private val dataStoreDb: WorkflowStoreDb,
        private val dataStoreNetwork: WorkflowStoreNetwork,
        private val appExecutors: AppExecutors) {

    /**
     * Each call builds a new resource object, and that object captures the query for every
     * callback.
     */
    fun queryWorkflow(query: WorkflowQuery): LiveData<Resource<WorkflowSteps?>> {
        return object : NetworkBoundResource<WorkflowSteps, WorkflowAndSteps>(appExecutors) {
            override fun shouldFetch(data: WorkflowSteps?): Boolean {
                // fetch only when nothing is cached yet
                return data == null
            }

            /**
             * A failed fetch triggers no extra handling here.
             */
            override fun onFetchFailed() {
            }

            override fun saveCallResult(item: WorkflowAndSteps) {
                // The result must be saved under query.id, because loadFromDb reads that same key.
                dataStoreDb.insertWorkflowAndSteps(query.id, item)
            }

            override fun loadFromDb(): LiveData<WorkflowSteps?> {
                // A missing record maps to null, and that null is what makes shouldFetch request
                // the network.
                return Transformations.map(dataStoreDb.getWorkflowAndSteps(query.id)) {
                    it?.map()
                }
            }

            override fun createCall(): LiveData<ApiResponse<WorkflowAndSteps>> {
                // The whole query is passed on, so its organization, culture and type can shape
                // the network call.
                return dataStoreNetwork.getWorkflowSteps(query)
            }
        }.asLiveData()
    }
}
