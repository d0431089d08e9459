/*
 * Keeps the current sick-note filter editor query and turns it into a stream of editor data,
 * loading one employee per requested id from the session's employee repository. initialize must
 * run once, before retry, and it links editorData to queryInput through switchMap, so each new
 * query replaces the previous set of employee LiveData. setSickNotesFilterEditorQuery pushes new
 * queries and skips ones equal to the current value, while retry pushes the same value again to
 * force a reload.
 */
package com.calvelio.oneclick.sicknote.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.calvelio.oneclick.common.architecture.android.data.AbsentLiveData
import com.calvelio.oneclick.common.architecture.android.data.Resource
import com.calvelio.oneclick.employee.domain.model.Employee
import com.calvelio.oneclick.employee.domain.model.EmployeeQuery
import com.calvelio.oneclick.session.cpm.CpmSession
import com.calvelio.oneclick.sicknote.presentation.data.SickNotesFilterEditorData
import com.calvelio.oneclick.sicknote.presentation.data.SickNotesFilterEditorLiveData
import com.calvelio.oneclick.sicknote.presentation.data.SickNotesFilterEditorQuery

class SickNotesFilterViewModel : ViewModel() {
    private val queryInput = MutableLiveData<SickNotesFilterEditorQuery>()
    /**
     * Stays null until initialize assigns it, so observers must attach after initialize.
     */
    var editorData: LiveData<Resource<SickNotesFilterEditorData>>? = null
        private set

    /**
     * Only the switchMap lambda reads this, so it is always set before it is used.
     */
    private lateinit var session: CpmSession
    var isInitialized: Boolean = false
        private set

    /**
     * May be called only once.
     */
    fun initialize(cpmSession: CpmSession) {
        // A second call throws IllegalStateException before any state changes.
        ensureNotInitialized()

        // Setup mechanism to be able to guarantee this is only called once
        this.isInitialized = true
        this.session = cpmSession

        // Each time queryInput emits, the LiveData built for the previous query is dropped, so
        // only the latest query's employees are observed.
        editorData = Transformations.switchMap(queryInput) { query ->
            if (query != null) {
                // Keyed by employee id, so repeated ids collapse into one entry. For example, ids
                // [a, a] call getEmployee twice but keep only the second LiveData.
                val employees = HashMap<String, LiveData<Resource<Employee>>>()

                // One employee LiveData per requested employee id
                if (!query.employeeIds.isEmpty()) {
                    for (employeeId in query.employeeIds) {
                        val employeeQuery = EmployeeQuery(query.orgId, employeeId)
                        employees[employeeId] = session.employeeRepository.getEmployee(employeeQuery)
                    }
                }
                SickNotesFilterEditorLiveData(employees)
            } else {
                // A null query, for example from setSickNotesFilterEditorQuery(null), maps to
                // AbsentLiveData.
                AbsentLiveData.create()
            }
        }
    }

    /**
     * Reads the value synchronously without observing and returns null if nothing has been set.
     */
    fun getSickNotesFilterEditorQueryImmediately(): SickNotesFilterEditorQuery? {
        return queryInput.value
    }

    /**
     * Throws if initialize has not run, and does nothing when no query is set.
     */
    fun retry() {
        ensureInitialized()

        // Re-emit the current query so that the editor data is loaded again.
        val currentQuery = queryInput.value
        if (currentQuery != null) {
            // Assigning the same instance still notifies the switchMap, which is unlike the
            // setter's equality check.
            queryInput.value = currentQuery
        }
    }

    fun setSickNotesFilterEditorQuery(query: SickNotesFilterEditorQuery?) {
        // Comparison uses equals on the query, so a query equal to the current one, or null when
        // none is set, triggers no reload.
        if (query == queryInput.value) return
        queryInput.value = query
    }

    private fun ensureInitialized() {
        check(this.isInitialized) { "ViewModel is not initialized" }
    }

    private fun ensureNotInitialized() {
        if (this.isInitialized) {
            throw IllegalStateException("ViewModel is already initialized")
        }
    }

    override fun onCleared() {
        if (this.isInitialized) {
            unregisterObserver()
        }
        super.onCleared()
    }

    private fun unregisterObserver() {
        // Intentionally empty: the observer and the current query are kept.
    }
}
