/*
 * Posts Android status-bar notifications and in-process broadcasts for incoming push messages, but
 * only while an account exists. On API 24 and later each chat topic, document or folder gets its
 * own notification, with an id hashed from its key, inside a group per message type. For Chat, PDF
 * and PDFFolder, an InboxStyle group summary is rebuilt from the text of the group's active
 * notifications whenever one is posted, dismissed or removed. On older devices every message type
 * maps to one fixed id, so a new message replaces the previous one of that type. A chat sender's
 * avatar can be fetched with Picasso after posting and then swapped into the same notification.
 */
package com.calvelio.oneclick.push;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.PluralsRes;
import androidx.core.app.NotificationCompat;
import androidx.core.app.Person;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.calvelio.oneclick.R;
import com.calvelio.oneclick.auth.common.AuthenticationManager;
import com.calvelio.oneclick.auth.common.User;
import com.calvelio.oneclick.common.OneClickApplication;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.common.architecture.android.network.kotlin.AppExecutors;
import com.calvelio.oneclick.common.push.PushMessageManager;
import com.calvelio.oneclick.common.push.message.model.ChatPushMessageData;
import com.calvelio.oneclick.common.push.message.model.DocumentPushMessageData;
import com.calvelio.oneclick.common.push.message.model.ExternalAppPushMessageData;
import com.calvelio.oneclick.common.push.message.model.FolderPushMessageData;
import com.calvelio.oneclick.common.push.message.model.PushMessage;
import com.calvelio.oneclick.common.push.message.model.PushMessageFactory;
import com.calvelio.oneclick.common.push.message.model.PushMessageType;
import com.calvelio.oneclick.common.utils.AvatarUtils;
import com.calvelio.oneclick.common.utils.ContextUtils;
import com.calvelio.oneclick.common.utils.DrawableUtils;
import com.calvelio.oneclick.main.MainActivity;
import com.calvelio.oneclick.push.kotlin.NotificationDismissedReceiver;
import com.calvelio.oneclick.session.portal.PortalSession;
import com.calvelio.oneclick.utils.DateUtils;
import com.calvelio.oneclick.utils.NotificationUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

/**
 * Implements PushMessageManager; one instance keeps in-flight avatar loads in mAvatarTargets, so
 * posting, dismissal and removal should go through the same instance.
 */
public class OneClickPushMessageManager implements PushMessageManager {
    /**
     * Extra key under which createBroadcastIntent stores the push message and
     * getPushMessageFromIntent reads it back; both sides must use this same key.
     */
    private static final String EXTRA_PARCELABLE_PUSH_MESSAGE = "extra_parcelable_push_message";
    /**
     * Action used both for outgoing local broadcasts and for the filter from
     * getBroadcastIntentFilter, so only receivers registered with that filter receive these
     * messages.
     */
    private static final String BROADCAST_PUSH_MESSAGE_ACTION =
            "com.calvelio.oneclick.taxadvisor.push.BROADCAST";
    private final NotificationUtils mNotificationUtils;
    /**
     * Picasso targets keyed by notification id, held strongly until their callback runs, since
     * Picasso keeps only a weak reference to a Target. Entries are added on the network executor
     * and removed on the main thread, hence the concurrent map; a second load for the same id
     * replaces the earlier entry.
     */
    private final ConcurrentHashMap<Integer, Target> mAvatarTargets;
    private final AuthenticationManager<?> mAuthenticationManager;

    public OneClickPushMessageManager(NotificationUtils notificationUtils,
                                      AuthenticationManager<?> authenticationManager) {
        this.mNotificationUtils = notificationUtils;
        this.mAuthenticationManager = authenticationManager;
        this.mAvatarTargets = new ConcurrentHashMap<>();
    }

    // PushMessageManager methods

