/*
 * Receives Firebase token updates and incoming push messages for the app. When a session with a
 * loaded principal exists, a new token is registered with the backend right away. The token is
 * always saved under pref_key_firebase_token, the key the push registration ViewModel reads.
 * Incoming messages are dropped when no token is saved or no session can be found. Chat and
 * document messages are recorded in their repositories before a broadcast or notification, and
 * other types go to the base class.
 */
package com.calvelio.oneclick.push.service;

import android.content.Context;
import android.text.TextUtils;

import com.calvelio.oneclick.AppConfiguration;
import com.calvelio.oneclick.auth.common.User;
import com.calvelio.oneclick.common.OneClickApplication;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.common.preference.PreferenceWrapper;
import com.calvelio.oneclick.common.push.PushMessageManager;
import com.calvelio.oneclick.common.push.firebase.service.BaseFirebaseMessagingService;
import com.calvelio.oneclick.common.push.message.model.ChatPushMessageData;
import com.calvelio.oneclick.common.push.message.model.DocumentPushMessageData;
import com.calvelio.oneclick.common.push.message.model.FolderPushMessageData;
import com.calvelio.oneclick.common.push.message.model.PushMessage;
import com.calvelio.oneclick.common.push.message.model.PushMessageType;
import com.calvelio.oneclick.conversation.kotlin.model.MessageReceivedRequest;
import com.calvelio.oneclick.document.kotlin.model.DocumentReceivedRequest;
import com.calvelio.oneclick.principal.portal.model.PrincipalData;
import com.calvelio.oneclick.push.registration.kotlin.model.PushRegistrationRequest;
import com.calvelio.oneclick.session.portal.PortalSession;

public class OneClickFirebaseMessagingService extends BaseFirebaseMessagingService {

    private static final String TAG = OneClickFirebaseMessagingService.class.getSimpleName();

    /**
     * Resolved in onCreate, so getPushMessageManager returns null before that.
     */
    private PushMessageManager mPushMessageManager;
    private PreferenceWrapper mPreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        mPushMessageManager = OneClickApplication.injection().getPushMessageManager();
        // Same preference file the ViewModel reads, so both share the stored token.
        mPreferences = PreferenceWrapper.create(this, "com.calvelio.oneclick.taxadvisor", Context.MODE_PRIVATE);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        PortalSession session = getSession();
        if (session != null) {
            Resource<PrincipalData> principal = session.getPrincipalRepository().getPrincipal();
            // Registration needs the network member id, so it is skipped unless the principal
            // loaded successfully with data; the token is still stored below.
            if (principal.status == Status.SUCCESS //
                    && principal.data != null) {
                PushRegistrationRequest request = new PushRegistrationRequest( //
                        principal.data.getNetworkMemberId(), //
                        token, //
                        "com.calvelio.oneclick.taxadvisor", //
                        AppConfiguration.APP_TYPE.toString()); //
                session.getPushRegistrationRepository().getOrCreatePushRegistrationImmediately(request);
            }
        }
        // Saved whether or not the backend registration ran, so a later registerPushMessages call
        // can send it.
        mPreferences.setPreference("pref_key_firebase_token", token);
    }

    @Override
    protected boolean isAppInForeground() {
        return OneClickApplication.isAppInForeground();
    }

    @Override
    protected PushMessageManager getPushMessageManager() {
        return mPushMessageManager;
    }

    @Override
    protected void onPushMessageReceived(PushMessage<?> pushMessage) {
        // Get device registration from preferences, send message related to push only if device is registered
        String deviceId = mPreferences.getString("pref_key_firebase_token", null);
        // Without a stored token the message is ignored entirely, and no notification is shown
        // either.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }

        PortalSession session = getSession();
        // Without a session nothing is shown for any message type, including those the base class
        // would handle.
        if (session != null) {
            if (pushMessage.getType() == PushMessageType.Chat) {
                // Skip push messages marked to be ignored
                ChatPushMessageData data = (ChatPushMessageData) pushMessage.getData();
                // A true result means this message id was marked to be ignored, so it is dropped
                // without any notification.
                if (session.getConversationRepository().removeIgnorePushMessage(data.getMessageId())) {
                    return;
                }

                Resource<PrincipalData> principal = session.getPrincipalRepository().getPrincipal();
                if (principal.status == Status.SUCCESS //
                        && principal.data != null) {
                    MessageReceivedRequest request = new MessageReceivedRequest( //
                            principal.data.getOrganizationId(), //
                            principal.data.getNetworkMemberId(), //
                            data.getTopicId(), //
                            data.getMessageId());
                    session.getConversationRepository().insertReceivedMessage(request);
                    sendBroadcastOrNotification(pushMessage);
                } else {
                    // Without principal data the message cannot be recorded, so only a
                    // notification is posted.
                    getPushMessageManager().sendNotification(this, pushMessage);
                }
            } else if (pushMessage.getType() == PushMessageType.PDF || pushMessage.getType() == PushMessageType.PDFFolder) {
                String documentId;
                String organizationId;
                // Folder messages carry no organisation id, so organizationId stays null and is
                // replaced by the principal's below.
                if (pushMessage.getType() == PushMessageType.PDFFolder) {
                    FolderPushMessageData data = (FolderPushMessageData) pushMessage.getData();
                    documentId = data.getFolderId();
                    organizationId = null;
                } else {
                    DocumentPushMessageData data = (DocumentPushMessageData) pushMessage.getData();
                    documentId = data.getDocumentId();
                    organizationId = data.getOrganizationId();
                }
                // Skip push messages marked to be ignored
                if (session.getDocumentRepository().removeIgnorePushMessage(documentId)) {
                    return;
                }

                Resource<PrincipalData> principal = session.getPrincipalRepository().getPrincipal();
                if (principal.status == Status.SUCCESS //
                        && principal.data != null) {
                    DocumentReceivedRequest request = new DocumentReceivedRequest( //
                            TextUtils.isEmpty(organizationId) ? principal.data.getOrganizationId() : organizationId, //
                            principal.data.getOrganizationId(), //
                            principal.data.getNetworkMemberId(), //
                            documentId);
                    session.getDocumentRepository().insertReceivedDocument(request);
                    sendBroadcastOrNotification(pushMessage);
                } else {
                    getPushMessageManager().sendNotification(this, pushMessage);
                }
            } else {
                // Types other than Chat, PDF and PDFFolder keep the base class behaviour.
                super.onPushMessageReceived(pushMessage);
            }
        }
    }

    private PortalSession getSession() {
        // Uses the current session when one exists. Otherwise it builds one from a successfully
        // loaded user, and returns null when neither is available.
        PortalSession session = OneClickApplication.injection().getPortalSessionManager().getSession();
        if (session == null) {
            Resource<? extends User> user = OneClickApplication.injection().getAuthenticationManager().getUserImmediately();
            if (user.status == Status.SUCCESS //
                    && user.data != null) {
                session = OneClickApplication.injection().getPortalSessionManager().getSession(user.data);
            }
        }
        return session;
    }
}
