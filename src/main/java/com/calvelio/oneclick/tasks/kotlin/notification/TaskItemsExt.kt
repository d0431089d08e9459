/*
 * Turns task lists into reminder timestamps and packs them to and from a parcel byte array for
 * intent extras. A null list or null bytes passes through as null.
 */
package com.calvelio.oneclick.tasks.kotlin.notification

import com.calvelio.oneclick.common.utils.DateUtils
import com.calvelio.oneclick.common.utils.ParcelUtils
import com.calvelio.oneclick.tasks.model.TaskItem
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

/**
 * Each task due at or after the start of today gets dueDate plus alertHours. For example, due
 * 00:00 with 9 hours gives 09:00. Earlier tasks, or alertHours 0, produce no entries.
 */
internal fun List<TaskItem>.getTodoAlarmItems(now: Date, alertHours: Int): List<AlarmTaskItem> {
    val dateOnly = DateUtils.getDateOnly(now)
    val cal: Calendar = GregorianCalendar()
    val list = mutableListOf<AlarmTaskItem>()
    filter { !it.dueDate.before(dateOnly) }
        .run {
            if (alertHours != 0) {
                forEach {
                    cal.time = it.dueDate
                    cal.add(Calendar.HOUR_OF_DAY, alertHours)
                    list.add(AlarmTaskItem(cal.time.time, it))
                }
            }
        }
    return list
}

/**
 * Keeps tasks due before the start of today's date.
 */
internal fun List<TaskItem>.getOverdueItems(now: Date): List<TaskItem> {
    val dateOnly = DateUtils.getDateOnly(now)
    return filter { it.dueDate.before(dateOnly) }
}

internal fun List<TaskItem>?.toByteArray(): ByteArray? {
    return if (this != null) {
        // toTaskItems reverses this through the same ParcelableTaskItems type.
        ParcelUtils.marshall(ParcelableTaskItems(this))
    } else null
}

internal fun ByteArray?.toTaskItems(): List<TaskItem>? {
    return this?.let {
        val parcel: ParcelableTaskItems = ParcelUtils.unmarshall(it, ParcelableTaskItems.CREATOR)
        parcel.items
    }
}
