package com.calvelio.oneclick.employee.db.model

import com.calvelio.oneclick.employee.domain.model.EmployeesQuery

/**
 * True if the query has no search text, or if the personnel number, first name or last name
 * contains it, ignoring case.
 */
fun Employee.matchQuery(query: EmployeesQuery): Boolean = with(query) {
	// The search text is escaped, so its characters match literally; an empty search matches every
	// employee. The personnel number is matched as decimal text, so "12" matches 3120.
	if (search == null || Regex("(?i:.*${Regex.escape("$search")}.*)").matches("$personnelNumber")
		|| Regex("(?i:.*${Regex.escape("$search")}.*)").matches("$firstName")
		|| Regex("(?i:.*${Regex.escape("$search")}.*)").matches("$lastName")) {
		return true
	}
	return false
}