    @Override
    public void sendNotification(final Context context, final PushMessage<?> pushMessage) {
        // Without an account nothing is posted at all, neither the item nor an updated group
        // summary.
        if (!this.mAuthenticationManager.hasAccount()) {
            // User is not logged in. Do not send notification
            return;
        }

        // The application context is the one captured by PendingIntents and by the asynchronous
        // avatar callback, so no shorter-lived context is held past this call.
        Context applicationContext = context.getApplicationContext();

        // Grouping with a summary needs API 24; below it a simpler per-type notification is
        // posted.
        if (this.supportsBundledNotifications()) {
            this.sendNotificationN(applicationContext, pushMessage);
        } else {
            this.sendNotificationPreN(applicationContext, pushMessage);
        }
    }

    /**
     * Called for updating the summary notification (if any) after removing active notification.
     *
     * @param context            Context
     * @param notificationId     Notification id
     * @param notificationTypeId Notification type
     */
    public void notificationDismissed(Context context, int notificationId, PushMessageType notificationTypeId) {
        Context applicationContext = context.getApplicationContext();

        // Only the three summarised types on API 24 and later have a summary to refresh; every
        // other case returns without doing anything.
        if (this.supportsSummary(notificationTypeId)) {
            this.updateNotificationSummary(applicationContext, notificationTypeId);
        }
    }

