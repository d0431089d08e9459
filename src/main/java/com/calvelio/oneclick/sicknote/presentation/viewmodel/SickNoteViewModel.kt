/*
 * Drives the sick-note edit screen by feeding three input LiveData through switchMap chains: the
 * edit query becomes combined edit data, a save request becomes the repository's save result, and
 * a status-update request becomes the update result. initialize must run exactly once before the
 * chains are used, because it builds them and stores the session. A forever-observer copies each
 * save resource into a separate MutableLiveData, so isSaving can read the latest state
 * synchronously. The status chain is kept active by an empty forever-observer. onCleared removes
 * both observers.
 */
package com.calvelio.oneclick.sicknote.presentation.viewmodel

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.calvelio.oneclick.common.architecture.android.data.AbsentLiveData
import com.calvelio.oneclick.common.architecture.android.data.ImmutableLiveData
import com.calvelio.oneclick.common.architecture.android.data.Resource
import com.calvelio.oneclick.common.architecture.android.data.Status
import com.calvelio.oneclick.common.utils.DateUtils
import com.calvelio.oneclick.employee.domain.model.Employee
import com.calvelio.oneclick.employee.domain.model.EmployeeQuery
import com.calvelio.oneclick.principal.cpm.model.CpmPrincipalData
import com.calvelio.oneclick.session.cpm.CpmSession
import com.calvelio.oneclick.sicknote.domain.model.SickNote
import com.calvelio.oneclick.sicknote.domain.model.SickNoteQuery
import com.calvelio.oneclick.sicknote.domain.model.SickNoteSaveRequest
import com.calvelio.oneclick.sicknote.domain.model.SickNoteUpdateRequest
import com.calvelio.oneclick.sicknote.presentation.data.SickNoteEditData
import com.calvelio.oneclick.sicknote.presentation.data.SickNoteEditLiveData
import com.calvelio.oneclick.sicknote.presentation.data.SickNoteEditMode
import com.calvelio.oneclick.sicknote.presentation.data.SickNoteEditQuery
import timber.log.Timber

class SickNoteViewModel : ViewModel() {

    private val mQueryInput = MutableLiveData<SickNoteEditQuery?>()

    private val mSickNoteSaveTrigger = MutableLiveData<SickNoteSaveRequest?>()

    /**
     * Built in initialize and permanently observed, so a save request reaches the repository even
     * when no screen is watching.
     */
    private lateinit var mSaveSickNote: LiveData<Resource<SickNote>>

    private val mSaveSickNoteResult = MutableLiveData<Resource<SickNote>?>()

    private val mSaveSickNoteObserver = SaveSickNoteObserver()

    private val mSickNoteSetStatusInput = MutableLiveData<SickNoteUpdateRequest?>()

    lateinit var sickNoteSetStatusResource: LiveData<Resource<SickNote>?>

    /**
     * Does nothing with the values. Because a switchMap result only subscribes to its source while
     * it is active, this observer makes the update request run even when nothing else observes
     * sickNoteSetStatusResource.
     */
    private val mSickNoteSetStatusObserver = Observer<Resource<SickNote>?>{}

    private lateinit var mSession: CpmSession

    private var mIsInitialized: Boolean = false

    private lateinit var editData: LiveData<Resource<SickNoteEditData>>

    val isInitialized: Boolean
        get() = mIsInitialized

