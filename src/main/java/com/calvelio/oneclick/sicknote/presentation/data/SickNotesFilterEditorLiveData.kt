/*
 * Combines one live Resource per employee id into a single Resource of SickNotesFilterEditorData.
 * Each source feeds an EmployeeObserver, which stores its latest resource and calls updateValue.
 * updateValue folds all stored resources into error, success or loading and pushes the result into
 * an internal MediatorLiveData. That mediator's values are forwarded to this class's observers
 * only while it is active: onActive attaches a forever observer and onInactive removes it, so
 * employee sources are observed only while this class is observed.
 */
package com.calvelio.oneclick.sicknote.presentation.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import com.calvelio.oneclick.common.architecture.android.data.Resource
import com.calvelio.oneclick.common.architecture.android.data.Status
import com.calvelio.oneclick.employee.domain.model.Employee

/**
 * Builds [SickNotesFilterEditorData] on the fly from underlying [Employee] live data.
 */
class SickNotesFilterEditorLiveData(
    private val listEmployeeLiveData: HashMap<String, LiveData<Resource<Employee>>>
) : LiveData<Resource<SickNotesFilterEditorData>>() {

    /**
     * Latest resource per employee id; it stays null until that source first emits, which
     * updateValue treats as still loading.
     */
    private val employeesMap = HashMap<String, Resource<Employee>?>()
    private val employeesMapObserver = HashMap<String, EmployeeObserver>()
    private val liveData = MediatorLiveData<Resource<SickNotesFilterEditorData>>()

    private var observer: Observer<Resource<SickNotesFilterEditorData>>? = null
    /**
     * Starts as loading, so observers see loading before any employee source emits.
     */
    private var _value: Resource<SickNotesFilterEditorData>? = Resource.loading(null)

    init {
        liveData.value = _value
        // With no employees there is nothing to wait for, so updateValue publishes an empty
        // success at once.
        if (!listEmployeeLiveData.isEmpty()) {
            for ((key, value) in listEmployeeLiveData) {
                employeesMap[key] = null
                val employeeObserver = EmployeeObserver(key)
                employeesMapObserver[key] = employeeObserver
                liveData.addSource(value, employeeObserver)
            }
        } else {
            updateValue()
        }
    }

    override fun onActive() {
        // Guard keeps repeated onActive calls from attaching a second forwarding observer.
        if (observer == null) {
            observer = Observer<Resource<SickNotesFilterEditorData>> { v -> value = v }
            liveData.observeForever(observer!!)
        }
        super.onActive()
    }

    override fun onInactive() {
        super.onInactive()
        if (observer != null) {
            liveData.removeObserver(observer!!)
            observer = null
        }
    }

    private fun updateValue() {
        val oldStatus = if (_value == null) {
            null
        } else {
            _value!!.status
        }
        if (!employeesMap.isEmpty()) {
            // An error outranks loading: the first errored entry in map iteration order supplies
            // the error, with no data.
            val firstError = employeesMap.values.firstOrNull { v -> v?.status === Status.ERROR }
            if (firstError != null) {
                _value = Resource.error<SickNotesFilterEditorData>(firstError.error!!, null)
            } else if (employeesMap.values.all { v -> v?.status === Status.SUCCESS }) {
                // Reached only when every entry is SUCCESS, and data is unwrapped with !!; the
                // list follows HashMap iteration order, not the order of the input map.
                val employees = employeesMap.values.map { v -> v!!.data!! }
                _value =
                    Resource.success<SickNotesFilterEditorData>(SickNotesFilterEditorData(employees))
            } else {
                // only thing left is loading status
                _value = Resource.loading(null)
            }
        } else {
            // there are no employees, so return empty SickNotesFilterEditorData
            _value = Resource.success<SickNotesFilterEditorData>(SickNotesFilterEditorData.empty())
        }
        // A change of status is published, and so is every new SUCCESS result. A repeated loading
        // or error status is not pushed again.
        if (oldStatus == null || oldStatus != _value!!.status || _value!!.status === Status.SUCCESS) {
            liveData.value = _value
        }
    }

    private inner class EmployeeObserver(private val employeeId: String) : Observer<Resource<Employee>> {
        override fun onChanged(employeeResource: Resource<Employee>?) {
            // Stores the emission first so that the recomputed value includes it.
            employeesMap[employeeId] = employeeResource
            updateValue()
        }
    }
}
