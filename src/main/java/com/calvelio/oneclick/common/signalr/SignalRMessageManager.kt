package com.calvelio.oneclick.common.signalr

import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * Contract for sending a SignalRMessage as a broadcast and reading it back from the received
 * Intent. The filter may be null.
 */
interface SignalRMessageManager {
	fun sendBroadcast(context: Context, signalRMessage: SignalRMessage<*>)

	fun getSignalRMessageFromIntent(intent: Intent): SignalRMessage<*>

	fun getBroadcastIntentFilter(): IntentFilter?
}
