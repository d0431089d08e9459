/*
 * Keeps a SignalR connection open for the logged-in user while the service is bound, and turns
 * incoming chat, topic and document messages into repository updates. Binding calls startSignalR,
 * which observes the account state. Each emission stops any earlier connection. A logged-in state
 * fetches a token on the network executor and hands it through tokenLiveData to an observer, which
 * starts the session's connection and observes its messages. Each unhandled message goes by data
 * type to a handler that runs on the network executor, checks the principal and rights, and writes
 * to the conversation or document repository. isStarted, isStarting and all observers are reset by
 * stopSignalR on unbind and destroy, and partly by stopConnection on each account change.
 */
package com.calvelio.oneclick.conversation.kotlin.signalr

import android.content.Intent
import android.os.Binder
import android.os.IBinder
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.calvelio.oneclick.AppConfiguration
import com.calvelio.oneclick.auth.common.AccountState
import com.calvelio.oneclick.common.OneClickApplication
import com.calvelio.oneclick.common.architecture.android.data.Resource
import com.calvelio.oneclick.common.architecture.android.data.Status
import com.calvelio.oneclick.common.architecture.android.network.kotlin.AppExecutors
import com.calvelio.oneclick.common.signalr.ChatMessageData
import com.calvelio.oneclick.common.signalr.DocumentMessageData
import com.calvelio.oneclick.common.signalr.MessageData
import com.calvelio.oneclick.common.signalr.SignalRConnection
import com.calvelio.oneclick.common.signalr.SignalRMessage
import com.calvelio.oneclick.common.signalr.TopicMessageData
import com.calvelio.oneclick.conversation.kotlin.model.MessageReceivedRequest
import com.calvelio.oneclick.conversation.kotlin.model.TopicChangeReceivedRequest
import com.calvelio.oneclick.conversation.kotlin.model.TopicReceivedRequest
import com.calvelio.oneclick.document.kotlin.model.DocumentReceivedRequest
import com.calvelio.oneclick.feature.presentation.model.FeatureType
import com.calvelio.oneclick.principal.portal.kotlin.model.ClaimIdentifier
import com.calvelio.oneclick.session.portal.PortalSession
import java.io.IOException
import timber.log.Timber

/**
 * A service that maintains a SignalR connection to receive messages.
 * It connects automatically, once it is accessed.
 */
class SignalRService : LifecycleService() {

    companion object {
        /**
         * The tag identifying log messages from this class.
         */
        private const val TAG = "SignalRService"
    }

    /**
     * Whether the connection is started
     */
    private var isStarted = false

    /**
     * Whether the connection is currently starting
     */
    private var isStarting = false

    /**
     * The connection which is used by the service
     */
    private var signalRConnection: SignalRConnection? = null

    /**
     * The available binder
     */
    private val binder = LocalBinder()

    /**
     * The [AppExecutors] which are used for this service
     */
    private val appExecutors = AppExecutors.instance

    /**
     * The message manager for SignalR messages
     */
    private val signalRMessageManager = OneClickSignalRMessageManager()

    /**
     * The [LiveData] containing the current authentication state from user
     */
    private var accountState: LiveData<Resource<AccountState>>? = null

    /**
     * The [LiveData] which contains the token for [SignalRConnection]
     */
    private var tokenLiveData = MutableLiveData<String>()

    override fun onBind(intent: Intent): IBinder {
        // The super call lets LifecycleService advance its lifecycle, so observers registered
        // below with this service as owner become active and receive values.
        super.onBind(intent)
        startSignalR()
        return binder
    }

    /**
     * Unbinding tears down the whole connection, including the account-state observer, so nothing
     * restarts until the next onBind.
     */
    override fun onUnbind(intent: Intent): Boolean {
        stopSignalR()
        return super.onUnbind(intent)
    }

