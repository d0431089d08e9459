/*
 * Restores task alarms through TaskAlarmManager.restoreAlarm whenever a broadcast arrives with
 * both a context and an intent.
 */
package com.calvelio.oneclick.common.kotlin

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.calvelio.oneclick.tasks.kotlin.notification.TaskAlarmManager

/**
 * To restore alarms on device reboot.
 * */
@Suppress("unused")
class RebootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // The intent's action is never checked; only nullness decides whether alarms are restored.
        if (context == null || intent == null) return
        TaskAlarmManager.restoreAlarm(context)
    }
}
