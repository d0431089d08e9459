/*
 * Runs push flows against the stub server after signing in. One test reads the Firebase token the
 * app stored, waits for its registration row, and checks that a repeated repository call answers
 * from local data without touching the server row. The others put the app in the background, feed
 * chat messages to the messaging service on worker threads, and inspect the posted chat and
 * group-summary notifications. They also follow the tap intent to the conversation and rebuild the
 * summary after a dismissal.
 */
package com.calvelio.oneclick.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Looper;

import com.calvelio.oneclick.AppConfiguration;
import com.calvelio.oneclick.common.OneClickApplication;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.common.push.message.mapper.PushMessageMapperTest;
import com.calvelio.oneclick.conversation.presentation.ConversationDetailActivity;
import com.calvelio.oneclick.conversation.presentation.data.ConversationViewData;
import com.calvelio.oneclick.main.MainActivity;
import com.calvelio.oneclick.push.registration.kotlin.model.PushRegistrationRequest;
import com.calvelio.oneclick.push.registration.model.PushRegistration;
import com.calvelio.oneclick.push.service.OneClickFirebaseMessagingService;
import com.calvelio.oneclick.session.portal.PortalSession;
import com.calvelio.oneclick.stubs.PushRegistrationStub;
import com.calvelio.oneclick.stubs.StubState;
import com.calvelio.oneclick.testing.ActivityHost;
import com.calvelio.oneclick.testing.OneClickTestCase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Push: the device's token registered for the advisor, and a chat push shown and opened. */
public class PushTest extends OneClickTestCase {

    /** The token Firebase gave this install, as the app keeps it. */
    private static String deviceToken() {
        // Returns null when no token has been stored yet, which the test asserts against.
        return RuntimeEnvironment.getApplication().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getString("pref_key_firebase_token", null);
    }

    /**
     * Filters the stub's registration table by its DeviceId column.
     */
    private List<JsonObject> registrations(String deviceId) {
        return server.state().where(PushRegistrationStub.TABLE, r -> deviceId.equals(StubState.str(r, "DeviceId")));
    }

    @Test
    public void theDevicesTokenIsRegisteredForTheSignedInAdvisorOnce() throws Exception {
        signIn();
        String token = deviceToken();
        assertNotNull(token);

        host.waitUntil("the registration", TIMEOUT_MS, () -> !registrations(token).isEmpty());
        // the start may ask twice while the first answer is on its way: let both settle
        Thread.sleep(500);
        host.idle();
        JsonObject registration = registrations(token).get(0);
        assertEquals(server.state().advisorMemberId(), StubState.str(registration, "NetworkMemberId"));
        assertEquals("android", StubState.str(registration, "DeviceType"));
        // Kept to show later that the server row was not written again.
        String changedOn = StubState.str(registration, "ChangedOn");

        // stored locally: asking again for the same device answers from the database, no new POST
        PortalSession session = OneClickApplication.injection().getPortalSessionManager().getSession();
        String memberId = server.state().advisorMemberId();
        // A one-element array holds the result out of the lambda; joining with a timeout leaves it
        // null if the call does not finish, and the status check then fails.
        Resource<PushRegistration>[] again = new Resource[1];
        Thread worker = new Thread(() -> again[0] = session.getPushRegistrationRepository()
                .getOrCreatePushRegistrationImmediately(new PushRegistrationRequest(
                        session.getPrincipalRepository().getPrincipal().data.getNetworkMemberId(), token,
                        "com.calvelio.oneclick.taxadvisor", AppConfiguration.APP_TYPE.toString())));
        worker.start();
        worker.join(TIMEOUT_MS);
        assertEquals(Status.SUCCESS, again[0].status);
        assertEquals(token, again[0].data.getDeviceId());
        // Compared ignoring case, so the check holds whatever case the locally stored id uses.
        assertTrue(memberId.equalsIgnoreCase(again[0].data.getNetworkMemberId()));
        // the server's record was not touched again
        assertEquals(changedOn, StubState.str(registrations(token).get(0), "ChangedOn"));
        // Exactly one row in the whole table: neither the double start nor the repeated call added
        // a duplicate.
        assertEquals(1, server.state().table(PushRegistrationStub.TABLE).size());
    }