    /**
     * Starts the SignalR service, if it was not yet started
     */
    private fun startSignalR() {
        // This guard keeps repeated binds from registering duplicate observers; stopSignalR clears
        // both flags so a later bind can start again.
        if (!isStarted && !isStarting) {
            isStarting = true
            isStarted = false

            // Clears observers left from an earlier run, so each LiveData has at most one observer
            // from this service.
            unsubscribe()

            // Kept in a field so unsubscribe can later remove this observer.
            accountState = OneClickApplication.injection().authenticationManager.accountState
            // The connection is stopped first so any connection from an earlier account state is
            // stopped before this resource is evaluated.
            accountState!!.observe(this, Observer { resource ->
                stopConnection()
                // A null resource or any non-success status leaves the connection stopped and only
                // clears isStarting.
                if (resource != null && resource.status == Status.SUCCESS) {
                    if (resource.data != null && resource.data!!.isLoggedIn && resource.data!!.user != null) {
                        // Set again because the account state can emit long after the first start
                        // finished, for example on a later login.
                        isStarting = true
                        // This session is captured by both the token fetch and the token observer,
                        // so the connection belongs to the user in this emission.
                        val session = OneClickApplication.injection().portalSessionManager.getSession(resource.data!!.user!!)
                        // Reading the token may throw IOException, so it runs on the network
                        // executor; postValue hands the result back to the main thread.
                        appExecutors.networkIO().execute {
                            try {
                                val token = session.api.authToken
                                tokenLiveData.postValue(token)
                            } catch (ex: IOException) {
                                Timber.tag(TAG).e(ex, "Error on start signalR: No token received.")
                                // Posting null still wakes the token observer, which then clears
                                // isStarting without starting a connection.
                                tokenLiveData.postValue(null)
                            }
                        }
                        // The observer removes itself on its first value, so each account emission
                        // starts at most one connection.
                        tokenLiveData.observe(this, Observer { token ->
                            tokenLiveData.removeObservers(this)
                            if (token != null) {
                                signalRConnection = session.signalRConnection
                                // Drops observers still on the session's connection from an
                                // earlier start, so the same message isn't handled twice.
                                signalRConnection!!.messageReceived.removeObservers(this)
                                signalRConnection!!.start(token)
                                // LiveData replays its latest value to a new observer, so after a
                                // restart the last message arrives again; the handled flag makes
                                // handleSignalRMessage skip it.
                                signalRConnection!!.messageReceived.observe(this,
                                    Observer { message ->
                                        if (message != null && !message.handled) {
                                            handleSignalRMessage(message)
                                        }
                                    })
                                // Only a non-null token sets isStarted; with a null token both
                                // flags end up false.
                                isStarted = true
                            }
                            isStarting = false
                        })
                    } else {
                        isStarting = false
                    }
                } else {
                    isStarting = false
                }
            })
        }
    }

    /**
     * Handles a SignalR message and marks it as handled
     */
    private fun handleSignalRMessage(signalRMessage: SignalRMessage<*>) {
        // Uses the session current at delivery, not the one captured when the connection started.
        val session = OneClickApplication.injection().portalSessionManager.session
        // With no session the message is dropped but still marked handled below.
        if (session != null) {
            // Dispatch is by the runtime type of data; each cast below matches the type just
            // checked, which is why the unchecked warning is suppressed.
            if (signalRMessage.data is ChatMessageData) {
                @Suppress("UNCHECKED_CAST")
                handleChatMessage(session, signalRMessage as SignalRMessage<ChatMessageData>)
            } else if (signalRMessage.data is TopicMessageData) {
                @Suppress("UNCHECKED_CAST")
                handleTopicMessage(session, signalRMessage as SignalRMessage<TopicMessageData>)
            } else if (signalRMessage.data is DocumentMessageData) {
                @Suppress("UNCHECKED_CAST")
                handleDocumentMessage(session, signalRMessage as SignalRMessage<DocumentMessageData>)
            } else {
                // Messages of any other data type are only logged.
                Timber.d("SignalRService Message received")
            }
        }

        // Marked on the main thread right away, before the handlers' background work has run.
        signalRMessage.handled = true
    }

