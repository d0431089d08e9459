/*
 * Fetches a query's assignments from the portal API and hands them to callers as LiveData of
 * ApiResponse.
 */
package com.calvelio.oneclick.assignment.datastore

import androidx.lifecycle.LiveData
import com.calvelio.oneclick.api.portal.PortalApi
import com.calvelio.oneclick.assignment.db.model.Assignment
import com.calvelio.oneclick.assignment.model.AssignmentsQuery
import com.calvelio.oneclick.assignment.model.map
import com.calvelio.oneclick.assignment.model.toRequest
import com.calvelio.oneclick.common.architecture.android.data.LiveDataFactory
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponseTransformer

class AssignmentStoreNetwork(private val api: PortalApi) {

    companion object {
        private const val TAG = "AssignmentStoreNetwork"
    }

    fun getAssignments(query: AssignmentsQuery): LiveData<ApiResponse<List<Assignment>>> {
        // The request is built from the query, and each response is mapped to database Assignment
        // rows using the query's memberId. The transformer then wraps the outcome in an
        // ApiResponse before the observable is turned into LiveData.
        val observable = api.getAssignments(query.toRequest())
            .map { it.map(query.memberId) }
            .compose(ApiResponseTransformer<List<Assignment>>())

        return LiveDataFactory.createFromObservable<ApiResponse<List<Assignment>>>(observable)
    }

}
