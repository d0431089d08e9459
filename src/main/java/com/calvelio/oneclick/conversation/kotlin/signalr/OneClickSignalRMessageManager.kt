/*
 * Passes SignalR messages between parts of one app process through LocalBroadcastManager.
 * sendBroadcast puts the message in an intent with a fixed action, receivers register with the
 * filter from getBroadcastIntentFilter, and getSignalRMessageFromIntent reads the message back
 * under the same extra key.
 */
package com.calvelio.oneclick.conversation.kotlin.signalr

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Parcelable

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.calvelio.oneclick.common.signalr.SignalRMessage
import com.calvelio.oneclick.common.signalr.SignalRMessageManager

class OneClickSignalRMessageManager : SignalRMessageManager {

    companion object {
        private const val BROADCAST_SIGNALR_MESSAGE_ACTION = "com.calvelio.oneclick.taxadvisor.signalr.BROADCAST"
        private const val EXTRA_PARCELABLE_SIGNALR_MESSAGE = "extra_parcelable_signalr_message"
    }

    override fun sendBroadcast(context: Context, signalRMessage: SignalRMessage<*>) {
        val applicationContext = context.applicationContext
        val intent = createBroadcastIntent(signalRMessage)
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
    }

    override fun getBroadcastIntentFilter(): IntentFilter {
        return IntentFilter(BROADCAST_SIGNALR_MESSAGE_ACTION)
    }

    /**
     * Only intents built by createBroadcastIntent are safe here: a missing extra throws
     * NullPointerException, and a different Parcelable throws ClassCastException.
     */
    override fun getSignalRMessageFromIntent(intent: Intent): SignalRMessage<*> {
        return intent
                .getParcelableExtra<Parcelable>(EXTRA_PARCELABLE_SIGNALR_MESSAGE)!! as SignalRMessage<*>
    }

    private fun createBroadcastIntent(signalRMessage: SignalRMessage<*>): Intent {
        val intent = Intent(BROADCAST_SIGNALR_MESSAGE_ACTION)
        // A message that does not implement Parcelable throws ClassCastException here, before
        // anything is broadcast.
        intent.putExtra(EXTRA_PARCELABLE_SIGNALR_MESSAGE, signalRMessage as Parcelable)
        return intent
    }
}