    @Test
    public void aChatPushInTheBackgroundShowsANotificationWhoseTapOpensTheConversation() throws Exception {
        hostSignalRService();
        signIn();
        // the advisor leaves the app
        List<ActivityHost.Entry> running = host.running();
        // Pausing and stopping the topmost running activity puts the app in the background before
        // the push arrives.
        running.get(running.size() - 1).controller.pause().stop();

        // FCM hands the message to the service on a worker thread
        OneClickFirebaseMessagingService service = Robolectric.setupService(OneClickFirebaseMessagingService.class);
        Thread fcm = new Thread(() -> service.onMessageReceived(PushMessageMapperTest.remoteMessage("chat",
                PushMessageMapperTest.values("topic-jahresabschluss", "Die Unterlagen sind da.", "message-42",
                        "Jahresabschluss", "Post Krause"),
                "Neue Nachricht", "Die Unterlagen sind da.")));
        fcm.start();
        fcm.join(TIMEOUT_MS);
        // Runs the main-looper work the service posted, such as building the notifications.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Notification chat = null;
        Notification summary = null;
        // Splits the posted notifications by the group-summary flag; if several non-summary ones
        // exist, the last one seen is kept as chat.
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if ((n.flags & Notification.FLAG_GROUP_SUMMARY) != 0) {
                summary = n;
            } else {
                chat = n;
            }
        }
        assertNotNull("a notification for the message", chat);
        assertEquals("com.calvelio.oneclick.taxadvisor.DEFAULT", chat.getChannelId());
        assertTrue(String.valueOf(chat.extras.get(Notification.EXTRA_MESSAGES)),
                chatText(chat).contains("Die Unterlagen sind da."));
        assertNotNull("the group's summary", summary);
        assertEquals("1 neue Nachricht", String.valueOf(summary.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT)));

        // the tap opens the conversation
        PendingIntent tap = chat.contentIntent;
        // The tap first targets MainActivity, which then must route to ConversationDetailActivity,
        // as the wait below shows.
        assertEquals(MainActivity.class.getName(), shadowOf(tap).getSavedIntent().getComponent().getClassName());
        tap.send();
        host.waitUntil("the conversation", TIMEOUT_MS, () -> host.top() instanceof ConversationDetailActivity);
        // The conversation opened must be the topic id sent in the push.
        ConversationViewData opened = host.top().getIntent().getParcelableExtra("arg_conversation_view_data");
        assertEquals("topic-jahresabschluss", opened.getConversationId());
    }

    @Test
    public void dismissingOneOfTwoChatNotificationsRebuildsTheGroupSummary() throws Exception {
        hostSignalRService();
        signIn();
        List<ActivityHost.Entry> running = host.running();
        running.get(running.size() - 1).controller.pause().stop();

        OneClickFirebaseMessagingService service = Robolectric.setupService(OneClickFirebaseMessagingService.class);
        deliver(service, "topic-lohn", "Die Lohnabrechnung ist fertig.", "message-1", "Lohn", "Post Krause");
        deliver(service, "topic-bilanz", "Bitte die Bilanz prüfen.", "message-2", "Bilanz", "Post Müller");
        assertEquals("2 neue Nachrichten", summaryText());

        // the user swipes the first one away: the system removes it and fires its delete intent
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The test relies on each chat notification's id being the hashCode of its topic id.
        int id = "topic-lohn".hashCode();
        Notification dismissed = shadowOf(manager).getNotification(id);
        assertNotNull(dismissed);
        // Cancelling before firing the delete intent keeps the system's order, so the app rebuilds
        // the summary from the one notification that remains, giving 2 → 1.
        manager.cancel(id);
        dismissed.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("1 neue Nachricht", summaryText());
    }

    /**
     * Delivers one chat message like the test above, with the author as the notification title,
     * and runs the resulting main-looper work.
     */
    private static void deliver(OneClickFirebaseMessagingService service, String topicId, String text,
                                String messageId, String topic, String author) throws InterruptedException {
        Thread fcm = new Thread(() -> service.onMessageReceived(PushMessageMapperTest.remoteMessage("chat",
                PushMessageMapperTest.values(topicId, text, messageId, topic, author), author, text)));
        fcm.start();
        fcm.join(TIMEOUT_MS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the text of the first summary found, or null when no summary is posted; a missing
     * extra becomes the string "null" through String.valueOf.
     */
    private static String summaryText() {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if ((n.flags & Notification.FLAG_GROUP_SUMMARY) != 0) {
                return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT));
            }
        }
        return null;
    }

    /**
     * Collects EXTRA_TEXT and the "text" entry of each message bundle in EXTRA_MESSAGES, and
     * returns the list's toString, for example "[Die Unterlagen sind da.]", which callers search
     * with contains.
     */
    private static String chatText(Notification n) {
        List<String> texts = new ArrayList<>();
        CharSequence text = n.extras.getCharSequence(Notification.EXTRA_TEXT);
        if (text != null) {
            texts.add(text.toString());
        }
        android.os.Parcelable[] messages = n.extras.getParcelableArray(Notification.EXTRA_MESSAGES);
        if (messages != null) {
            for (android.os.Parcelable p : messages) {
                if (p instanceof android.os.Bundle) {
                    CharSequence t = ((android.os.Bundle) p).getCharSequence("text");
                    if (t != null) {
                        texts.add(t.toString());
                    }
                }
            }
        }
        return texts.toString();
    }
}