    @MainThread
    fun initialize(cpmSession: CpmSession, principalData: CpmPrincipalData) {
        ensureNotInitialized()
        mIsInitialized = true

        mSession = cpmSession
        // Starts the result at null so getIsSaving returns false until the first save resource
        // arrives.
        mSaveSickNoteResult.value = null

        // Each new query value drops the previous source and builds a new combined
        // SickNoteEditLiveData. A null query yields AbsentLiveData.
        val mEditData = Transformations.switchMap(mQueryInput) { sickNoteEditQuery ->
            if (sickNoteEditQuery != null) {
                when (sickNoteEditQuery.editMode) {
                    SickNoteEditMode.Create -> {
                        // Create mode makes no repository call for the note itself. It builds an
                        // in-memory note dated today for both periodFrom and periodTo and wraps it
                        // as an immediate success; only the configuration and the optional
                        // employee are loaded.
                        val dateNow = DateUtils.getNowDateOnly()
                        val newSickNote = SickNote(
                                id = sickNoteEditQuery.sickNoteId,
                                periodFrom = dateNow,
                                periodTo = dateNow,
                                employeeId = sickNoteEditQuery.employeeId,
                                employee = null,
                                certificateOfIncapacityForWorkAvailable = true
                        )
                        val sickNoteLiveData: LiveData<Resource<SickNote>> = ImmutableLiveData(Resource.success(newSickNote))
                        val sickNoteConfigLiveData = mSession.sickNoteRepository.getSickNoteConfiguration(sickNoteEditQuery.organizationId)
                        // Without an employeeId, an immediate success holding null is passed, so
                        // the combiner still always receives three sources.
                        val employeeLiveData = if (sickNoteEditQuery.employeeId != null)
                            mSession.employeeRepository.getEmployee(EmployeeQuery(sickNoteEditQuery.organizationId, sickNoteEditQuery.employeeId!!))
                        else
                            ImmutableLiveData(Resource.success<Employee>(null))

                        SickNoteEditLiveData(
                            sickNoteLiveData,
                            sickNoteConfigLiveData,
                            employeeLiveData
                        )
                    }
                    else -> {
                        // Every other mode loads the existing note by organization and sick-note
                        // id, together with the same configuration and optional employee sources
                        // as in Create mode.
                        SickNoteEditLiveData(
                            mSession.sickNoteRepository.getSickNote(sickNoteEditQuery.toSickNoteQuery()),
                            mSession.sickNoteRepository.getSickNoteConfiguration(sickNoteEditQuery.organizationId),
                            if (sickNoteEditQuery.employeeId != null)
                                mSession.employeeRepository.getEmployee(EmployeeQuery(sickNoteEditQuery.organizationId, sickNoteEditQuery.employeeId!!))
                            else
                                ImmutableLiveData(Resource.success<Employee>(null))
                        )
                    }
                }
            } else {
                @Suppress("UNCHECKED_CAST")
                AbsentLiveData.create<Resource<SickNoteEditData>>()
            }
        }
        editData = mEditData

        val saveSickNote = Transformations.switchMap(mSickNoteSaveTrigger) { data ->
            if (data != null) {
                mSession.sickNoteRepository.saveSickNote(data)
            } else {
                AbsentLiveData.create()
            }
        }
        mSaveSickNote = saveSickNote
        // Registered forever, so every save state, including LOADING, reaches mSaveSickNoteResult
        // regardless of UI lifecycle.
        mSaveSickNote.observeForever(mSaveSickNoteObserver)

        val setSickNoteStatusLiveData = Transformations.switchMap(mSickNoteSetStatusInput) { data ->
            if (data != null) {
                mSession.sickNoteRepository.updateSickNoteStatus(data)
            } else {
                AbsentLiveData.create()
            }
        }
        sickNoteSetStatusResource = setSickNoteStatusLiveData
        sickNoteSetStatusResource.observeForever(mSickNoteSetStatusObserver)
    }

    fun getEditData(): LiveData<Resource<SickNoteEditData>> {
        return editData
    }

    @MainThread
    fun getSickNoteEditQueryImmediately() = mQueryInput.value

    val isSaving: Boolean
        get() {
            // LOADING gives true. Null, SUCCESS and ERROR give false.
            return getIsSaving(mSaveSickNoteResult.value)
        }

    fun getIsSaving(saveSickNoteResult: Resource<SickNote>?): Boolean {
        return saveSickNoteResult != null && saveSickNoteResult.status == Status.LOADING
    }

    fun getSaveSickNoteResult(): LiveData<Resource<SickNote>?> {
        return mSaveSickNoteResult
    }

    @MainThread
    fun saveSickNote(saveRequest: SickNoteSaveRequest) {
        // Every set, even of a request equal to the last one, makes the switchMap call
        // saveSickNote again.
        mSickNoteSaveTrigger.value = saveRequest
    }

    @MainThread
    fun setSickNoteStatus(sickNoteUpdateRequest: SickNoteUpdateRequest) {
        ensureInitialized()
        Timber.tag(TAG).d("setSickNoteStatus Called")
        mSickNoteSetStatusInput.value = sickNoteUpdateRequest
    }

    @MainThread
    fun retry() {
        ensureInitialized()
        // Setting the same value again makes switchMap rebuild its source, so the repository
        // reloads. Because setSickNoteEditQuery ignores equal queries, this is the way to force a
        // reload.
        val query = mQueryInput.value
        if (query != null) {
            mQueryInput.value = query
        }
    }

    @MainThread
    fun setSickNoteEditQuery(query: SickNoteEditQuery) {
        // An equal query returns early, so the edit data is not fetched again.
        if (query == mQueryInput.value) return

        mQueryInput.value = query
    }

    override fun onCleared() {
        // The lateinit chains exist only after initialize, and reading them earlier would throw
        // UninitializedPropertyAccessException.
        if (mIsInitialized) unregisterObserver()
        super.onCleared()
    }

    private fun unregisterObserver() {
        mSaveSickNote.removeObserver(mSaveSickNoteObserver)
        sickNoteSetStatusResource.removeObserver(mSickNoteSetStatusObserver)
    }

    @MainThread
    private fun ensureInitialized() {
        if (!mIsInitialized) throw IllegalStateException("ViewModel is not initialized")
    }

    @MainThread
    private fun ensureNotInitialized() {
        if (mIsInitialized) throw IllegalStateException("ViewModel is already initialized")
    }

    /**
     * Keeps only the organization and sick-note ids and drops the edit mode and employee.
     */
    private fun SickNoteEditQuery.toSickNoteQuery() = SickNoteQuery(organizationId, sickNoteId)

    private inner class SaveSickNoteObserver : Observer<Resource<SickNote>> {
        override fun onChanged(resource: Resource<SickNote>) {
            // Called on the main thread by observeForever, so setValue makes the resource readable
            // at once through isSaving.
            mSaveSickNoteResult.setValue(resource)
        }
    }

    companion object {
        private const val TAG = "SickNoteViewModel"
    }
}
