/*
 * Defines how a mapped push message is delivered, either as a system notification or as an in-app
 * broadcast, and how such broadcasts are read back from intents.
 */
package com.calvelio.oneclick.common.push;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.calvelio.oneclick.common.push.message.model.PushMessage;

public interface PushMessageManager {
    void sendNotification(Context context, PushMessage<?> message);

    void sendBroadcast(Context context, PushMessage<?> message);

    PushMessage<?> getPushMessageFromIntent(Intent intent);

    IntentFilter getBroadcastIntentFilter();
}
