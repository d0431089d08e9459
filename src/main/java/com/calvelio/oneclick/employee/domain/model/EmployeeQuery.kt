/*
 * Identifies one employee within an organization for a single lookup.
 */
package com.calvelio.oneclick.employee.domain.model

data class EmployeeQuery(
    val organizationId: String,
    val employeeId: String)
