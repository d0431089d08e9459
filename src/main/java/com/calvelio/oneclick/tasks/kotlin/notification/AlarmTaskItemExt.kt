/*
 * Groups alarm items by alarm time into a map whose keys iterate in ascending time order.
 */
package com.calvelio.oneclick.tasks.kotlin.notification

internal fun List<AlarmTaskItem>.groupSorted(): Map<Long, List<AlarmTaskItem>> {
    return groupBy { it.alarmTime }.toSortedMap()
}