    private boolean supportsBundledNotifications() {
        // Build.VERSION_CODES.N is API level 24.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * Chooses the id a notification is posted, replaced and cancelled under. On API 24 and later
     * the create*NotificationId helpers hash the key; for example, topic "abc" gives
     * "abc".hashCode() = 97*961 + 98*31 + 99 = 96354. A new message for the same topic therefore
     * replaces that notification, while another topic gets its own. On older devices, and for
     * every other data type, the id is the type value, so one notification per type exists.
     */
    private int getNotificationId(PushMessage<?> pushMessage) {
        if (pushMessage.getData() instanceof ChatPushMessageData) {
            return this.createChatNotificationId(((ChatPushMessageData) pushMessage.getData()).getTopicId());
        } else if (pushMessage.getData() instanceof DocumentPushMessageData) {
            return this.createDocumentNotificationId(((DocumentPushMessageData) pushMessage.getData()).getDocumentId());
        } else if (pushMessage.getData() instanceof FolderPushMessageData) {
            return this.createFolderNotificationId(((FolderPushMessageData) pushMessage.getData()).getFolderId());
        } else {
            return pushMessage.getType().getValue();
        }
    }

    /**
     * True only on API 24 and later, and only for Chat, PDF and PDFFolder; every summary,
     * dismissal and removal path checks this first.
     */
    private boolean supportsSummary(PushMessageType type) {
        return this.supportsBundledNotifications() &&
                (type == PushMessageType.Chat || type == PushMessageType.PDF || type == PushMessageType.PDFFolder);
    }

    /**
     * The summary id is the type value, the same number getNotificationGroupId returns.
     */
    private int getSummaryNotificationId(PushMessageType type) {
        return type.getValue();
    }

    // Notification for OS >= N (NEW)

    @TargetApi(Build.VERSION_CODES.N)
    private void sendNotificationN(final Context applicationContext, PushMessage<?> pushMessage) {
        // Builds the new item first, then collects the texts of all items in its group, posts the
        // item and finally posts a summary rebuilt from those texts.
        int notificationId = this.getNotificationId(pushMessage);
        String senderMemberId = getSenderMemberId(pushMessage);
        final boolean isGroupSummarySupported = this.supportsSummary(pushMessage.getType());
        // Holds one line per item for the InboxStyle summary; the new item's text comes first.
        final List<CharSequence> allNotificationMessages = new ArrayList<>();

        // Create notification
        final NotificationCompat.Builder builder = this.createBuilderN(applicationContext, notificationId, pushMessage);
        // The builder is null when createNotificationIntent yields no PendingIntent for the type;
        // then no item is posted, but the summary is still refreshed from the existing items.
        final Notification notification = builder != null ? builder.build() : null;
        if (notification != null) {
            allNotificationMessages.add(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        }

        // Texts of items already showing are gathered now, before the new one is posted, so the
        // summary counts all current items.
        if (isGroupSummarySupported) {
            // Get current notifications (from our group) because need to update the group summary
            int notificationSummaryId = this.getSummaryNotificationId(pushMessage.getType());
            String notificationGroup = OneClickPushMessageManager.getNotificationGroup(pushMessage.getType());
            StatusBarNotification[] activeNotifications = this.mNotificationUtils.getActiveNotifications(notificationGroup);

            for (StatusBarNotification activeNotification : activeNotifications) {
                // The summary itself is skipped. An active item with the new item's id is also
                // skipped, because the new item replaces it; otherwise that topic's text would
                // appear twice. Example: items for topics A and B are active and a message for A
                // arrives, so the list is [new A text, B text] with a count of 2.
                if (activeNotification.getId() != notificationSummaryId
                        && (notification == null || activeNotification.getId() != notificationId)) {
                    Notification existingNotification = activeNotification.getNotification();
                    allNotificationMessages.add(existingNotification.extras.getCharSequence(Notification.EXTRA_TEXT));
                }
            }
        }

        if (notification != null) {
            this.mNotificationUtils.notify(notificationId, notification);

            // The avatar is fetched only when a sender member id is known; until then the
            // notification keeps whatever large icon its builder set.
            if (!TextUtils.isEmpty(senderMemberId)) {
                this.loadNotificationAvatar(applicationContext, builder, notificationId, senderMemberId);
            }
        }

        if (isGroupSummarySupported) {
            this.sendNotificationSummaryN(applicationContext, pushMessage.getType(), allNotificationMessages);
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    private void sendNotificationSummaryN(Context applicationContext, PushMessageType type, List<CharSequence> allNotificationMessages) {
        // With an empty list nothing is posted; cancelling a summary that is left alone is handled
        // in removeNotification.
        if (allNotificationMessages.size() > 0) {
            int summaryNotificationId = this.getSummaryNotificationId(type);
            // The summary builder's content intent opens a placeholder message of the same type,
            // built in createNotificationSummaryIntent.
            NotificationCompat.Builder builder = this.createBuilderSummaryN(applicationContext, summaryNotificationId, type, allNotificationMessages);

            if (builder != null) {
                this.mNotificationUtils.notify(summaryNotificationId, builder);
            }
        }
    }

    /**
     * Rebuilds the summary from the group members still active, excluding the summary itself; used
     * after a dismissal and after a removal that leaves items behind.
     */
    @TargetApi(Build.VERSION_CODES.N)
    private void updateNotificationSummary(Context applicationContext, PushMessageType type) {
        // Get current notifications (from our group) because need to update the group summary
        int groupSummaryNotificationId = this.getSummaryNotificationId(type);
        String notificationGroup = OneClickPushMessageManager.getNotificationGroup(type);
        List<CharSequence> allNotificationMessages = new ArrayList<>();

        StatusBarNotification[] activeNotifications = this.mNotificationUtils.getActiveNotifications(notificationGroup);
        for (StatusBarNotification activeNotification : activeNotifications) {
            if (activeNotification.getId() != groupSummaryNotificationId) {
                Notification existingNotification = activeNotification.getNotification();
                allNotificationMessages.add(existingNotification.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }

        this.sendNotificationSummaryN(applicationContext, type, allNotificationMessages);
    }

    // Notification for OS < N (PRE)

    private void sendNotificationPreN(Context context, PushMessage<?> pushMessage) {
        // Below API 24 this id is the type value, so each new message of a type overwrites the
        // previous notification.
        int notificationId = this.getNotificationId(pushMessage);
        NotificationCompat.Builder builder = OneClickPushMessageManager.createBuilderPreN(context.getApplicationContext(), pushMessage);

        if (builder != null) {
            this.mNotificationUtils.notify(notificationId, builder);
        }
    }

    // Notification builders for OS < N (PRE)

    private static NotificationCompat.Builder createBuilderPreN(Context applicationContext, PushMessage<?> pushMessage) {
        // Request code 0 is shared by all notifications on this path; with FLAG_UPDATE_CURRENT, a
        // later PendingIntent whose Intent matches an earlier one under Intent.filterEquals
        // overwrites the earlier one's extras.
        PendingIntent pendingIntent = OneClickPushMessageManager.createNotificationIntent(applicationContext, 0, pushMessage);
        return pendingIntent != null ?
                new NotificationCompat.Builder(applicationContext, "com.calvelio.oneclick.taxadvisor.DEFAULT")
                        .setSmallIcon(OneClickPushMessageManager.getNotificationIconSmall())
                        .setContentTitle(pushMessage.getTitle())
                        .setContentText(pushMessage.getContent())
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                : null;
    }

    // Notification builders for OS >= N (NEW)

    @TargetApi(Build.VERSION_CODES.N)
    private NotificationCompat.Builder createBuilderN(Context applicationContext, int notificationId, PushMessage<?> pushMessage) {
        // Picks a builder by the data's class; each unchecked cast relies on the instanceof test
        // just before it.
        NotificationCompat.Builder builder = null;

        if (pushMessage.getData() instanceof ChatPushMessageData) {
            builder = this.createBuilderChatN(applicationContext, notificationId, (PushMessage<ChatPushMessageData>) pushMessage);
        } else if (pushMessage.getData() instanceof DocumentPushMessageData) {
            builder = this.createBuilderDocumentN(applicationContext, notificationId, (PushMessage<DocumentPushMessageData>) pushMessage);
        } else if (pushMessage.getData() instanceof FolderPushMessageData) {
            builder = this.createBuilderFolderN(applicationContext, notificationId, (PushMessage<FolderPushMessageData>) pushMessage);
        } else {
            // Any other data type uses the message title and content. It joins its type's group,
            // but supportsSummary is false for those types, so no summary is posted for it.
            PendingIntent pendingIntent = OneClickPushMessageManager.createNotificationIntent(applicationContext, notificationId, pushMessage);
            builder = pendingIntent != null
                    ? new NotificationCompat.Builder(applicationContext, "com.calvelio.oneclick.taxadvisor.DEFAULT")
                    .setSmallIcon(OneClickPushMessageManager.getNotificationIconSmall())
                    .setContentTitle(pushMessage.getTitle())
                    .setContentText(pushMessage.getContent())
                    .setAutoCancel(true)
                    .setGroup(OneClickPushMessageManager.getNotificationGroup(pushMessage.getType()))
                    .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN)
                    .setContentIntent(pendingIntent)
                    : null;
        }

        // Only a built notification gets a delete intent, because only that notification is
        // posted.
        if (builder != null) {
            // Add delete intent to be notified when the notification is dismissed
            PendingIntent pendingIntentDelete = NotificationDismissedReceiver.createPendingIntent(applicationContext, notificationId, pushMessage.getType());
            builder.setDeleteIntent(pendingIntentDelete);
        }

        return builder;
    }

    @TargetApi(Build.VERSION_CODES.N)
    private NotificationCompat.Builder createBuilderChatN(Context applicationContext, int notificationId, PushMessage<ChatPushMessageData> pushMessage) {
        // With no PendingIntent the method returns null and no chat notification is shown.
        PendingIntent pendingIntent = OneClickPushMessageManager.createNotificationIntent(applicationContext, notificationId, pushMessage);

        NotificationCompat.Builder notificationBuilder = null;

        if (pendingIntent != null) {
            int smallIconId = OneClickPushMessageManager.getNotificationIconSmall();
            // The message author is both the style's user and the sender of its single message.
            Person sender = new Person.Builder().setName(pushMessage.getData().getMessageAuthor()).build();
            // Every new message creates a fresh style holding exactly one message, stamped with
            // the current time, so the notification shows only the latest message of its topic.
            NotificationCompat.MessagingStyle messagingStyle = new NotificationCompat.MessagingStyle(sender)
                    .addMessage(pushMessage.getData().getContent(), DateUtils.getNow().getTime(), sender)
                    .setConversationTitle(pushMessage.getData().getTopic());

            // A generated default avatar, built from the author name, serves as the large icon
            // until loadNotificationAvatar replaces it with the fetched image.
            Drawable defaultDrawable = AvatarUtils.getAvatarDefaultDrawableListItem(applicationContext, pushMessage.getData().getMessageAuthor(), null);
            notificationBuilder = new NotificationCompat.Builder(applicationContext, "com.calvelio.oneclick.taxadvisor.DEFAULT")
                    .setSmallIcon(smallIconId)
                    .setStyle(messagingStyle)
                    .setLargeIcon(DrawableUtils.getBitmapFromVectorDrawable(applicationContext, defaultDrawable))
                    .setAutoCancel(true)
                    .setGroup(OneClickPushMessageManager.getNotificationGroup(pushMessage.getType()))
                    .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN)
                    .setContentIntent(pendingIntent);
        }

        return notificationBuilder;
    }

    @TargetApi(Build.VERSION_CODES.N)
    private NotificationCompat.Builder createBuilderDocumentN(Context applicationContext, int notificationId, PushMessage<DocumentPushMessageData> pushMessage) {
        // Document items take the document name as their title instead of the push title; folder
        // items below do the same with the folder name.
        PendingIntent pendingIntent = OneClickPushMessageManager.createNotificationIntent(applicationContext, notificationId, pushMessage);

        return pendingIntent != null
                ? new NotificationCompat.Builder(applicationContext, "com.calvelio.oneclick.taxadvisor.DEFAULT")
                .setSmallIcon(OneClickPushMessageManager.getNotificationIconSmall())
                .setContentTitle(pushMessage.getData().getDocumentName())
                .setContentText(pushMessage.getContent())
                .setAutoCancel(true)
                .setGroup(OneClickPushMessageManager.getNotificationGroup(pushMessage.getType()))
                .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN)
                .setContentIntent(pendingIntent)
                : null;
    }

    @TargetApi(Build.VERSION_CODES.N)
    private NotificationCompat.Builder createBuilderFolderN(Context applicationContext, int notificationId, PushMessage<FolderPushMessageData> pushMessage) {
        PendingIntent pendingIntent = OneClickPushMessageManager.createNotificationIntent(applicationContext, notificationId, pushMessage);

        return pendingIntent != null
                ? new NotificationCompat.Builder(applicationContext, "com.calvelio.oneclick.taxadvisor.DEFAULT")
                .setSmallIcon(OneClickPushMessageManager.getNotificationIconSmall())
                .setContentTitle(pushMessage.getData().getFolderName())
                .setContentText(pushMessage.getContent())
                .setAutoCancel(true)
                .setGroup(OneClickPushMessageManager.getNotificationGroup(pushMessage.getType()))
                .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN)
                .setContentIntent(pendingIntent)
                : null;
    }

    /**
     * Builds the group summary: one InboxStyle line per collected text, a pluralised count as
     * summary text and setGroupSummary(true) in the same group key as the items.
     */
    @TargetApi(Build.VERSION_CODES.N)
    private NotificationCompat.Builder createBuilderSummaryN(Context applicationContext, int summaryNotificationId, PushMessageType type, List<CharSequence> allNotificationMessages) {
        PendingIntent pendingIntent = OneClickPushMessageManager.createNotificationSummaryIntent(applicationContext, summaryNotificationId, type);

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        for (CharSequence message : allNotificationMessages) {
            inboxStyle.addLine(message);
        }

        // Example: three active document items give getQuantityString(document plural, 3, 3), the
        // plural form for 3 with 3 substituted.
        String summaryText = OneClickPushMessageManager.getSummaryText(applicationContext, type, allNotificationMessages.size());
        inboxStyle.setSummaryText(summaryText);

        int smallIconId = OneClickPushMessageManager.getNotificationIconSmall();
        return new NotificationCompat.Builder(applicationContext, "com.calvelio.oneclick.taxadvisor.DEFAULT")
                .setStyle(inboxStyle)
                .setContentTitle(OneClickPushMessageManager.getSummaryTitle(applicationContext, type))
                .setContentText(summaryText)
                .setSmallIcon(smallIconId)
                .setContentIntent(pendingIntent)
                .setGroup(OneClickPushMessageManager.getNotificationGroup(type))
                .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN)
                .setGroupSummary(true)
                .setAutoCancel(true);
    }

    // Broadcast methods

    @Override
    public void sendBroadcast(Context context, PushMessage<?> pushMessage) {
        // Broadcasts follow the same account guard as notifications.
        if (!this.mAuthenticationManager.hasAccount()) {
            // User is not logged in. Do not send broadcast
            return;
        }

        Context applicationContext = context.getApplicationContext();
        Intent intent = this.createBroadcastIntent(pushMessage);
        // LocalBroadcastManager delivers only to receivers inside this process.
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent);
    }

