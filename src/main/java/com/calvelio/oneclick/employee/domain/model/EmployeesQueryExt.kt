/*
 * Turns an EmployeesQuery into paged network requests and into the query record kept in the
 * database. It also decides whether an employee edit can change the results of a query with a
 * search term.
 */
package com.calvelio.oneclick.employee.domain.model

import com.calvelio.oneclick.db.model.Query
import com.calvelio.oneclick.employee.db.model.Employee
import com.calvelio.oneclick.model.OrderByDirection
import com.calvelio.oneclick.model.cpm.employee.EmployeesRequest

fun EmployeesQuery.toRequest(page: Int, pageSize: Int) =
    toRequest().apply {
        top = pageSize
        // Pages count from 1 and page 0 is treated as 1, so page 3 with size 20 skips 40, while
        // pages 0 and 1 both skip 0.
        skip = (if (page == 0) 1 else page).dec() * pageSize
    }

/**
 * Always sorts ascending by the chosen field.
 */
fun EmployeesQuery.toRequest() =
    EmployeesRequest(organizationId).apply {
        search(this@toRequest.search)
        filter?.orderBy?.let {
            when (it) {
                EmployeesQuery.Filter.OrderBy.FirstName -> {
                    orderByFirstName(OrderByDirection.ASC)
                }
                EmployeesQuery.Filter.OrderBy.LastName -> {
                    orderByLastName(OrderByDirection.ASC)
                }
                EmployeesQuery.Filter.OrderBy.PersonnelNumber -> {
                    orderByPersonnelNumber(OrderByDirection.ASC)
                }
            }
        }
    }

fun EmployeesQuery.map() =
    Query(
        this.id,
        this.asJson,
        this.search)

/**
 * A query without a search term never reports a dependency. Otherwise it does when either name
 * changes, ignoring case, or the personnel number changes.
 */
fun EmployeesQuery.dependsOnChange(employeeOld: Employee, employeeNew: Employee) =
    search?.let {
        !employeeOld.firstName.equals(employeeNew.firstName, ignoreCase = true) ||
            !employeeOld.lastName.equals(employeeNew.lastName, ignoreCase = true) ||
            employeeOld.personnelNumber != employeeNew.personnelNumber
    } ?: false
