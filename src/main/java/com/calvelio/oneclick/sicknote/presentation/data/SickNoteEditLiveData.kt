/*
 * Merges three resource streams into one resource of SickNoteEditData: the sick note, editor data
 * derived from the configuration stream, and the employee. Each source's observer stores that
 * source's latest resource and calls updateValue, which derives a combined loading, error or
 * success resource and sets it on an internal MediatorLiveData. This LiveData observes that
 * mediator forever only while it is itself active, copying each mediator value into its own value.
 * Because a MediatorLiveData only observes its sources while it has an active observer, the
 * sources registered in init feed updates only while someone observes this LiveData.
 */
package com.calvelio.oneclick.sicknote.presentation.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.calvelio.oneclick.common.architecture.android.data.Resource
import com.calvelio.oneclick.common.architecture.android.data.Status
import com.calvelio.oneclick.employee.domain.model.Employee
import com.calvelio.oneclick.sicknote.domain.model.SickNote
import com.calvelio.oneclick.sicknote.domain.model.SickNoteConfiguration

internal class SickNoteEditLiveData(
    sickNoteLiveData: LiveData<Resource<SickNote>>,
    configurationLiveData: LiveData<Resource<SickNoteConfiguration>>,
    employeeLiveData: LiveData<Resource<Employee>>) : LiveData<Resource<SickNoteEditData>>() {

    /**
     * Built in init from the configuration stream rather than passed in like the other two
     * sources.
     */
    private val mSickNoteEditorLiveData: LiveData<Resource<SickNoteEditorData>>
    private val mSickNoteLiveData: LiveData<Resource<SickNote>> = sickNoteLiveData
    private val mEmployeeLiveData: LiveData<Resource<Employee>> = employeeLiveData

    private val mSickNoteEditorObserver = SickNoteEditorObserver()
    private val mSickNoteObserver = SickNoteObserver()
    private val mEmployeeObserver = EmployeeObserver()
    private val mLiveData = MediatorLiveData<Resource<SickNoteEditData>>()

    /**
     * Latest resource from each source; null until that source first emits, which updateValue
     * treats as still loading.
     */
    private var mSickNote: Resource<SickNote>? = null
    private var mEmployee: Resource<Employee>? = null
    private var mSickNoteEditor: Resource<SickNoteEditorData>? = null

    /**
     * Last combined resource, kept so updateValue can reuse its data and detect changes.
     */
    private var mValue: Resource<SickNoteEditData>? = null
    private var mObserver: Observer<Resource<SickNoteEditData>>? = null

    init {
        mSickNoteEditorLiveData = SickNoteEditorLiveData(configurationLiveData)
        mLiveData.addSource(sickNoteLiveData, mSickNoteObserver)
        mLiveData.addSource(mSickNoteEditorLiveData, mSickNoteEditorObserver)
        mLiveData.addSource(employeeLiveData, mEmployeeObserver)
    }

    /**
     * The null check keeps repeated activations from registering a second forwarding observer on
     * the mediator.
     */
    override fun onActive() {
        if (mObserver == null) {
            mObserver = Observer { value = it }
            mLiveData.observeForever(mObserver!!)
        }
        super.onActive()
    }

    /**
     * Removing the forwarding observer lets the mediator go inactive, so it stops observing its
     * sources until the next onActive.
     */
    override fun onInactive() {
        super.onInactive()
        if (mObserver != null) {
            mLiveData.removeObserver(mObserver!!)
            mObserver = null
        }
    }

    /**
     * Chooses the combined state by precedence: any missing or loading source gives loading, then
     * errors are checked in the order sick note, editor, employee, otherwise success with empty()
     * defaults for null data. For example sick note SUCCESS, editor ERROR and employee LOADING
     * yields loading, not error, because every loading check runs first. Loading and error results
     * carry the previously combined data.
     */
    private fun updateValue() {
        val oldData = mValue?.data
        val oldStatus = mValue?.status
        val sickNote = mSickNote
        val sickNoteEditor = mSickNoteEditor
        val employee = mEmployee

        mValue = when {
            sickNote == null || sickNote.status == Status.LOADING -> Resource.loading(oldData)
            sickNoteEditor == null || sickNoteEditor.status == Status.LOADING -> Resource.loading(oldData)
            employee == null || employee.status == Status.LOADING -> Resource.loading(oldData)
            sickNote.status == Status.ERROR -> Resource.error(sickNote.error!!, oldData)
            sickNoteEditor.status == Status.ERROR -> Resource.error(sickNoteEditor.error!!, oldData)
            employee.status == Status.ERROR -> Resource.error(employee.error!!, oldData)
            else -> Resource.success(
                SickNoteEditData(
                    sickNote.data ?: SickNote.empty(),
                    sickNoteEditor.data ?: SickNoteEditorData.empty(),
                    employee.data ?: Employee.empty()))
        }

        // Only publish when the combined status or data changes
        if (oldStatus != mValue?.status || oldData != mValue?.data) {
            // SickNoteEditData does not override equals, so each new success instance counts as
            // changed, while repeated loading with the same old data is suppressed.
            mLiveData.value = mValue
        }
    }

    private inner class SickNoteObserver : Observer<Resource<SickNote>> {

        override fun onChanged(sickNoteResource: Resource<SickNote>) {
            mSickNote = sickNoteResource
            updateValue()
        }
    }

    private inner class EmployeeObserver : Observer<Resource<Employee>> {

        override fun onChanged(employeeResource: Resource<Employee>) {
            mEmployee = employeeResource
            updateValue()
        }
    }

    private inner class SickNoteEditorObserver : Observer<Resource<SickNoteEditorData>> {

        /**
         * Unlike the other observers this accepts a null resource, which updateValue treats as
         * loading.
         */
        override fun onChanged(sickNoteEditorResource: Resource<SickNoteEditorData>?) {
            mSickNoteEditor = sickNoteEditorResource
            updateValue()
        }
    }

}
