/*
 * Converts employee network responses into database Employee rows, and those rows into domain
 * Employee objects. The paged variant fills a PagingList and uses the page size to decide whether
 * more pages exist: a short page fixes the total count, while a full page sets the next page
 * number. Missing personnel numbers and versions become 0, and a missing insurance flag becomes
 * false.
 */
package com.calvelio.oneclick.employee.mapper

import com.calvelio.oneclick.common.architecture.android.network.kotlin.PagingList
import com.calvelio.oneclick.employee.db.model.Employee
import com.calvelio.oneclick.employee.domain.model.Employee as DomainEmployee
import com.calvelio.oneclick.model.cpm.employee.EmployeeResponse
import com.calvelio.oneclick.model.cpm.employee.EmployeesResponse

fun EmployeesResponse.map(): List<Employee> {
    val employees: ArrayList<Employee> = ArrayList()

    for (employeeResponse in this.employees) {
        employees.add(employeeResponse.map())
    }

    return employees
}

fun EmployeesResponse.map(page: Int, pageSize: Int): PagingList<Employee> {
    val employees = PagingList<Employee>()

    for (employeeResponse in this.employees) {
        employees.addItem(employeeResponse.map())
    }

    // Page 0 is treated as the first page
    val currentParsedPageNumber = if (page == 0) 1 else page
    // Counts every item up to the end of this page. For page 3, size 20 and 12 items this gives 2
    // * 20 + 12 = 52. Page 0 and page 1 give the same result.
    val alreadyHandledEmployeesCount = (currentParsedPageNumber - 1) * pageSize + employees.items.size
    // A full page is taken to mean more data may follow. So a last page of exactly pageSize items
    // leads to one more request, which returns fewer items and then sets allCount.
    if (employees.items.size < pageSize) {
        employees.allCount = alreadyHandledEmployeesCount
    } else {
        employees.nextPage = (currentParsedPageNumber + 1)
    }

    return employees
}

fun EmployeesResponse.mapAllPage(): PagingList<Employee> {
    val employees = PagingList<Employee>()

    for (employeeResponse in this.employees) {
        employees.addItem(employeeResponse.map())
    }

    employees.allCount = employees.items.size

    return employees
}

fun EmployeeResponse.map() = Employee(
    id = id,
    networkMemberId = networkMemberId,
    personnelNumber = personnelNumber ?: 0,
    firstName = firstName,
    lastName = lastName,
    displayName = displayName,
    privateHealthInsurance = privateHealthInsurance ?: false,
    version = version ?: 0
)

fun Employee.map(): DomainEmployee {
    return DomainEmployee(
        id = this.id,
        networkMemberId = this.networkMemberId,
        personnelNumber = this.personnelNumber,
        firstName = this.firstName,
        lastName = this.lastName,
        displayName = this.displayName,
        privateHealthInsurance = this.privateHealthInsurance,
        version = this.version
    )
}
