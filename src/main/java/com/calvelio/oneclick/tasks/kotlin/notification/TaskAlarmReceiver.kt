package com.calvelio.oneclick.tasks.kotlin.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receives the task alarm (action com.calvelio.oneclick.taxadvisor.push.TASK_NOTIFICATION) and hands
 * its extras to TaskNotificationService, which posts the notification and sets the next alarm.
 */
class TaskAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) return
        val serviceIntent = Intent(context, TaskNotificationService::class.java)
        TaskNotificationService.copyIntentExtras(serviceIntent, intent)
        context.startService(serviceIntent)
    }
}