    /**
     * Handles chat message
     */
    private fun handleChatMessage(session: PortalSession, message: SignalRMessage<ChatMessageData>) {
        val data = message.data
        // The principal and repository calls run on the network executor, off the main thread.
        appExecutors.networkIO().execute {
            val principal = session.principalRepository.principal
            // All handlers do nothing until the principal has loaded successfully with data.
            if (Status.SUCCESS == principal.status && principal.data != null) {
                // Chat messages are processed only when added; changed or deleted chat messages
                // are ignored.
                if (MessageData.ModificationType.ADDED == message.data.modificationType) {
                    message.data.propertyBag.creator?.let {
                        val featureProvider = principal.data!!.featureProvider
                        // When the message names a creator, the user needs the CONVERSATIONS right
                        // for the creator's organization; with no creator this check is skipped.
                        if (!featureProvider.hasRight(ClaimIdentifier.CONVERSATIONS, message.data.propertyBag.creator!!.organizationId)) {
                            // Not handling message because user has no right for the creator's organization
                            return@execute
                        }
                    }

                    // The insert's boolean result decides whether listeners are told about the
                    // message.
                    if (session.conversationRepository
                            .insertReceivedMessage(
                                MessageReceivedRequest(
                                    principal.data!!.organizationId,
                                    principal.data!!.networkMemberId,
                                    data.propertyBag.topicId,
                                    data.itemId
                                ), principal.data!!.featureProvider
                            )
                    ) {
                        // Inside the lambda, this still refers to the service, which serves as the
                        // broadcast's context.
                        signalRMessageManager.sendBroadcast(this, message)
                    }
                }
            }
        }
    }

    /**
     * Handles topic message
     */
    private fun handleTopicMessage(session: PortalSession, message: SignalRMessage<TopicMessageData>) {
        val data = message.data
        appExecutors.networkIO().execute {
            val principal = session.principalRepository.principal
            if (Status.SUCCESS == principal.status && principal.data != null) {
                // Added topics are inserted but, unlike chat messages, not broadcast.
                if (MessageData.ModificationType.ADDED == message.data.modificationType) {
                    session.conversationRepository
                        .insertReceivedTopic(
                            TopicReceivedRequest(
                                principal.data!!.organizationId,
                                principal.data!!.networkMemberId,
                                data.itemId
                            ), principal.data!!.featureProvider
                        )
                } else if (MessageData.ModificationType.CHANGED == message.data.modificationType) {
                    // Null when the property bag or its changes are missing; the request then
                    // carries a null change type.
                    val changeType: TopicChangeReceivedRequest.ChangeType? =
                        message.data.propertyBag?.changes?.let { changes ->
                            TopicChangeReceivedRequest.ChangeType.fromString(changes.key)
                        }
                    session.conversationRepository
                        .updateReceivedTopic(
                            TopicChangeReceivedRequest(
                                principal.data!!.organizationId,
                                principal.data!!.networkMemberId,
                                data.itemId,
                                changeType
                            ), principal.data!!.featureProvider
                        )
                } else if (MessageData.ModificationType.DELETED == message.data.modificationType) {
                    // Deletion passes no feature provider, unlike insert and update.
                    session.conversationRepository
                        .handleTopicDeleteReceived(
                            TopicReceivedRequest(
                                principal.data!!.organizationId,
                                principal.data!!.networkMemberId, data.itemId
                            )
                        )
                }
            }
        }
    }