    @Override
    public IntentFilter getBroadcastIntentFilter() {
        return new IntentFilter(OneClickPushMessageManager.BROADCAST_PUSH_MESSAGE_ACTION);
    }

    @Override
    public PushMessage<?> getPushMessageFromIntent(Intent intent) {
        // Returns null when the intent carries no extra under the key.
        return intent.getParcelableExtra(OneClickPushMessageManager.EXTRA_PARCELABLE_PUSH_MESSAGE);
    }

    // Other methods

    public void removeNotificationChat(Context context, String topicId) {
        // On API 24 and later, removes a single topic's notification and keeps the summary
        // consistent. Below API 24 this does nothing, even though a per-type notification may be
        // showing.
        if (this.supportsSummary(PushMessageType.Chat)) {
            int notificationId = this.createChatNotificationId(topicId);
            this.removeNotification(context.getApplicationContext(), notificationId, PushMessageType.Chat);
        }
    }

    public void removeNotificationDocument(Context context, String documentId) {
        if (this.supportsSummary(PushMessageType.PDF)) {
            int notificationId = this.createDocumentNotificationId(documentId);
            this.removeNotification(context.getApplicationContext(), notificationId, PushMessageType.PDF);
        }
    }

    public void removeNotificationFolder(Context context, String folderId) {
        if (this.supportsSummary(PushMessageType.PDFFolder)) {
            int notificationId = this.createFolderNotificationId(folderId);
            this.removeNotification(context.getApplicationContext(), notificationId, PushMessageType.PDFFolder);
        }
    }

