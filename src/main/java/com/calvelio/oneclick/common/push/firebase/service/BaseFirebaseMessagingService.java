/*
 * Receives incoming Firebase messages and logs them. A data payload is turned into a parsed
 * Firebase push message, mapped to an app push message, and then either broadcast or posted as a
 * notification. Subclasses supply the foreground check and the PushMessageManager that performs
 * delivery, and they may override onPushMessageReceived to change the routing.
 */
package com.calvelio.oneclick.common.push.firebase.service;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.calvelio.oneclick.common.push.PushMessageManager;
import com.calvelio.oneclick.common.push.message.mapper.PushMessageMapper;
import com.calvelio.oneclick.common.push.message.model.PushMessage;

import timber.log.Timber;

public abstract class BaseFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = BaseFirebaseMessagingService.class.getSimpleName();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Timber.tag(TAG).d("From: " + remoteMessage.getFrom());

        if (remoteMessage.getData().size() > 0) {
            Timber.tag(TAG).d("Message data payload: " + remoteMessage.getData());
        }

        if (remoteMessage.getNotification() != null) {
            Timber.tag(TAG).d("Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        handleRemoteMessage(remoteMessage);
    }

    private void handleRemoteMessage(RemoteMessage remoteMessage) {
        // A message that carries only a notification block and no data is logged above but not
        // dispatched.
        if (remoteMessage.getData().size() > 0) {
            // This is written fully qualified because the imported PushMessage name refers to the
            // mapped message model, not to the Firebase one.
            com.calvelio.oneclick.common.push.firebase.model.PushMessage pushMessage =
                    com.calvelio.oneclick.common.push.firebase.model.PushMessage.fromRemoteMessage(remoteMessage);

            PushMessage<?> message = PushMessageMapper.map(getApplicationContext(), pushMessage);
            // The mapper returns null for an unknown type or an incomplete payload, and such a
            // message is dropped without delivery.
            if(message == null) return;

            onPushMessageReceived(message);
        }
    }

    protected abstract boolean isAppInForeground();

    protected void onPushMessageReceived(PushMessage<?> message) {
        sendBroadcastOrNotification(message);
    }

    protected abstract PushMessageManager getPushMessageManager();

    protected void sendBroadcastOrNotification(PushMessage<?> message) {
        PushMessageManager pushMessageManager = getPushMessageManager();
        // Exactly one delivery happens per message: a broadcast while the app is in the
        // foreground, otherwise a system notification.
        if(isAppInForeground()) {
            pushMessageManager.sendBroadcast(getApplicationContext(), message);
        } else {
            Timber.tag(TAG).d("send push notification: onPushMessageReceived");
            pushMessageManager.sendNotification(getApplicationContext(), message);
        }
    }
}
