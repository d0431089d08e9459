/*
 * Fetches event summaries from the portal API and exposes each request as LiveData. Both methods
 * build the same chain: the query becomes a request, each response is mapped with the value of
 * DateUtils.getTimestamp(), ApiResponseTransformer wraps the result in ApiResponse, and
 * LiveDataFactory adapts the observable.
 */
package com.calvelio.oneclick.globalevent.datastore

import androidx.lifecycle.LiveData
import com.calvelio.oneclick.api.portal.PortalApi
import com.calvelio.oneclick.common.architecture.android.data.LiveDataFactory
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponseTransformer
import com.calvelio.oneclick.common.utils.DateUtils
import com.calvelio.oneclick.globalevent.db.model.OrganizationSummary
import com.calvelio.oneclick.globalevent.model.EventSummariesQuery
import com.calvelio.oneclick.globalevent.model.EventSummaryQuery
import com.calvelio.oneclick.globalevent.model.map
import com.calvelio.oneclick.globalevent.model.toRequest

class GlobalEventStoreNetwork constructor(
        private val api: PortalApi)
{
    /**
     * The timestamp is read inside map, so it is taken when each response arrives, not when the
     * request is built.
     */
    fun getOrganizationSummary(query: EventSummaryQuery): LiveData<ApiResponse<OrganizationSummary>> {
        return LiveDataFactory.createFromObservable(
            api.getEventSummary(query.toRequest())
                .map { response ->
                    return@map response.map(DateUtils.getTimestamp())
                }
                .compose(ApiResponseTransformer()))
    }

    /**
     * Same chain as getOrganizationSummary, with a list of summaries per response.
     */
    fun getOrganizationSummaries(query: EventSummariesQuery): LiveData<ApiResponse<List<OrganizationSummary>>> {
        return LiveDataFactory.createFromObservable(
            api.getEventSummaries(query.toRequest())
                .map { response ->
                    return@map response.map(DateUtils.getTimestamp())
                }
                .compose(ApiResponseTransformer()))
    }

    companion object {
        /**
         * Simple class name, kept for tagging.
         */
        private val TAG = GlobalEventStoreNetwork::class.java.simpleName
    }
}
