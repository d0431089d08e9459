/*
 * Reports a dismissed push notification back to the push message manager. createPendingIntent
 * packs a notification id and the message type's numeric value into an explicit broadcast aimed at
 * this receiver. When that PendingIntent fires, onReceive reads both extras back and passes them,
 * with the context, to notificationDismissed.
 */
package com.calvelio.oneclick.push.kotlin

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.calvelio.oneclick.common.OneClickApplication
import com.calvelio.oneclick.common.push.message.model.PushMessageType
import com.calvelio.oneclick.push.OneClickPushMessageManager

class NotificationDismissedReceiver : BroadcastReceiver() {
    /**
     * Resolved once when the system creates the receiver instance for a broadcast.
     */
    private val pushMessageManager: OneClickPushMessageManager =
        OneClickApplication.injection().pushMessageManager

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context != null && intent != null && intent.extras != null) {
            // getInt returns 0 for a missing key, so an intent without these extras still reaches
            // the manager with id 0.
            val notificationId = intent.extras!!.getInt(EXTRA_NOTIFICATION_ID)
            val pushMessageType = PushMessageType.get(intent.extras!!.getInt(EXTRA_PUSH_MESSAGE_TYPE))
            pushMessageManager.notificationDismissed(context, notificationId, pushMessageType)
        }
    }

    companion object {
        private const val EXTRA_NOTIFICATION_ID = "extra_notification_id"
        private const val EXTRA_PUSH_MESSAGE_TYPE = "extra_push_message_type"

        @JvmStatic
        fun createPendingIntent(context: Context, notificationId: Int, pushMessageType: PushMessageType): PendingIntent {
            val intent = Intent(context, NotificationDismissedReceiver::class.java)
            intent.putExtra(EXTRA_NOTIFICATION_ID, notificationId)
            intent.putExtra(EXTRA_PUSH_MESSAGE_TYPE, pushMessageType.value)
            // The notification id is the request code, so each notification id gets its own
            // PendingIntent; with flags 0, asking again for the same id and intent returns the
            // existing one unchanged.
            return PendingIntent.getBroadcast(context.applicationContext, notificationId, intent, 0)
        }
    }
}
