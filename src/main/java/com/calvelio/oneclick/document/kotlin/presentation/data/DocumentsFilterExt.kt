/*
 * Converts document filters in both directions between the presentation DocumentsFilter and the
 * query model DocumentsQuery.Filter. Each public map hands the ordering and both date filters to
 * private map overloads, which Kotlin picks by receiver type. Ordering values map one to one by
 * name, and because each when is an exhaustive expression, adding a constant on either side fails
 * to compile until both mappings handle it. On the query side, mode None becomes a null date
 * filter, and null becomes None on the way back.
 */
package com.calvelio.oneclick.document.kotlin.presentation.data

import com.calvelio.oneclick.document.kotlin.model.DocumentsQuery

/**
 * An empty presentation filter returns the query default at once, so none of its fields are read.
 */
fun DocumentsFilter.map(): DocumentsQuery.Filter {
    if (this.isEmpty) {
        return DocumentsQuery.Filter.createDefault()
    }

    return DocumentsQuery.Filter(
        createdByOrganizationName,
        workflowStepId,
        createdDateFilter.map(),
        periodDateFilter.map(),
        orderBy.map()
    )
}

/**
 * Only the mode is compared, so a filter counts as default whatever its dates hold.
 */
fun DateFilter.isDefaultCreated(): Boolean = this.filterMode == DateFilter.defaultModeCreated
fun DateFilter.isDefaultPeriod(): Boolean = this.filterMode == DateFilter.defaultModePeriod

/**
 * A missing query filter yields the empty presentation filter, and a present one is copied field
 * by field without any check against the default.
 */
fun DocumentsQuery.Filter?.map(): DocumentsFilter {
    if (this == null) {
        return DocumentsFilter.empty()
    }

    return DocumentsFilter(
        createdByOrganizationName,
        workflowStepId,
        createdDateFilter.map(),
        periodDateFilter.map(),
        orderBy.map()
    )
}

private fun DocumentsFilter.OrderBy.map(): DocumentsQuery.Filter.OrderBy =
    when (this) {
        DocumentsFilter.OrderBy.Name -> DocumentsQuery.Filter.OrderBy.Name
        DocumentsFilter.OrderBy.Author -> DocumentsQuery.Filter.OrderBy.Author
        DocumentsFilter.OrderBy.Area -> DocumentsQuery.Filter.OrderBy.Area
        DocumentsFilter.OrderBy.CreatedOn -> DocumentsQuery.Filter.OrderBy.CreatedOn
        DocumentsFilter.OrderBy.CreatedBy -> DocumentsQuery.Filter.OrderBy.CreatedBy
        DocumentsFilter.OrderBy.PeriodFrom -> DocumentsQuery.Filter.OrderBy.PeriodFrom
        DocumentsFilter.OrderBy.PeriodTo -> DocumentsQuery.Filter.OrderBy.PeriodTo
    }

private fun DocumentsQuery.Filter.OrderBy.map(): DocumentsFilter.OrderBy =
    when (this) {
        DocumentsQuery.Filter.OrderBy.Name -> DocumentsFilter.OrderBy.Name
        DocumentsQuery.Filter.OrderBy.Author -> DocumentsFilter.OrderBy.Author
        DocumentsQuery.Filter.OrderBy.Area -> DocumentsFilter.OrderBy.Area
        DocumentsQuery.Filter.OrderBy.CreatedOn -> DocumentsFilter.OrderBy.CreatedOn
        DocumentsQuery.Filter.OrderBy.CreatedBy -> DocumentsFilter.OrderBy.CreatedBy
        DocumentsQuery.Filter.OrderBy.PeriodFrom -> DocumentsFilter.OrderBy.PeriodFrom
        DocumentsQuery.Filter.OrderBy.PeriodTo -> DocumentsFilter.OrderBy.PeriodTo
    }

/**
 * Only Custom keeps dateFrom and dateTo. For example, a Year filter that carries dates comes back
 * from the reverse mapping with both dates null.
 */
private fun DateFilter.map(): DocumentsQuery.DateFilter? =
    when (this.filterMode) {
        DateFilter.Mode.None -> null
        DateFilter.Mode.Year -> DocumentsQuery.DateFilter(DocumentsQuery.DateFilter.Mode.Year, null, null)
        DateFilter.Mode.Month -> DocumentsQuery.DateFilter(DocumentsQuery.DateFilter.Mode.Month, null, null)
        DateFilter.Mode.Week -> DocumentsQuery.DateFilter(DocumentsQuery.DateFilter.Mode.Week, null, null)
        DateFilter.Mode.Custom -> DocumentsQuery.DateFilter(DocumentsQuery.DateFilter.Mode.Custom, this.dateFrom, this.dateTo)
    }

/**
 * The inner when needs no None branch because the null receiver already expresses an absent
 * filter.
 */
private fun DocumentsQuery.DateFilter?.map(): DateFilter =
    when (this) {
        null -> DateFilter(DateFilter.Mode.None, null, null)
        else -> when (this.filterMode) {
            DocumentsQuery.DateFilter.Mode.Year -> DateFilter(DateFilter.Mode.Year, null, null)
            DocumentsQuery.DateFilter.Mode.Month -> DateFilter(DateFilter.Mode.Month, null, null)
            DocumentsQuery.DateFilter.Mode.Week -> DateFilter(DateFilter.Mode.Week, null, null)
            DocumentsQuery.DateFilter.Mode.Custom -> DateFilter(DateFilter.Mode.Custom, this.dateFrom, this.dateTo)
        }
    }
