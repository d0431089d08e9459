package com.calvelio.oneclick.document.kotlin.model

import com.calvelio.oneclick.db.model.Query
import com.calvelio.oneclick.model.OrderByDirection
import com.calvelio.oneclick.model.document.DocumentsRequest

/**
 * Page is 1-based, and page 0 is treated as page 1. With page 3 and pageSize 20, skip is 40.
 */
fun DocumentsQuery.toRequest(page: Int, pageSize: Int): DocumentsRequest {
    val request = toRequest()
    request.top(pageSize)
    request.skip(((if (page == 0) 1 else page) - 1) * pageSize)
    return request
}

fun DocumentsQuery.toRequest(): DocumentsRequest {
    val request = DocumentsRequest(organizationId)
        .applicationId(applicationId)
        .folderId(folderId)
        .search(search)
        .workflowStepId(filter.workflowStepId)
    if (filter.createdByOrganizationName.isNotEmpty()) {
        request.createdByOrganizationName(filter.createdByOrganizationName.toList())
    }
    filter.createdDateFilter?.let { request.setCreateFilterDate(it) }
    filter.periodDateFilter?.let { request.setPeriodFilterDate(it) }
    when (filter.orderBy) {
        DocumentsQuery.Filter.OrderBy.Name -> request.orderByName(OrderByDirection.ASC)
        DocumentsQuery.Filter.OrderBy.Author -> request.orderByAuthor(OrderByDirection.ASC)
        DocumentsQuery.Filter.OrderBy.Area -> request.orderByArea(OrderByDirection.ASC)
        DocumentsQuery.Filter.OrderBy.CreatedOn -> request.orderByCreated(OrderByDirection.DESC)
        DocumentsQuery.Filter.OrderBy.CreatedBy -> request.orderByCreatedBy(OrderByDirection.ASC)
        DocumentsQuery.Filter.OrderBy.PeriodFrom -> request.orderByPeriodFrom(OrderByDirection.DESC)
        DocumentsQuery.Filter.OrderBy.PeriodTo -> request.orderByPeriodTo(OrderByDirection.DESC)
    }
    return request
}

fun DocumentsQuery.map(): Query {
    // The id ignores search case, but asJson keeps the exact text.
    return Query(queryId = this.id, queryJson = this.asJson, search = this.search)
}

private fun DocumentsRequest.setCreateFilterDate(dateFilter: DocumentsQuery.DateFilter) {
    val dates = PeriodDate(dateFilter)
    dates?.let {
        fromCreated(dates.from)
            .toCreated(dates.to)
    }
}

private fun DocumentsRequest.setPeriodFilterDate(dateFilter: DocumentsQuery.DateFilter) {
    val dates = PeriodDate(dateFilter)
    dates?.let {
        fromPeriod(dates.from)
            .toPeriod(dates.to)
    }
}
