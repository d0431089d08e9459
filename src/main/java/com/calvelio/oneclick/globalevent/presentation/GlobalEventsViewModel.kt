package com.calvelio.oneclick.globalevent.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.calvelio.oneclick.common.architecture.android.data.Resource
import com.calvelio.oneclick.globalevent.db.model.OrganizationSummary
import com.calvelio.oneclick.globalevent.model.EventSummaryQuery
import com.calvelio.oneclick.session.portal.PortalSession

/**
 * Keeps one LiveData per query so repeated calls with an equal query share a single load.
 * initialize must run exactly once, before any load or retry.
 */
class GlobalEventsViewModel : ViewModel() {

    var isInitialized = false
        private set

    private var session: PortalSession? = null
    private val organizationSummaries = HashMap<EventSummaryQuery, LiveData<Resource<OrganizationSummary>>>()
    private val retryTriggers = HashMap<EventSummaryQuery, MutableLiveData<Unit>>() // To re-trigger the switchMap in the case of a retry


    fun initialize(portalSession: PortalSession) {
        ensureNotInitialized()
        isInitialized = true
        session = portalSession
    }

    private fun ensureInitialized() {
        if (!isInitialized) {
            throw IllegalStateException("ViewModel is not initialized")
        }
    }

    private fun ensureNotInitialized() {
        if (isInitialized) {
            throw IllegalStateException("ViewModel is already initialized")
        }
    }

    fun getOrganizationSummary(eventSummaryQuery: EventSummaryQuery): LiveData<Resource<OrganizationSummary>> {
        var liveData = organizationSummaries[eventSummaryQuery]
        if (liveData == null) {
            // If we don't have a live data for this query, then let's create one

            // Let's ensure a retry trigger exists for this organization summary query
            var retryTrigger = retryTriggers[eventSummaryQuery]
            if (retryTrigger == null) {
                retryTrigger = MutableLiveData<Unit>()
                retryTriggers[eventSummaryQuery] = retryTrigger // store trigger with query for subsequent retries
                // A new MutableLiveData has no value, so switchMap would never fire. Setting null
                // gives it one, and the first load starts as soon as it is observed.
                retryTrigger.value = null // add initial trigger
            }

            liveData = Transformations.switchMap(retryTrigger) {
                // session is only set by initialize, so this throws if a summary is requested
                // first.
                session!!.globalEventRepository.getOrganizationSummary(eventSummaryQuery)
            }
            organizationSummaries[eventSummaryQuery] = liveData
            // observeForever keeps the switchMap active regardless of any UI lifecycle. The
            // observer is removed again in onCleared.
            liveData.observeForever(organizationSummaryResourceObserver)
        }
        return liveData
    }

    override fun onCleared() {
        if (isInitialized) {
            organizationSummaries.values.forEach { liveData ->
                liveData.removeObserver(organizationSummaryResourceObserver)
            }
        }
        super.onCleared()
    }

    fun retry(query: EventSummaryQuery) {
        ensureInitialized()

        // Queries never requested through getOrganizationSummary are silently ignored.
        if (retryTriggers[query] == null) {
            // We don't have an existing retry trigger, so the query is not created yet and so cannot be retried
            return
        }

        // Re-runs the switchMap lambda, which starts a fresh repository load and drops the
        // previous one.
        retryTriggers[query]!!.value = null // Triggers a retry
    }

    // NoOp observer to enable liveData (we want transformation with switchMap to stay alive)
    private val organizationSummaryResourceObserver = Observer<Resource<OrganizationSummary>> {}
}
