/*
 * Keeps one SignalR hub connection per token and republishes each "OnDataEvent" from the hub as a
 * SignalRMessage through the messageReceived LiveData. start always calls stop before building a
 * new connection, so an instance holds at most one connection. stop removes the subscription,
 * stops the connection and clears both references.
 */
package com.calvelio.oneclick.common.signalr

import androidx.lifecycle.MutableLiveData
import com.github.signalr4j.client.ConnectionState
import com.github.signalr4j.client.LogLevel
import com.github.signalr4j.client.Logger
import com.github.signalr4j.client.SignalRFuture
import com.github.signalr4j.client.hubs.HubConnection
import com.github.signalr4j.client.hubs.HubProxy
import com.github.signalr4j.client.transport.WebsocketTransport
import com.calvelio.oneclick.api.portal.PortalApi
import com.calvelio.oneclick.common.architecture.android.network.kotlin.AppExecutors
import com.calvelio.oneclick.common.diagnostics.EventProperties
import com.calvelio.oneclick.common.diagnostics.TimberUtil
import timber.log.Timber

class SignalRConnection(private val portalApi: PortalApi) {
	companion object {
		private const val TAG = "SignalRConnection"
	}

	@Volatile
    private var token: String? = null

	@Volatile
    private var hubProxy: HubProxy? = null

	@Volatile
    private var hubConnection: HubConnection? = null

	@Volatile
    private var signalRFuture: SignalRFuture<Void>? = null

	val messageReceived = MutableLiveData<SignalRMessage<*>>()

	private val appExecutors = AppExecutors.instance

	fun start(token: String) {
		// A repeat start with the same token is skipped only while the connection is Connected; in
		// any other state, including still connecting, the connection is torn down and rebuilt.
		if (token == this.token && hubConnection?.state == ConnectionState.Connected) {
			Timber.tag(TAG).d("SignalR START - SKIPPED")
		} else {
			stop()
			Timber.tag(TAG).d("SignalR START")
			this.token = token
			val bearerToken = "Bearer=" + token
			// Logs to Timber; Critical messages are reported as an event instead
			val logger = Logger { message, level ->
				if (level == LogLevel.Critical) {
					TimberUtil.event(TAG, "Signal_R", EventProperties().addError(message))
				} else {
					Timber.tag(TAG).d(message)
				}
			}
			hubConnection = HubConnection(portalApi.signalRHubUrl, bearerToken, false, logger)
			hubProxy = hubConnection!!.createHubProxy("oneclick")
			val transport = WebsocketTransport(hubConnection!!.logger)

			// The payload is taken as a plain Object and left to SignalRMessage.create to cast and
			// parse.
			hubProxy!!.on("OnDataEvent", { receivedMessage  ->
				val message = SignalRMessage.create(receivedMessage)

				// postValue can be called from any thread. If several values arrive before the
				// main thread runs, observers see only the latest one. A null result from create
				// is posted as well.
				messageReceived.postValue(message)
			}, Object::class.java)

			// start does not wait for the connection; the returned future is only kept in
			// signalRFuture.
			signalRFuture = hubConnection!!.start(transport)
		}
	}

	fun stop() {
		if (hubConnection != null) {
			Timber.tag(TAG).d("SignalR STOP")
			// The token field is kept after stop, but hubConnection is now null, so the next start
			// always builds a new connection.
			hubProxy?.removeSubscription("OnDataEvent")
			hubProxy = null
			hubConnection!!.stop()
			hubConnection = null
		} else {
			Timber.tag(TAG).d("SignalR STOP - SKIPPED")
		}
	}
}
