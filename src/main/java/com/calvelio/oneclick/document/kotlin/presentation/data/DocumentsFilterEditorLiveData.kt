/*
 * Merges the user's own organization resource and an optional partner organization resource into
 * one Resource of DocumentsFilterEditorData. A private MediatorLiveData observes both sources, and
 * each inner observer stores the latest resource and calls updateValue to derive the combined
 * state. This LiveData only forwards the mediator's values while it is active. It attaches a
 * forever observer in onActive and removes it in onInactive, so the sources are observed only
 * while someone observes this object.
 */
package com.calvelio.oneclick.document.kotlin.presentation.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.calvelio.oneclick.common.architecture.android.data.Resource
import com.calvelio.oneclick.common.architecture.android.data.Status
import com.calvelio.oneclick.organization.model.Organization

class DocumentsFilterEditorLiveData(
    organizationMeLiveData: LiveData<Resource<Organization>>,
    organizationPartnerLiveData: LiveData<Resource<Organization>>?
) : LiveData<Resource<DocumentsFilterEditorData>>() {

    /**
     * Each observer records its own source's latest resource before recomputing, so updateValue
     * always sees both current states.
     */
    private inner class OrganizationMeObserver : Observer<Resource<Organization>> {
        override fun onChanged(organizationResource: Resource<Organization>?) {
            organizationMe = organizationResource
            updateValue()
        }
    }

    private inner class OrganizationPartnerObserver : Observer<Resource<Organization>> {
        override fun onChanged(organizationResource: Resource<Organization>?) {
            organizationPartner = organizationResource
            updateValue()
        }
    }

    /**
     * Holds the combined state that is published to this LiveData through the forwarding observer.
     */
    private val liveData = MediatorLiveData<Resource<DocumentsFilterEditorData>>()
    private val organizationMeObserver = OrganizationMeObserver()
    private val organizationPartnerObserver = OrganizationPartnerObserver()

    // Initial state
    private var value: Resource<DocumentsFilterEditorData> = Resource.loading<DocumentsFilterEditorData>(null)
        .also { liveData.value = it }

    // Current state of our 2 inner livedata
    private var organizationMe: Resource<Organization>? = null
    private var organizationPartner: Resource<Organization>? = null

    /**
     * Non-null only between onActive and onInactive.
     */
    private var observer: Observer<Resource<DocumentsFilterEditorData>>? = null

    init {
        liveData.addSource(organizationMeLiveData, organizationMeObserver)
        // Without a partner source, the partner is preset to success with an empty organization,
        // which updateValue then leaves out of the set.
        if (organizationPartnerLiveData != null) {
            liveData.addSource(organizationPartnerLiveData, organizationPartnerObserver)
        } else {
            // Automatically success if we don't have organizationPartner
            organizationPartner = Resource.success(Organization.empty())
        }
    }

    /**
     * The null check keeps a repeated activation from adding a second forwarding observer to the
     * mediator.
     */
    override fun onActive() {
        if (observer == null) {
            observer = Observer<Resource<DocumentsFilterEditorData>> {
                setValue(it)
            }
            liveData.observeForever(observer!!)
        }

        super.onActive()
    }

    /**
     * Removing the forwarding observer leaves the mediator without active observers, so it stops
     * observing both sources.
     */
    override fun onInactive() {
        super.onInactive()

        observer?.let {
            liveData.removeObserver(it)
            observer = null
        }

    }

    private fun updateValue() {
        val currentValue = value.data
        val currentStatus = value.status

        // Local copies let the mutable properties smart-cast to non-null in the branches below.
        val organizationMe = organizationMe
        val organizationPartner = organizationPartner

        // Branch order sets priority: if the own organization has an error while the partner is
        // still loading, the result is loading. Loading and error results keep the previous data.
        value = when {
            // Handle LOADING state for every case, including a source that has not emitted yet
            organizationMe == null || organizationMe.status == Status.LOADING -> Resource.loading(currentValue)
            organizationPartner == null || organizationPartner.status == Status.LOADING -> Resource.loading(currentValue)

            // Handle error cases
            organizationMe?.status == Status.ERROR -> Resource.error(organizationMe.error!!, currentValue)
            organizationPartner?.status == Status.ERROR -> Resource.error(organizationPartner.error!!, currentValue)

            // In other case we should have a success result
            else -> {
                // A success may carry null data, which is replaced by an empty organization and
                // then skipped.
                val organizationMe = organizationMe?.data ?: Organization.empty()
                val organizationPartner = organizationPartner?.data ?: Organization.empty()

                val organizations = mutableSetOf<Organization>()
                if (!organizationMe.isEmpty()) organizations.add(organizationMe)
                if (!organizationPartner.isEmpty()) organizations.add(organizationPartner)

                val data = DocumentsFilterEditorData(organizations)
                Resource.success(data)
            }
        }

        // Because only status changes are pushed, a success that follows another success is not
        // published even if its organizations differ.
        if (currentStatus != value.status) {
            // Update only if status changed
            liveData.value = value
        }
    }
}
