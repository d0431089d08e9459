package com.calvelio.oneclick.sicknote.db.model

import com.calvelio.oneclick.sicknote.domain.model.SickNotesQuery

fun SickNote.matchQuery(query: SickNotesQuery): Boolean {
    // The search term is read but does not narrow the result
    query.search

    query.filter.employeeIds?.let { employeeIds ->
        val employeeIds = employeeIds.map { it.lowercase() }
        // A null or empty id list keeps every note; otherwise ids match case-insensitively, and
        // notes without employeeId are dropped.
        if (employeeIds.isNotEmpty() && this.employeeId?.lowercase() !in employeeIds) return false
    }

    return true
}
