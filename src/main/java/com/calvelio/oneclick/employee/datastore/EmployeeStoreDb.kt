/*
 * Caches employees and per-query paging results in the local database and reads them back as
 * LiveData. Each write runs inside a database transaction, so employee rows and the page-result
 * row for a query change together. A newly stored employee triggers the argument-less
 * setEmployeesShouldFetch. A changed employee flags only the stored queries whose decoded JSON
 * filter reacts to the change. Reads join a query's stored page result with the employees it
 * lists, in that order, and carry its shouldFetch flag.
 */
package com.calvelio.oneclick.employee.datastore

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.calvelio.oneclick.common.architecture.android.data.AbsentLiveData
import com.calvelio.oneclick.common.architecture.android.network.kotlin.Entity
import com.calvelio.oneclick.common.architecture.android.network.kotlin.PagingList
import com.calvelio.oneclick.db.OneClickDb
import com.calvelio.oneclick.db.model.Query
import com.calvelio.oneclick.employee.db.EmployeeDao
import com.calvelio.oneclick.employee.db.model.Employee
import com.calvelio.oneclick.employee.db.model.EmployeesQueryPagingResult
import com.calvelio.oneclick.employee.domain.model.EmployeesQuery
import com.calvelio.oneclick.employee.domain.model.dependsOnChange

class EmployeeStoreDb(private val db: OneClickDb) {

    /**
     * Inserts without first looking up an existing row, then calls the argument-less
     * setEmployeesShouldFetch in the same transaction.
     */
    fun insertNew(item: Employee) {
        db.runInTransaction {
            employeeDao.insert(item)
            employeeDao.setEmployeesShouldFetch()
        }
    }

    /**
     * Reads the current row inside the same transaction as the write, so the comparison in
     * insertEmployee and the resulting update or insert commit together.
     */
    fun insert(item: Employee) {
        db.runInTransaction {
            insertEmployee(item, employeeDao.getEmployee(item.id))
        }
    }

    private val employeeDao: EmployeeDao = db.employee()

    // Marks every stored query whose result may be affected by the change as needing a refetch.
    private fun setShouldFetchOnEmployeeChangesWithoutTransaction(
        employee: Employee,
        currentEmployee: Employee
    ) {
        // Ids are collected first so that matching queries are flagged with one DAO call, and no
        // call is made when none match.
        val affectedQueryIds = mutableListOf<String>()
        employeeDao.getEmployeesQueryResults()?.forEach {
            val query = EmployeesQuery.fromJson(it.query.queryJson)
            val dependsOnEmployee =
                query.dependsOnChange(currentEmployee, employee)
            if (dependsOnEmployee)
                affectedQueryIds.add(query.id)
        }
        if (affectedQueryIds.isNotEmpty())
            employeeDao.setEmployeesShouldFetch(affectedQueryIds)
    }

    private fun insertEmployee(
        employee: Employee,
        currentEmployee: Employee?
    ) {
        // There are three cases. An equal existing row writes nothing. A different existing row is
        // updated and only dependent queries are flagged. A missing row is inserted and
        // setEmployeesShouldFetch is called with no arguments.
        if (currentEmployee != null) {
            if (employee != currentEmployee) {
                employeeDao.update(employee)
                setShouldFetchOnEmployeeChangesWithoutTransaction(employee, currentEmployee)
            }
        } else {
            employeeDao.insert(employee)
            employeeDao.setEmployeesShouldFetch()
        }
    }

    fun getEmployee(memberId: String): LiveData<Employee> {
        return employeeDao.findByMemberId(memberId)
    }

    fun insertEmployeesPaged(
        query: Query,
        employees: Collection<Employee>,
        pagingResult: EmployeesQueryPagingResult
    ) {
        // Rebuilds the paging result keyed by the given query, keeping its ids, next page and
        // total and passing false as the last argument.
        val pageResult = EmployeesQueryPagingResult(
            query,
            pagingResult.resultIds,
            pagingResult.next,
            pagingResult.totalCount,
            false
        )
        db.runInTransaction {
            insertEmployeesPagedWithoutTransaction(
                pageResult,
                employees
            )
        }
    }

    fun insertEmployeesPaged(query: Query, item: PagingList<Employee>) {
        // Result ids come from the items' itemId in list order, which is the order that
        // getEmployeesPaged later loads them in through loadOrdered.
        val pageResult = EmployeesQueryPagingResult(
            query, item.items.map { it.itemId },
            item.nextPage, item.allCount, false
        )
        db.runInTransaction {
            insertEmployeesPagedWithoutTransaction(pageResult, item.items)
        }
    }

    fun replaceEmployeesPaged(query: Query, item: PagingList<Employee>) {
        val pageResult = EmployeesQueryPagingResult(
            query,
            item.items.map { it.itemId },
            item.nextPage,
            item.allCount,
            false
        )
        db.runInTransaction {
            // The old page result for this query is deleted before the new one is stored, so the
            // query holds only this page's ids rather than adding to earlier ones.
            employeeDao.deleteQueryPagingResult(query.queryId)
            insertEmployeesPagedWithoutTransaction(
                pageResult,
                item.items
            )
        }
    }

    fun getEmployeesPagingResult(queryId: String): LiveData<EmployeesQueryPagingResult> {
        return employeeDao.queryEmployeesPaged(queryId)
    }

    fun getEmployeesPaged(queryId: String): LiveData<Entity<List<Employee>>> {
        // The employee load is redone each time the query's page-result row changes. A null row
        // yields AbsentLiveData. Otherwise the employees for resultIds are wrapped in an Entity
        // together with that row's shouldFetch.
        return Transformations.switchMap(employeeDao.queryEmployeesPaged(queryId)) {
            if (it == null)
                AbsentLiveData.create()
            else {
                Transformations.map(employeeDao.loadOrdered(it.resultIds)) { entities ->
                    Entity(
                        entities,
                        it.shouldFetch
                    )
                }
            }
        }
    }

    private fun insertEmployeesPagedWithoutTransaction(
        queryPagingResult: EmployeesQueryPagingResult,
        employees: Collection<Employee>
    ) {
        // Employees are written before the page result that references their ids. The caller must
        // hold the transaction.
        employeeDao.insert(employees.toList())
        employeeDao.insertPageResult(queryPagingResult)
    }

    private fun insertEmployeeWithoutTransaction(employee: Employee) {
        employeeDao.insert(employee)
    }

    fun existsEmployee(memberId: String): Boolean {
        return employeeDao.getEmployeeByMemberId(memberId) != null
    }
}
