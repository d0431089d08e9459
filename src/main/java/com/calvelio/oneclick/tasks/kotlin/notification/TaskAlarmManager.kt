/*
 * Keeps one exact alarm for the next task reminder, and when that alarm fires it posts a single
 * notification counting tasks already due today. handleAlarmIntent reads a user id, client id,
 * serialized task items and a from-remote flag from an Intent. It cancels the pending alarm and
 * its saved file, then checks the tasks feature, the alert-hours preference and the signed-in
 * user. It turns the tasks into reminder times with getTodoAlarmItems and arms the alarm for the
 * first future time, storing the same data in a file so restoreAlarm can arm it again. All alarms
 * share one PendingIntent identity, so setting or cancelling one replaces the previous.
 */
package com.calvelio.oneclick.tasks.kotlin.notification

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.AlarmManagerCompat
import com.calvelio.oneclick.R
import com.calvelio.oneclick.auth.common.AuthenticationManager
import com.calvelio.oneclick.auth.common.User
import com.calvelio.oneclick.common.OneClickApplication
import com.calvelio.oneclick.common.architecture.android.data.Status
import com.calvelio.oneclick.common.preference.PreferenceWrapper
import com.calvelio.oneclick.common.push.message.model.PushMessage
import com.calvelio.oneclick.common.push.message.model.PushMessageData
import com.calvelio.oneclick.common.push.message.model.PushMessageFactory
import com.calvelio.oneclick.common.push.message.model.TaskPushMessageData
import com.calvelio.oneclick.common.utils.DateUtils
import com.calvelio.oneclick.feature.presentation.FeatureConfiguration
import com.calvelio.oneclick.feature.presentation.model.FeatureType
import com.calvelio.oneclick.push.OneClickPushMessageManager
import com.calvelio.oneclick.tasks.model.TaskItem
import java.util.Date
import timber.log.Timber

