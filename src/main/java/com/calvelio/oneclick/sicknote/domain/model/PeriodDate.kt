/*
 * Builds an inclusive time range from a sick-note date filter. Custom mode uses the filter's own
 * bounds. Year, Month and Week count back one unit from the current moment to that day's midnight
 * and end at 23:59:59 today. Any other mode yields null. All dates use the default time zone.
 */
package com.calvelio.oneclick.sicknote.domain.model

import com.calvelio.oneclick.common.utils.DateUtils

import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

internal data class PeriodDate(val from: Date, val to: Date) {
    companion object {
        @JvmStatic
        fun create(dateFilter: SickNotesQuery.DateFilter): PeriodDate? {
            // Custom mode requires both dateFrom and dateTo, and the !! throws if either is
            // missing. Only the end moves to 23:59:59; the start is kept exactly as given.
            if (dateFilter.filterMode == SickNotesQuery.DateFilter.Mode.Custom) {
                val fromDate = dateFilter.dateFrom!!
                val toDate = dateFilter.dateTo!!

                return PeriodDate(fromDate, getWithLastTimeOfDay(toDate))
            }

            val calendarField = when (dateFilter.filterMode) {
                SickNotesQuery.DateFilter.Mode.Year -> Calendar.YEAR
                SickNotesQuery.DateFilter.Mode.Month -> Calendar.MONTH
                // Adding -1 to WEEK_OF_MONTH moves the calendar back seven days.
                SickNotesQuery.DateFilter.Mode.Week -> Calendar.WEEK_OF_MONTH
                else -> null
            }

            if (calendarField == null) {
                return null
            }

            val to = DateUtils.getNowDateOnly()

            val fromCalendar = GregorianCalendar.getInstance();
            // For example, Month on 31 March lands on 28 or 29 February, because Calendar.add
            // clamps the day.
            fromCalendar.add(calendarField, -1)

            val year = fromCalendar.get(Calendar.YEAR)
            val month = fromCalendar.get(Calendar.MONTH)
            val day = fromCalendar.get(Calendar.DAY_OF_MONTH)
            // Rebuilding from year, month and day drops the time of day, so the start is midnight.
            val from = GregorianCalendar(year, month, day).time

            return PeriodDate(from, getWithLastTimeOfDay(to))
        }

        // Returns the same calendar day at 23:59:59.
        private fun getWithLastTimeOfDay(date: Date): Date {
            val calendar = GregorianCalendar.getInstance()
            calendar.time = date

            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH)
            val day = calendar.get(Calendar.DAY_OF_MONTH)

            val hour = 23
            val minute = 59
            val second = 59

            // This constructor leaves milliseconds at zero, so the result is 23:59:59.000.
            return GregorianCalendar(year, month, day, hour, minute, second).time
        }
    }
}
