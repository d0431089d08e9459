/*
 * Extension functions on SickNote. One decides from the status whether a note is read-only. The
 * other builds a short, locale-aware label for the sick period. The label shows start and end as
 * month and day, adds the year to the end date only when the years differ, and joins the two with
 * a dash. If there is only one date it is shown alone, and if there is none the result is null.
 */
package com.calvelio.oneclick.sicknote.domain.model

import android.content.Context
import android.text.format.DateFormat
import com.calvelio.oneclick.common.utils.DateUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Only Unknown and Created leave a note editable; any other status makes it read-only.
 */
fun SickNote.isReadOnly(): Boolean {
    return !(status == SickNoteStatus.Unknown || status == SickNoteStatus.Created)
}

fun SickNote.getDurationFormatted(context: Context): String? {
    var from: Date? = this.periodFrom
    val to = this.periodTo
    var fromDurationString: String? = null
    var toDurationString: String? = null

    val dateHoursInputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault())
    val bestPattern =
        DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMM dd")
    val dateFormat = SimpleDateFormat(bestPattern, Locale.getDefault())

    if (from != null) {
        val fromString = dateHoursInputFormat.format(from)
        // The start date is replaced by its re-parsed value and used for the comparison below
        from = try {
            dateHoursInputFormat.parse(fromString)
        } catch (ex: ParseException) {
            null
        }
        if (from != null) {
            fromDurationString = dateFormat.format(from)
        }
    }

    if (to != null) {
        val toString = dateHoursInputFormat.format(to)
        val toDate: Date? = try {
            dateHoursInputFormat.parse(toString)
        } catch (ex: ParseException) {
            null
        }

        // When start and end are the same instant, no end label is built, so a one-day period
        // shows only the start, for example "Mar 05".
        if (from != toDate) {
            val fromYear = if (from != null) DateUtils.getYear(from) else null
            val toYear = if (toDate != null) DateUtils.getYear(toDate) else null


            // The year is added only when both years are known and differ, giving for example "Dec
            // 28 - Jan 03, 24", where the start keeps its year-less format.
            toDurationString = if (toYear != null && fromYear != null && toYear != fromYear) {
                val bestPattern =
                    DateFormat.getBestDateTimePattern(
                        Locale.getDefault(),
                        "MMM dd, yy"
                    )
                val dateFormatYear = SimpleDateFormat(bestPattern, Locale.getDefault())

                if (toDate != null) {
                    dateFormatYear.format(toDate)
                } else {
                    null
                }
            } else {
                if (toDate != null) {
                    dateFormat.format(toDate)
                } else {
                    null
                }
            }
        }
    }

    // With both labels present they are joined by " - ". With only one, that one is returned. With
    // neither, the result is null.
    return if (toDurationString.isNullOrEmpty() && fromDurationString.isNullOrEmpty()) {
        null
    } else {
        if (toDurationString.isNullOrEmpty()) {
            fromDurationString
        } else {
            if (fromDurationString.isNullOrEmpty()) {
                toDurationString
            } else {
                "$fromDurationString - $toDurationString"
            }
        }
    }
}
