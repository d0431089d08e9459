/*
 * Builds an EmployeeRequest from the query's organization and employee ids.
 */
package com.calvelio.oneclick.employee.domain.model

import com.calvelio.oneclick.model.cpm.employee.EmployeeRequest

fun EmployeeQuery.toRequest() = EmployeeRequest(organizationId, employeeId)
