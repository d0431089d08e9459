/*
 * Kotlin extension functions that adapt a SickNotesQuery into a paged network request and a
 * database Query record. They also decide whether an edit to a sick note can change the results of
 * a query.
 */
package com.calvelio.oneclick.sicknote.domain.model

import com.calvelio.oneclick.db.model.Query
import com.calvelio.oneclick.model.cpm.sicknote.SickNotesRequest
import com.calvelio.oneclick.sicknote.db.model.SickNote

fun SickNotesQuery.toRequest(page: Int, pageSize: Int): SickNotesRequest {
    val request = toRequest()
    request.top = pageSize
    // Pages count from 1, and page 0 is treated as 1. Page 3 with pageSize 20 skips 40, and page 0
    // or 1 skips 0.
    request.skip = ((if (page == 0) 1 else page) - 1) * pageSize
    return request
}

fun SickNotesQuery.toRequest(): SickNotesRequest {
    return SickNotesRequest(organizationId)
}

fun SickNotesQuery.map(): Query {
    return Query(queryId = this.id, queryJson = this.asJson, search = this.search)
}

/**
 * Only queries with a search react, and only to an infoText change. A change in letter case alone
 * returns false, matching the case-insensitive id.
 */
fun SickNotesQuery.dependsOnChange(sickNoteOld: SickNote, sickNoteNew: SickNote): Boolean {
    if (this.search == null) return false
    return !sickNoteOld.infoText.equals(sickNoteNew.infoText, ignoreCase = true)
}

private fun SickNotesRequest.setCreateFilterDate(dateFilter: SickNotesQuery.DateFilter) {
    val dates = PeriodDate.create(dateFilter)
    dates?.let {
        fromCreated(dates.from)
            .toCreated(dates.to)
    }
}

private fun SickNotesRequest.setPeriodFilterDate(dateFilter: SickNotesQuery.DateFilter) {
    val dates = PeriodDate.create(dateFilter)
    dates?.let {
        fromPeriod(dates.from)
            .toPeriod(dates.to)
    }
}
