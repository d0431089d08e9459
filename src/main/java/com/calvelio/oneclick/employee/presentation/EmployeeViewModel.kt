/*
 * Hands out one LiveData per EmployeeQuery, fed by the session's employee repository, and lets
 * callers reload it. Each query gets a retry trigger, and switchMap over that trigger calls the
 * repository again whenever the trigger is set. The resulting LiveData is cached by query and
 * observed forever, so every caller gets the same instance until onCleared removes those
 * observers. initialize must run once before data is loaded, because the repository comes from the
 * session.
 */
package com.calvelio.oneclick.employee.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.calvelio.oneclick.common.architecture.android.data.Resource
import com.calvelio.oneclick.employee.domain.model.Employee
import com.calvelio.oneclick.employee.domain.model.EmployeeQuery
import com.calvelio.oneclick.session.cpm.CpmSession

class EmployeeViewModel : ViewModel() {
    private lateinit var session: CpmSession

    /**
     * Both maps are keyed by query equality, so equal queries share one LiveData and one retry
     * trigger.
     */
    private val employees = hashMapOf<EmployeeQuery, LiveData<Resource<Employee>>>()
    private val retryTriggers = hashMapOf<EmployeeQuery, MutableLiveData<Unit>>()

    var isInitialized = false
        private set

    fun initialize(cpmSession: CpmSession) {
        ensureNotInitialized()
        isInitialized = true

        this.session = cpmSession
    }

    private fun ensureInitialized() {
        if (!isInitialized) throw IllegalStateException("ViewModel is not initialized")
    }

    private fun ensureNotInitialized() {
        if (isInitialized) throw IllegalStateException("ViewModel is already initialized")
    }

    /// Don't worry about leaks, live data subscriptions will be cleaned up on ViewModel.onCleared
    @Suppress("DEPRECATION")
    fun getEmployee(employeeQuery: EmployeeQuery): LiveData<Resource<Employee>> {
        val employee = employees[employeeQuery]
        if (employee != null) {
            return employee
        }

        val retryTrigger = retryTriggers.getOrPut(employeeQuery) {
            // Starting with a value, even null, makes switchMap load as soon as the result is
            // observed.
            MutableLiveData<Unit>().apply { value = null }
        }

        return Transformations.switchMap(retryTrigger) { this.session.employeeRepository.getEmployee(employeeQuery) }
            .also {
                employees[employeeQuery] = it
                it.observeForever(employeeResourceObserver)
            }
    }

    /// Keeps the employee live data active without a lifecycle owner
    private val employeeResourceObserver: Observer<Resource<Employee>> = Observer {}

    override fun onCleared() {
        if (isInitialized) {
            this.employees.values.forEach { it.removeObserver(employeeResourceObserver) }
        }

        super.onCleared()
    }

    fun retry(query: EmployeeQuery) {
        ensureInitialized()
        // Setting null again still counts as a new value, so switchMap asks the repository for
        // fresh LiveData. Queries that were never requested have no trigger and are ignored.
        retryTriggers[query]?.value = null
    }
}
