/*
 * An IntentService that builds a TaskAlarmManager for each delivered intent and hands the intent
 * to it for scheduling and notification. Its companion helpers forward to TaskAlarmManager, so the
 * service and alarm intents use the same extra keys.
 */
package com.calvelio.oneclick.tasks.kotlin.notification

import android.app.IntentService
import android.content.Context
import android.content.Intent
import com.calvelio.oneclick.common.OneClickApplication
import kotlin.jvm.JvmStatic

internal class TaskNotificationService : IntentService(TAG) {

    override fun onHandleIntent(intent: Intent?) {
        val authenticationManager = OneClickApplication.injection().authenticationManager
        // A new manager is created for each intent, so no state is carried between runs.
        val manager = TaskAlarmManager(this, authenticationManager)
        // A null intent is ignored.
        intent?.run {
            manager.handleAlarmIntent(this)
        }
    }

    companion object {
        private const val TAG: String = "TaskNotificationService"

        @JvmStatic
        fun createIntent(context: Context, userId: String, clientId: String, taskItems: ByteArray?, fromRemote: Boolean): Intent {
            val intent = Intent(context, TaskNotificationService::class.java)
            setIntentExtras(intent, userId, clientId, taskItems, fromRemote)
            return intent
        }

        fun setIntentExtras(intent: Intent, userId: String, clientId: String, taskItems: ByteArray?, fromRemote: Boolean) {
            TaskAlarmManager.setIntentExtras(intent, userId, clientId, taskItems, fromRemote)
        }

        /**
         * Throws when the source lacks a user id or client id.
         */
        fun copyIntentExtras(intentDest: Intent, intentSrc: Intent) {
            TaskAlarmManager.copyIntentExtras(intentDest, intentSrc)
        }
    }
}
