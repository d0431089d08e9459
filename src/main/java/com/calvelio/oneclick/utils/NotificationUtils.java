/*
 * Wraps a Context to post, cancel and look up notifications. The constructor creates a default
 * channel on Android O and later, so the channel exists once an instance has been built; on older
 * versions that step does nothing. Posting and cancelling go through a NotificationManagerCompat
 * for the base context. Creating the channel and listing active notifications use the platform
 * NotificationManager. Both managers are created the first time they are used and then kept. The
 * Builder overloads build the notification on each call and hand it to the matching Notification
 * overload.
 */
package com.calvelio.oneclick.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.calvelio.oneclick.R;

import java.util.ArrayList;
import java.util.List;

public class NotificationUtils extends ContextWrapper {

    /**
     * Both managers are cached by their getters and stay null until first use.
     */
    private NotificationManager mManager;
    private NotificationManagerCompat mManagerCompat;

    /**
     * On O and later, a notification built for this channel must carry this id.
     */
    public static final String DEFAULT_CHANNEL = "com.calvelio.oneclick.taxadvisor.DEFAULT";

    public NotificationUtils(Context context) {
        super(context);
        createChannel();
    }

    @TargetApi(26)
    private void createChannel() {
        // NotificationChannel exists only from API 26; earlier versions return before touching it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        CharSequence name = getString(R.string.notification_channel_default);
        // Creating a channel whose id already exists keeps that channel's user-facing settings, so
        // building many instances does no harm, but changed light or vibration settings won't
        // reach devices that already have the channel.
        NotificationChannel mChannel = new NotificationChannel(DEFAULT_CHANNEL, name, NotificationManager.IMPORTANCE_DEFAULT);
        mChannel.enableLights(true);
        mChannel.enableVibration(true);
        mChannel.setLightColor(Color.BLUE);
        // On a secure lock screen the notification shows without its private content.
        mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        getManager().createNotificationChannel(mChannel);
    }

    @TargetApi(26)
    private NotificationManager getManager() {
        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    private NotificationManagerCompat getManagerCompat() {
        if (mManagerCompat == null) {
            // Built from the wrapped base context rather than this wrapper.
            mManagerCompat = NotificationManagerCompat.from(getBaseContext());
        }
        return mManagerCompat;
    }

    @TargetApi(26)
    public StatusBarNotification[] getActiveNotifications() {
        return getManager().getActiveNotifications();
    }

    /**
     * Keeps only active notifications whose group matches groupKey, ignoring case, e.g. "Tasks"
     * matches "tasks". Notifications with no group have a null group and never match. If nothing
     * matches, the result is an empty array.
     */
    @TargetApi(26)
    public StatusBarNotification[] getActiveNotifications(String groupKey) {
        List<StatusBarNotification> statusBarNotifications = new ArrayList<>();
        StatusBarNotification[] notifications = getActiveNotifications();
        for (StatusBarNotification notification : notifications) {
            String entryGroupKey = notification.getNotification().getGroup();
            if (groupKey.equalsIgnoreCase(entryGroupKey)) {
                statusBarNotifications.add(notification);
            }
        }
        return statusBarNotifications.toArray(new StatusBarNotification[0]);
    }

    /**
     * Each call runs build() again, so later changes to the builder show up in the next post.
     */
    public void notify(int id, NotificationCompat.Builder notification) {
        notify(id, notification.build());
    }

    public void notify(int id, Notification notification) {
        getManagerCompat().notify(id, notification);
    }

    public void notify(String tag, int id, NotificationCompat.Builder notification) {
        notify(tag, id, notification.build());
    }

    /**
     * The tag and id together identify the notification, so cancel(tag, id) must use the same
     * pair, while cancel(id) targets only the notification posted with a null tag.
     */
    public void notify(String tag, int id, Notification notification) {
        getManagerCompat().notify(tag, id, notification);
    }

    public void cancel(int id) {
        getManagerCompat().cancel(id);
    }

    public void cancel(String tag, int id) {
        getManagerCompat().cancel(tag, id);
    }

}