    /**
     * On API 24 and later, cancels every active notification in the type's group, the summary
     * included. Below that it cancels the single per-type id, which equals the id used when
     * posting there.
     */
    public void removeNotifications(PushMessageType type) {
        if (this.supportsBundledNotifications()) {
            String notificationGroup = OneClickPushMessageManager.getNotificationGroup(type);
            StatusBarNotification[] activeNotifications = this.mNotificationUtils.getActiveNotifications(notificationGroup);
            for (StatusBarNotification activeNotification : activeNotifications) {
                this.mNotificationUtils.cancel(activeNotification.getId());
            }
        } else {
            int notificationId = getNotificationGroupId(type);
            this.mNotificationUtils.cancel(notificationId);
        }
    }

    /**
     * Cancels one item, then looks at what remains in its group. If nothing remains, nothing more
     * is done; if only the summary remains, it is cancelled; otherwise the summary is rebuilt from
     * the rest.
     */
    private void removeNotification(Context applicationContext, int notificationId, PushMessageType type) {
        // Remove notification and update or remove the group summary

        this.mNotificationUtils.cancel(notificationId);

        if (this.supportsSummary(type)) {
            int summaryNotificationId = this.getSummaryNotificationId(type);
            String notificationGroup = OneClickPushMessageManager.getNotificationGroup(type);
            StatusBarNotification[] activeNotifications = this.mNotificationUtils.getActiveNotifications(notificationGroup);
            if (activeNotifications.length > 0) {
                // Example: a group held the summary plus one chat item; once that item is
                // cancelled, the array contains only the summary, so the summary is cancelled as
                // well.
                if (activeNotifications.length == 1 && activeNotifications[0].getId() == summaryNotificationId) {
                    this.mNotificationUtils.cancel(summaryNotificationId);
                } else {
                    this.updateNotificationSummary(applicationContext, type);
                }
            }
        }
    }