    /**
     * Handles a document message
     */
    private fun handleDocumentMessage(session: PortalSession, message: SignalRMessage<DocumentMessageData>) {
        val data = message.data
        appExecutors.networkIO().execute {
            val principal = session.principalRepository.principal
            // Document messages without a creator are ignored for every modification type.
            if (Status.SUCCESS == principal.status && principal.data != null && message.data.propertyBag?.creator != null) {
                var organizationId = principal.data!!.organizationId
                // Outside the client app type, a child organization set on the binder by a bound
                // caller replaces the principal's organization.
                if (!AppConfiguration.APP_TYPE.isClient() && !binder.childOrganizationId.isNullOrEmpty()) {
                    organizationId = binder.childOrganizationId!!
                }
                val featureProvider = principal.data!!.featureProvider
                // This request is used only for the rights check below; the repository calls build
                // their own with the same values.
                val documentReceivedRequest = DocumentReceivedRequest(
                    organizationId,
                    principal.data!!.organizationId,
                    principal.data!!.networkMemberId,
                    data.itemId
                )

                // A client app passes if the DOCUMENTS feature is supported; otherwise the
                // DOCUMENTS right is needed for both organization ids in the request. Example:
                // principal organization A with child B set needs the right in A and in B; with no
                // child set, both ids are A.
                if ((
                        AppConfiguration.APP_TYPE.isClient() &&
                            featureProvider.supportsFeature(FeatureType.DOCUMENTS)
                        ) ||
                    (
                        featureProvider.hasRight(ClaimIdentifier.DOCUMENTS, documentReceivedRequest.documentOrganizationId) &&
                            featureProvider.hasRight(ClaimIdentifier.DOCUMENTS, documentReceivedRequest.organizationId)
                        )
                ) {
                    if (MessageData.ModificationType.ADDED == message.data.modificationType) {
                        // Only a successful insert of an added document is broadcast; changes and
                        // deletions are not.
                        if (session.documentRepository
                                .insertReceivedDocument(
                                    DocumentReceivedRequest(
                                        organizationId,
                                        principal.data!!.organizationId,
                                        principal.data!!.networkMemberId,
                                        data.itemId
                                    )
                                )
                        ) {
                            signalRMessageManager.sendBroadcast(this, message)
                        }
                    } else if (MessageData.ModificationType.CHANGED == message.data.modificationType) {
                        session.documentRepository.updateReceivedDocument(
                            DocumentReceivedRequest(
                                organizationId,
                                principal.data!!.organizationId,
                                principal.data!!.networkMemberId,
                                data.itemId
                            )
                        )
                    } else if (MessageData.ModificationType.DELETED == message.data.modificationType) {
                        session.documentRepository.handleDocumentDeleteReceived(
                            DocumentReceivedRequest(
                                organizationId,
                                principal.data!!.organizationId,
                                principal.data!!.networkMemberId,
                                data.itemId
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Unsubscribe from livedata objects
     */
    private fun unsubscribe() {
        // accountState stays null until the first start, hence the safe call.
        accountState?.removeObservers(this)
        tokenLiveData.removeObservers(this)
        signalRConnection?.messageReceived?.removeObservers(this)
    }

    /**
     * Stops the SignalR service
     */
    private fun stopSignalR() {
        isStarted = false
        isStarting = false
        unsubscribe()
        // A fresh instance drops the last token, so the next token observer waits for a newly
        // fetched token instead of getting a replayed one.
        tokenLiveData = MutableLiveData()
        signalRConnection?.stop()
        signalRConnection = null
    }

    /**
     * Stops the connection while keeping the account state observed
     */
    private fun stopConnection() {
        // Unlike stopSignalR, this leaves the account-state observer and isStarting alone, so the
        // emission that called it can start a new connection.
        isStarted = false
        tokenLiveData.removeObservers(this)
        tokenLiveData = MutableLiveData()
        signalRConnection?.messageReceived?.removeObservers(this)
        signalRConnection?.stop()
        signalRConnection = null
    }

    /**
     * Stops the connection and removes observers before the service is destroyed.
     */
    override fun onDestroy() {
        stopSignalR()
        super.onDestroy()
    }

    /**
     * Binder subclass
     */
    class LocalBinder(var childOrganizationId: String? = null) : Binder()
}
