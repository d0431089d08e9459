/*
 * Pairs a task item with the time its alarm fires, and supplies comparators that order such pairs
 * by that time.
 */
package com.calvelio.oneclick.tasks.kotlin.notification

import com.calvelio.oneclick.tasks.model.TaskItem

internal data class AlarmTaskItem(val alarmTime: Long, val taskItem: TaskItem) {

    companion object {
        fun comparatorAsc(): Comparator<AlarmTaskItem> = Comparator { alarmTaskItem1, alarmTaskItem2 ->
            when {
                alarmTaskItem1.alarmTime < alarmTaskItem2.alarmTime -> -1
                alarmTaskItem1.alarmTime == alarmTaskItem2.alarmTime -> 0
                else -> 1
            }
        }
        /**
         * The operands are swapped, so with times 5 and 9 this returns 1 and the 9 entry sorts
         * first: latest first.
         */
        fun comparatorDesc(): Comparator<AlarmTaskItem> = Comparator { alarmTaskItem1, alarmTaskItem2 ->
            when {
                alarmTaskItem2.alarmTime < alarmTaskItem1.alarmTime -> -1
                alarmTaskItem2.alarmTime == alarmTaskItem1.alarmTime -> 0
                else -> 1
            }
        }
    }
}