    /**
     * On API 24 and later the id is topicId.hashCode(), which throws NullPointerException for a
     * null topicId; below it the fixed Chat value is returned. The document and folder versions
     * follow the same rule.
     */
    private int createChatNotificationId(String topicId) {
        if (this.supportsSummary(PushMessageType.Chat)) {
            return topicId.hashCode();
        } else {
            return PushMessageType.Chat.getValue();
        }
    }

    private int createDocumentNotificationId(String documentId) {
        if (this.supportsSummary(PushMessageType.PDF)) {
            return documentId.hashCode();
        } else {
            return PushMessageType.PDF.getValue();
        }
    }

    private int createFolderNotificationId(String folderId) {
        if (this.supportsSummary(PushMessageType.PDFFolder)) {
            return folderId.hashCode();
        } else {
            return PushMessageType.PDFFolder.getValue();
        }
    }

    private String getSenderMemberId(PushMessage<?> pushMessage) {
        return null;
    }

    /**
     * Fetches the sender's avatar for an already posted notification and reposts it under the same
     * id with the avatar as large icon. If no session can be obtained, nothing happens and the
     * default icon stays.
     */
    private void loadNotificationAvatar(final Context applicationContext, final NotificationCompat.Builder builder, final int notificationId, final String networkMemberId) {
        AppExecutors executors = AppExecutors.getInstance();
        // The session lookup runs on the network executor, not on the caller's thread. The avatar
        // request is started on the main thread.
        executors.networkIO().execute(new Runnable() {
            @Override
            public void run() {
                PortalSession session = OneClickPushMessageManager.this.getSession();

                if (session != null) {
                    // The Target reposts through the same builder, so every setting stays the same
                    // except the large icon.
                    Target target = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            // The entry is dropped first in both callbacks; it is the only strong
                            // reference that kept the target alive.
                            OneClickPushMessageManager.this.mAvatarTargets.remove(notificationId);
                            builder.setLargeIcon(bitmap);
                            OneClickPushMessageManager.this.mNotificationUtils.notify(notificationId, builder);
                        }

                        @Override
                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                            // On failure the notification is left as posted, with its default
                            // avatar.
                            OneClickPushMessageManager.this.mAvatarTargets.remove(notificationId);
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                            // Nothing to do
                        }
                    };
                    // Keep a strong reference to the target until loading finishes
                    OneClickPushMessageManager.this.mAvatarTargets.put(notificationId, target);

                    final PortalSession loadSession = session;
                    // The Picasso request is posted to the main looper, so loading starts and its
                    // Target callbacks run on the main thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // A 250x250 resize with centerCrop fills a square, which
                            // CropCircleTransformation then clips to a circle.
                            loadSession.getPicasso(applicationContext).loadNetworkMemberAvatar(networkMemberId)
                                    .resize(250, 250)
                                    .centerCrop()
                                    .transform(new CropCircleTransformation())
                                    .into(target);
                        }
                    });
                }
            }
        });
    }

    /**
     * Equals the id that every type uses below API 24, so cancelling it removes that type's single
     * notification.
     */
    private static int getNotificationGroupId(PushMessageType type) {
        return type.getValue();
    }

    private static String getNotificationGroup(PushMessageType type) {
        // The group key is a fixed prefix followed by the enum constant name, so each type forms
        // its own group; getActiveNotifications is queried with this same key.
        return "com.calvelio.oneclick.taxadvisor." + type.name();
    }

    private static String getSummaryText(Context applicationContext, PushMessageType type, int numberOfItems) {
        // 0 is not a valid resource id, so it marks "no plural"; types without a case get an empty
        // summary text.
        @PluralsRes int summaryTextRes = 0;

        switch (type) {
            case PDF:
                summaryTextRes = R.plurals.notification_summary_document;
                break;
            case PDFFolder:
                summaryTextRes = R.plurals.notification_summary_folder;
                break;
            case Chat:
                summaryTextRes = R.plurals.notification_summary_conversation;
                break;
        }

        return summaryTextRes != 0
                ? applicationContext.getResources().getQuantityString(summaryTextRes, numberOfItems, numberOfItems)
                : "";
    }

    private static String getSummaryTitle(Context applicationContext, PushMessageType type) {
        switch (type) {
            case PDF:
                return applicationContext.getResources().getString(R.string.notification_summary_title_document);
            case PDFFolder:
                return applicationContext.getResources().getString(R.string.notification_summary_title_folder);
            case Chat:
                return applicationContext.getResources().getString(R.string.notification_summary_title_conversation);
            default:
                // Types without their own summary title fall back to the app name.
                return applicationContext.getResources().getString(R.string.app_name);
        }
    }

    @DrawableRes
    private static int getNotificationIconSmall() {
        return R.drawable.ic_stat_message;
    }

    /**
     * Maps a message to the activity to open. Chat, PDF, PDFFolder and Task open MainActivity;
     * NEW_TASK is required when starting an activity from a non-activity context. MobileReports
     * and BaseCone launch another app by the package name in their data, a cast that requires
     * ExternalAppPushMessageData. Every other type gives null, and callers then build no
     * notification.
     */
    private static PendingIntent createNotificationIntent(Context applicationContext, int notificationId, PushMessage<?> pushMessage) {
        Intent intent = null;

        switch (pushMessage.getType()) {
            case Chat:
            case PDF:
            case PDFFolder:
            case Task:
                intent = MainActivity.createIntent(applicationContext, pushMessage);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            case MobileReports:
            case BaseCone:
                ExternalAppPushMessageData data = (ExternalAppPushMessageData) pushMessage.getData();
                intent = ContextUtils.createAppLaunchActivityIntent(applicationContext, data.getPackageName());
                break;
        }

        // The notification id is the request code, so items with different ids keep separate
        // PendingIntents instead of overwriting each other's extras.
        return intent != null
                ? PendingIntent.getActivity(applicationContext, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                : null;
    }

    /**
     * The summary has no single message, so a placeholder message of the type, built from empty
     * strings and nulls, supplies the intent that opens MainActivity. Types other than the three
     * summarised ones give null.
     */
    private static PendingIntent createNotificationSummaryIntent(Context applicationContext, int notificationId, PushMessageType type) {
        PushMessage<?> pushMessage = null;

        switch (type) {
            case Chat:
                pushMessage = PushMessageFactory.create(applicationContext, new ChatPushMessageData("", "", null, null, null));
                break;
            case PDF:
                pushMessage = PushMessageFactory.create(applicationContext, new DocumentPushMessageData("", "", null));
                break;
            case PDFFolder:
                pushMessage = PushMessageFactory.create(applicationContext, new FolderPushMessageData("", null));
                break;
        }

        return pushMessage != null
                ? OneClickPushMessageManager.createNotificationIntent(applicationContext, notificationId, pushMessage)
                : null;
    }

    private Intent createBroadcastIntent(PushMessage<?> pushMessage) {
        // The intent's action must match getBroadcastIntentFilter for receivers to get it.
        Intent intent = new Intent(OneClickPushMessageManager.BROADCAST_PUSH_MESSAGE_ACTION);
        intent.putExtra(OneClickPushMessageManager.EXTRA_PARCELABLE_PUSH_MESSAGE, pushMessage);
        return intent;
    }

    /**
     * Runs on the network executor thread. It returns the existing portal session or, failing
     * that, tries to create one for the user returned by getUserImmediately; null means the avatar
     * is not loaded.
     */
    private PortalSession getSession() {
        PortalSession session = OneClickApplication.injection().getPortalSessionManager().getSession();

        if (session == null) {
            // Session does not exist yet - try to create it
            Resource<?> userResource = OneClickApplication.injection().getAuthenticationManager().getUserImmediately();

            // A session is created only when the user lookup succeeded and actually returned a
            // user.
            if (userResource.status == Status.SUCCESS && userResource.data != null) {
                session = OneClickApplication.injection().getPortalSessionManager().getSession((User) userResource.data);
            }
        }

        return session;
    }
}