internal class TaskAlarmManager(
    context: Context,
    private val authManager: AuthenticationManager<*>
) {

    private val applicationContext: Context = context.applicationContext
    private val pushMessageManager: OneClickPushMessageManager = OneClickApplication.injection().pushMessageManager
    private val alarmManager = applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    /**
     * Read only for the alert-hours setting.
     */
    private val preferences = PreferenceWrapper.create(context, "com.calvelio.oneclick.taxadvisor", Context.MODE_PRIVATE)

    /**
     * A missing extra becomes null. Missing task bytes give a null list, which later falls back to
     * the task repository.
     */
    fun handleAlarmIntent(intent: Intent) {
        updateAndExecuteAlarm(
            intent.getStringExtra(EXTRA_STRING_USER_ID),
            intent.getStringExtra(EXTRA_STRING_CLIENT_ID),
            intent.getByteArrayExtra(EXTRA_BYTE_ARRAY_TASK_ITEMS).toTaskItems(),
            intent.getBooleanExtra(EXTRA_BOOL_FROM_REMOTE, false)
        )
    }

    private fun updateAndExecuteAlarm(userId: String?, clientId: String?, taskItems: List<TaskItem>?, fromRemote: Boolean) {
        // Cancelling first means every call, including the early returns below, removes the old
        // alarm and its file; a new one is set only if all checks pass.
        cancelAlarmManager()

        if (!FeatureConfiguration.features.contains(FeatureType.TASKS)) {
            return
        }

        // One captured instant is used for both the due-today check and the future-alarm check, so
        // the two agree.
        val now = DateUtils.getNow()
        val alertHours = getAlertHours()
        // An alert-hours value of 0 turns reminders off. getTodoAlarmItems would also return
        // nothing for 0.
        if (userId == null || clientId == null || alertHours == 0) {
            return
        }

        // Rescheduling happens only when the auth manager returns a successful user whose id
        // matches the intent's user. Otherwise the alarm stays cancelled.
        getAuthUser()?.run {
            if (this.userId == userId) {
                // When the intent carried no items, the not-done tasks are taken from the current
                // session. A missing session or repository gives null, and nothing is scheduled.
                val items = taskItems ?: OneClickApplication.injection().cpmSessionManager.session?.taskRepository?.getMyNotDoneTasks(false)
                if (!items.isNullOrEmpty()) {
                    updateAndExecuteAlarm(fromRemote, now, userId, clientId, alertHours, items)
                }
            }
        }
    }

    private fun updateAndExecuteAlarm(fromRemote: Boolean, now: Date, userId: String, clientId: String, alertHours: Int, itemTasks: List<TaskItem>?) {
        itemTasks?.run {
            val alarmItems = this.getTodoAlarmItems(now, alertHours)
            handleAlarmManagerItems(alarmManager, alarmItems.groupSorted(), now, userId, clientId, itemTasks, fromRemote)
        }
    }

    /**
     * The preference is stored as a string. A missing or non-numeric value such as "abc" gives 9,
     * and "12" gives 12.
     */
    private fun getAlertHours() = preferences.getString("pref_key_alert_hours_todo_task", "9")?.toIntOrNull() ?: 9

    // Items already due today are counted for one notification; the first future time gets the alarm.
    private fun handleAlarmManagerItems(
        alarmManager: AlarmManager,
        alarmItemsMap: Map<Long, List<AlarmTaskItem>>,
        now: Date,
        userId: String,
        clientId: String,
        itemTasks: List<TaskItem>,
        fromRemote: Boolean
    ) {
        val todayMillis = DateUtils.getDateOnly(now)
        var numberOfOTodo = 0
        var firstItem: TaskItem? = null
        var setAlarmManager = true

        // Worked example: now is 10:00 and alertHours is 9. A task due at today's midnight maps to
        // 09:00 today, which is at or before now, so it is counted. A task due tomorrow maps to
        // 09:00 tomorrow and gets the alarm.
        alarmItemsMap.forEach { (timestamp, items) ->
            val dateOnly = DateUtils.getDateOnly(timestamp)
            if (items.isNotEmpty()) {
                // Only timestamps on today's date that have already passed are counted. A later
                // time today falls through to the alarm branch.
                if (dateOnly.compareTo(todayMillis) == 0 && now.time >= timestamp) {
                    numberOfOTodo += items.size
                    if (firstItem == null) {
                        firstItem = items[0].taskItem
                    }
                } else {
                    // setAlarmManager lets only the first future timestamp in the map's iteration
                    // order arm the alarm. The fired alarm runs this logic again and schedules the
                    // next one.
                    if (setAlarmManager && now.time < timestamp) {
                        val taskAlarmIntent = createAlarmIntent(applicationContext)
                        // The alarm intent carries the full task list with fromRemote set to true,
                        // so the fired run can post the due-today notification.
                        setIntentExtras(taskAlarmIntent, userId, clientId, itemTasks.toByteArray(), true)
                        val taskAlarmPendingIntent = createAlarmPendingIntent(applicationContext, taskAlarmIntent)
                        AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager, AlarmManager.RTC, timestamp, taskAlarmPendingIntent)
                        // The file lets restoreAlarm re-arm this exact time and data. A failure to
                        // write is only logged, and the alarm stays set.
                        saveAlarmFile(TaskAlarmFileData(timestamp, userId, clientId, itemTasks))
                        Timber.tag(TAG).d("AlarmManager setExact time: $timestamp")
                        setAlarmManager = false
                    }
                }
            }
        }

        // The notification is sent only for intents with fromRemote true, which is what alarm
        // intents carry. It points at the first item of the first due group.
        if (fromRemote && numberOfOTodo > 0 && firstItem != null) {
            sendTodoNotification(numberOfOTodo, firstItem!!)
        }
    }

    private fun saveAlarmFile(taskAlarmFileData: TaskAlarmFileData) {
        try {
            taskAlarmFileData.writeToFile(applicationContext)
        } catch (e: Throwable) {
            Timber.tag(TAG).e(e, "error on saving task alarm file")
        }
    }

    /**
     * The title is the feature name. The content is a plural string chosen and formatted by the
     * count, for example count 3 selects the "other" form with 3 filled in.
     */
    private fun sendTodoNotification(numberOfOTodo: Int, firstItem: TaskItem) {
        val data = TaskPushMessageData(firstItem.id, firstItem.taskName)
        val pushMessage = PushMessageFactory.create(applicationContext, data).apply {
            title = applicationContext.getString(R.string.feature_tasksName)
            content = applicationContext.resources.getQuantityString(
                R.plurals.notification_task_todoCount,
                numberOfOTodo,
                numberOfOTodo
            )
        }
        sendMessage(pushMessage)
    }

    private fun <T : PushMessageData> sendMessage(pushMessage: PushMessage<T>) {
        pushMessageManager.sendNotification(applicationContext, pushMessage)
    }

    private fun cancelAlarmManager() {
        // This matches the scheduled alarm because PendingIntent equality ignores extras. The same
        // receiver, action and request code 0 identify it.
        val taskAlarmPendingIntent = createAlarmPendingIntent(applicationContext, createAlarmIntent(applicationContext))
        alarmManager.cancel(taskAlarmPendingIntent)
        try {
            TaskAlarmFileData.deleteFile(applicationContext)
        } catch (e: Throwable) {
            Timber.tag(TAG).e(e, "error on deleting task alarm file")
        }
    }

    private fun getAuthUser(): User? {
        val userResource = authManager.userImmediately
        // Any status other than SUCCESS, or null data, is treated as no user.
        return if (userResource.status == Status.SUCCESS && userResource.data != null) {
            userResource.data as User
        } else null
    }

    companion object {
        private const val TAG = "TaskAlarmManager"

        /**
         * These keys are shared with TaskNotificationService through its forwarding helpers.
         */
        @JvmStatic
        val EXTRA_STRING_USER_ID = "extra_string_user_id"
        @JvmStatic
        val EXTRA_STRING_CLIENT_ID = "extra_string_client_id"
        @JvmStatic
        val EXTRA_BYTE_ARRAY_TASK_ITEMS = "extra_byte_array_task_items"
        @JvmStatic
        val EXTRA_BOOL_FROM_REMOTE = "extra_bool_from_remote"

        /**
         * A null taskItems is stored as a null extra, so the reader later falls back to the
         * repository list.
         */
        fun setIntentExtras(intent: Intent, userId: String, clientId: String, taskItems: ByteArray?, fromRemote: Boolean) {
            intent.apply {
                putExtra(EXTRA_STRING_USER_ID, userId)
                putExtra(EXTRA_STRING_CLIENT_ID, clientId)
                putExtra(EXTRA_BYTE_ARRAY_TASK_ITEMS, taskItems)
                putExtra(EXTRA_BOOL_FROM_REMOTE, fromRemote)
            }
        }

        /**
         * Both the user id and client id must be present in intentSrc, or the `!!` throws. A
         * missing from-remote flag defaults to true here, but to false in handleAlarmIntent.
         */
        fun copyIntentExtras(intentDest: Intent, intentSrc: Intent) {
            setIntentExtras(
                intentDest,
                intentSrc.getStringExtra(EXTRA_STRING_USER_ID)!!,
                intentSrc.getStringExtra(EXTRA_STRING_CLIENT_ID)!!,
                intentSrc.getByteArrayExtra(EXTRA_BYTE_ARRAY_TASK_ITEMS),
                intentSrc.getBooleanExtra(EXTRA_BOOL_FROM_REMOTE, true)
            )
        }

        /**
         * Re-arms straight from the saved file. Unlike handleAlarmIntent, it does not check the
         * feature, the user or whether the saved time has already passed.
         */
        fun restoreAlarm(context: Context) {
            val alarmFileData = TaskAlarmFileData.readFromFile(context)
            if (alarmFileData != null) {
                val taskAlarmIntent = createAlarmIntent(context.applicationContext)
                setIntentExtras(taskAlarmIntent, alarmFileData.userId, alarmFileData.clientId, alarmFileData.itemTasks.toByteArray(), true)
                AlarmManagerCompat.setExactAndAllowWhileIdle(
                    context.applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager,
                    AlarmManager.RTC,
                    alarmFileData.alarmTime,
                    createAlarmPendingIntent(context.applicationContext, taskAlarmIntent)
                )
            }
        }

        private fun createAlarmIntent(context: Context): Intent {
            return Intent(context.applicationContext, TaskAlarmReceiver::class.java).apply {
                action = "com.calvelio.oneclick.taxadvisor.push.TASK_NOTIFICATION"
                // Allows the broadcast to reach the receiver even while the app is in the stopped
                // state.
                addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
            }
        }

        private fun createAlarmPendingIntent(context: Context, intent: Intent): PendingIntent {
            // Request code 0 with FLAG_UPDATE_CURRENT reuses any existing matching PendingIntent
            // and replaces its extras with this intent's.
            return PendingIntent.getBroadcast(context.applicationContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
    }
}
