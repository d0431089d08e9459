/*
 * Holds the shared state of a master-detail sick-note screen: the scroll target, the selected note
 * and the note shown in the detail view, each exposed as LiveData so both panes observe the same
 * values. Deletes go through the session's repository once initialize has stored a session, and a
 * second initialize call throws. Each delete query is mapped to its repository LiveData, and all
 * of them are watched by one forever-observer that forwards only ERROR resources to the
 * delete-error LiveData. onCleared detaches that observer from every stored delete.
 */
package com.calvelio.oneclick.sicknote.presentation.viewmodel

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.calvelio.oneclick.common.architecture.android.data.Resource
import com.calvelio.oneclick.common.architecture.android.data.Status
import com.calvelio.oneclick.session.cpm.CpmSession
import com.calvelio.oneclick.sicknote.domain.model.SickNoteQuery
import com.calvelio.oneclick.sicknote.presentation.data.SickNoteEditViewData
import com.calvelio.oneclick.sicknote.presentation.view.SickNoteScrollData

class SickNoteMasterDetailViewModel : ViewModel() {

    private val mScrollToSickNote = MutableLiveData<SickNoteScrollData?>()

    private val mSelectedSickNote = MutableLiveData<SickNoteEditViewData?>()

    /**
     * Keyed by query so that a repeated delete of the same note can check the status of the
     * earlier attempt; entries are replaced but never removed.
     */
    private val mDeleteSickNotes: MutableMap<SickNoteQuery, LiveData<Resource<SickNoteQuery>>> = mutableMapOf()

    private val mSickNoteDeleteError = MutableLiveData<Resource<SickNoteQuery>?>()

    /**
     * A single instance is attached to every delete LiveData, so removeObserver with it detaches
     * exactly this forwarding from a given source.
     */
    private var mSickNoteDeleteObserver: SickNoteDeleteObserver

    private lateinit var mSession: CpmSession

    private val mShowDetailView = MutableLiveData<SickNoteEditViewData?>()

    private var mIsInitialized: Boolean = false

    val isInitialized: Boolean
        get() = mIsInitialized

    init {
        // Sets an explicit null so observers of the error LiveData receive null before any delete
        // has failed.
        mSickNoteDeleteError.value = null
        mSickNoteDeleteObserver = SickNoteDeleteObserver(
                liveError = mSickNoteDeleteError
        )
    }

    @MainThread
    fun initialize(
            cpmSession: CpmSession
    ) {
        ensureNotInitialized()
        mIsInitialized = true

        mSession = cpmSession
    }

    @MainThread
    private fun ensureInitialized() {
        if (!mIsInitialized) throw IllegalStateException("ViewModel is not initialized")
    }

    @MainThread
    private fun ensureNotInitialized() {
        if (mIsInitialized) throw IllegalStateException("ViewModel is already initialized")
    }

    @MainThread
    fun scrollToSickNote(scrollData: SickNoteScrollData?) {
        mScrollToSickNote.value = scrollData
    }

    fun getScrollToSickNote(): LiveData<SickNoteScrollData?> {
        return mScrollToSickNote
    }

    @MainThread
    fun select(sickNoteEditViewData: SickNoteEditViewData) {
        mSelectedSickNote.value = sickNoteEditViewData
    }

    fun getSelected(): LiveData<SickNoteEditViewData?> {
        return mSelectedSickNote
    }

    fun getDeleteSickNoteError(): LiveData<Resource<SickNoteQuery>?> {
        return mSickNoteDeleteError
    }

    @MainThread
    fun deleteSickNote(query: SickNoteQuery) {
        ensureInitialized()

        val liveData = mDeleteSickNotes[query]
        if (liveData != null) {
            val value = liveData.value
            // A delete that is running or already succeeded is not started again
            if (value != null && (value.status == Status.LOADING || value.status == Status.SUCCESS)) {
                return
            }
            // An earlier attempt that ended in ERROR or has no value yet is detached before being
            // replaced. For example, after a failed delete a second call stops listening to the
            // failed source and starts a fresh request.
            liveData.removeObserver(mSickNoteDeleteObserver)
        }

        val deleteLiveData = mSession.sickNoteRepository.deleteSickNote(query)
        mDeleteSickNotes[query] = deleteLiveData
        // observeForever needs no lifecycle owner, so the observer keeps receiving updates until
        // onCleared removes it.
        deleteLiveData.observeForever(mSickNoteDeleteObserver)
    }

    override fun onCleared() {
        // Deletes can only start after initialize, so an uninitialized model has no observers to
        // detach.
        if (mIsInitialized) unregisterDeleteObservers()
        super.onCleared()
    }

    @MainThread
    private fun unregisterDeleteObservers() {
        for (data in mDeleteSickNotes.values) {
            data.removeObserver(mSickNoteDeleteObserver)
        }
    }

    fun getShowDetailView(): LiveData<SickNoteEditViewData?> {
        return mShowDetailView
    }

    @MainThread
    fun setShowDetailView(sickNoteEditViewData: SickNoteEditViewData) {
        mShowDetailView.value = sickNoteEditViewData
    }

    class SickNoteDeleteObserver(
            private val liveError: MutableLiveData<Resource<SickNoteQuery>?>
    ) : Observer<Resource<SickNoteQuery>> {
        override fun onChanged(sickNoteDeleteResource: Resource<SickNoteQuery>?) {
            if (sickNoteDeleteResource != null) {
                when (sickNoteDeleteResource.status) {
                    // Handle only errors.
                    Status.ERROR -> liveError.postValue(sickNoteDeleteResource)
                    else -> {}
                }
            }
        }
    }
}
