/*
 * Turns a documents date filter into an inclusive date range. A custom filter keeps its own start
 * and stretches its end to the last second of that day. Year, month and week filters reach back
 * one such period from today and end at the end of today, and any other mode yields null.
 */
package com.calvelio.oneclick.document.kotlin.model

import com.calvelio.oneclick.common.utils.DateUtils
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

data class PeriodDate(val from: Date, val to: Date) {
    companion object {
        @JvmStatic
        @JvmName("create")
        operator fun invoke(dateFilter: DocumentsQuery.DateFilter): PeriodDate? =
            when {
                // Custom mode needs both dates, and a missing one throws through !!.
                dateFilter.filterMode == DocumentsQuery.DateFilter.Mode.Custom ->
                    PeriodDate(dateFilter.dateFrom!!, getWithLastTimeOfDay(dateFilter.dateTo!!))
                else -> {
                    when (dateFilter.filterMode) {
                        DocumentsQuery.DateFilter.Mode.Year -> Calendar.YEAR
                        DocumentsQuery.DateFilter.Mode.Month -> Calendar.MONTH
                        DocumentsQuery.DateFilter.Mode.Week -> Calendar.WEEK_OF_MONTH
                        else -> null
                    }?.let { cal ->
                        val currentDate = DateUtils.getNowDateOnly()
                        // Example: today is Mar 15 in Month mode, so the range runs from Feb 15
                        // 00:00:00 to Mar 15 23:59:59, and Week mode goes back seven days.
                        val calendar = GregorianCalendar.getInstance()
                        // Go back one period from now; the start is the date only, without time
                        calendar.add(cal, -1)
                        PeriodDate(
                            GregorianCalendar(
                                calendar[Calendar.YEAR],
                                calendar[Calendar.MONTH],
                                calendar[Calendar.DAY_OF_MONTH]
                            ).time,
                            getWithLastTimeOfDay(currentDate)
                        )
                    }
                }
            }

        /**
         * Keeps the date's day and sets the time to 23:59:59, so the range takes in the whole of
         * its last day.
         */
        private fun getWithLastTimeOfDay(date: Date): Date {
            val to = GregorianCalendar.getInstance()
            to.time = date
            return GregorianCalendar(
                to[Calendar.YEAR],
                to[Calendar.MONTH],
                to[Calendar.DAY_OF_MONTH],
                23,
                59,
                59
            ).time
        }
    }
}
