/*
 * Abstract data-access class for employees and their paged query results. The only method with a
 * body is loadOrdered: it maps the LiveData from the protected loadEmployeesById and re-sorts each
 * emitted list into the caller's id order. Every other operation, including the inserts, lookups
 * and shouldFetch flags, is left to a subclass.
 */
package com.calvelio.oneclick.employee.db

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.calvelio.oneclick.employee.db.model.Employee
import com.calvelio.oneclick.employee.db.model.EmployeesQueryPagingResult

abstract class EmployeeDao {
	abstract fun insertPageResult(employeesQueryResult: EmployeesQueryPagingResult)

	/**
	 * Loads the employees with the given ids, sorted in the order of [employeeIds].
	 */
	fun loadOrdered(employeeIds: List<String>): LiveData<List<Employee>> {
		// Maps each id to its index, so ["b","a"] gives b→0 and a→1; if an id repeats, its last
		// index wins.
		val order = HashMap<String, Int>()
		employeeIds.withIndex().forEach {
			order[it.value] = it.index
		}
		// The sort runs inside map, so it is reapplied on a mutable copy each time the source
		// emits.
		return Transformations.map(loadEmployeesById(employeeIds)) {
			it.toMutableList().also {
				it.sortWith(Comparator { d1, d2 ->
					val pos1 = order[d1.itemId] ?: 0
					val pos2 = order[d2.itemId] ?: 0
					pos1 - pos2
				})
			}
		}
	}

	abstract fun insert(employee: Employee)

	abstract fun insert(employees: List<Employee>)

	abstract fun update(employee: Employee)

	abstract fun queryEmployeesPaged(queryId: String): LiveData<EmployeesQueryPagingResult>

	abstract fun getEmployeesQueryResults(): List<EmployeesQueryPagingResult>

	protected abstract fun loadEmployeesById(employeeIds: List<String>): LiveData<List<Employee>>

	abstract fun findById(id: String): LiveData<Employee>

	abstract fun findByMemberId(memberId: String): LiveData<Employee>

	abstract fun getEmployeeByMemberId(memberId: String): Employee

	abstract fun getEmployee(id: String): Employee

	abstract fun setEmployeesShouldFetch()

	abstract fun setEmployeesShouldFetch(queryIds: List<String>)

	abstract fun setEmployeesShouldFetch(shouldFetch: Boolean)

	abstract fun deleteQueryPagingResult(queryId: String)

	abstract fun deleteEmployeeById(id: String)
}
