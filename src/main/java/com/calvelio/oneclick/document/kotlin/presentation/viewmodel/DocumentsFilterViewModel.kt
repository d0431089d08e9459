/*
 * Loads the organization, and also the partner organization when an id for one is given, that the
 * documents filter editor needs, and exposes them as one LiveData of Resource. Each query written
 * to mQueryInput drives a switchMap that asks the session's organization repository for both and
 * wraps them in DocumentsFilterEditorLiveData. initialize must run once before getEditorData or
 * retry, and a second call throws. A query may be set before initialize, and the switchMap picks
 * up the latest one once it is observed.
 */
package com.calvelio.oneclick.document.kotlin.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.calvelio.oneclick.common.architecture.android.data.AbsentLiveData
import com.calvelio.oneclick.common.architecture.android.data.Resource
import com.calvelio.oneclick.document.kotlin.presentation.data.DocumentsFilterEditorData
import com.calvelio.oneclick.document.kotlin.presentation.data.DocumentsFilterEditorLiveData
import com.calvelio.oneclick.document.kotlin.presentation.data.DocumentsFilterEditorQuery
import com.calvelio.oneclick.organization.model.OrganizationQuery
import com.calvelio.oneclick.session.portal.PortalSession

class DocumentsFilterViewModel : ViewModel() {

    private var mIsInitialized: Boolean = false

    private lateinit var mSession: PortalSession
    private lateinit var mDocumentsFilterEditorData: LiveData<Resource<DocumentsFilterEditorData>>

    /**
     * Feeds the switchMap, and every value written here, even an equal one, re-runs the lookup. It
     * is written through value, so this must happen on the main thread.
     */
    private val mQueryInput = MutableLiveData<DocumentsFilterEditorQuery>()

    fun initialize(portalSession: PortalSession) {
        ensureNotInitialized()

        mIsInitialized = true
        mSession = portalSession

        // When a new query arrives, switchMap drops the previous inner LiveData, so results of the
        // outdated query stop reaching observers.
        mDocumentsFilterEditorData = Transformations.switchMap(mQueryInput) { documentsFilterEditorQuery: DocumentsFilterEditorQuery? ->
            if (documentsFilterEditorQuery != null) {
                // The partner lookup is skipped when no partner id is given, and the main
                // organization is still fetched.
                val partnerOrganization = if (documentsFilterEditorQuery.partnerOrganizationId != null) {
                    mSession.organizationRepository.getOrganization(
                        OrganizationQuery(documentsFilterEditorQuery.partnerOrganizationId)
                    )
                } else null
                val organization = mSession.organizationRepository.getOrganization(
                    OrganizationQuery(documentsFilterEditorQuery.organizationId)
                )
                return@switchMap DocumentsFilterEditorLiveData(organization, partnerOrganization) as LiveData<Resource<DocumentsFilterEditorData>>
            } else {
                return@switchMap AbsentLiveData.create<Resource<DocumentsFilterEditorData>>()
            }
        }
    }

    fun isInitialized(): Boolean {
        return this.mIsInitialized
    }

    fun getDocumentsFilterEditorQueryImmediately(): DocumentsFilterEditorQuery? {
        return mQueryInput.value
    }

    /**
     * Calling this before initialize throws, because the lateinit field has not been assigned yet.
     */
    fun getEditorData(): LiveData<Resource<DocumentsFilterEditorData>> {
        return mDocumentsFilterEditorData
    }

    fun retry() {
        ensureInitialized()

        val value = mQueryInput.value
        if (value != null) {
            // LiveData dispatches a value written again, so switchMap issues new repository
            // requests. If no query was ever set, nothing happens.
            mQueryInput.value = value
        }
    }

    fun setDocumentsFilterEditorQuery(query: DocumentsFilterEditorQuery) {
        // Data class equality skips identical queries: setting ("A", null) twice fetches only
        // once, so retry is the way to force a reload.
        if (query == mQueryInput.value) {
            return
        }

        mQueryInput.value = query
    }

    override fun onCleared() {
        if (mIsInitialized) {
            unregisterObserver()
        }

        super.onCleared()
    }

    private fun ensureInitialized() {
        if (!mIsInitialized) {
            throw IllegalStateException("ViewModel is not initialized")
        }
    }

    private fun ensureNotInitialized() {
        if (mIsInitialized) {
            throw IllegalStateException("ViewModel is already initialized")
        }
    }

    private fun unregisterObserver() {
    }

}
