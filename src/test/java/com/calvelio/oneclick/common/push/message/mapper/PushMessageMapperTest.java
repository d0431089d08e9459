/*
 * Tests PushMessageMapper on Firebase RemoteMessages built the way the push server sends them.
 * remoteMessage puts a type's string values under Customdata, which is itself serialized JSON
 * inside the Data entry, and can add a Notification entry with a title and body. map converts the
 * message to the Firebase-side PushMessage and then to the app's PushMessage; a null result means
 * the push is dropped. The cases are a complete chat push, a chat push without text, an approval
 * push, and a document push with and without its file name.
 */
package com.calvelio.oneclick.common.push.message.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.calvelio.oneclick.common.push.message.model.ChatPushMessageData;
import com.calvelio.oneclick.common.push.message.model.PushMessage;
import com.calvelio.oneclick.common.push.message.model.PushMessageType;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The FCM payload as the push server sends it, mapped to the app's push messages. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageMapperTest {

    /** A data message: "Data" holds JSON whose "Customdata" is itself a JSON string. */
    public static RemoteMessage remoteMessage(String type, JsonArray values, String title, String body) {
        // The type name is the key, and its values array holds the fields by position.
        JsonObject customData = new JsonObject();
        customData.add(type, values);
        JsonObject data = new JsonObject();
        // Stored as a string, so Data holds JSON whose Customdata value has to be parsed a second
        // time.
        data.addProperty("Customdata", customData.toString());
        RemoteMessage.Builder builder = new RemoteMessage.Builder("oneclick@fcm.googleapis.com")
                .setMessageId("fcm-1")
                .addData("Data", data.toString());
        // Without a title no Notification entry is added, so the body is ignored as well.
        if (title != null) {
            JsonObject notification = new JsonObject();
            notification.addProperty("Title", title);
            notification.addProperty("Body", body);
            builder.addData("Notification", notification.toString());
        }
        return builder.build();
    }

    /**
     * Keeps the argument order, which the mapper reads by position.
     */
    public static JsonArray values(String... values) {
        JsonArray array = new JsonArray();
        for (String v : values) {
            array.add(v);
        }
        return array;
    }

    private static PushMessage<?> map(RemoteMessage remoteMessage) {
        Context context = RuntimeEnvironment.getApplication();
        // The raw RemoteMessage is parsed by the Firebase model's fromRemoteMessage first; the
        // mapper only sees that parsed form.
        return PushMessageMapper.map(context,
                com.calvelio.oneclick.common.push.firebase.model.PushMessage.fromRemoteMessage(remoteMessage));
    }

    @Test
    public void aChatPushCarriesTopicMessageIdTextSubjectAndAuthor() {
        // Order by position: topic id, text, message id, topic subject, author; the message id is
        // third, not second.
        PushMessage<?> message = map(remoteMessage("chat",
                values("topic-7", "Die Unterlagen sind da.", "message-42", "Jahresabschluss", "Post Krause"),
                "Neue Nachricht", "Die Unterlagen sind da."));

        assertEquals(PushMessageType.Chat, message.getType());
        assertTrue(message.getData() instanceof ChatPushMessageData);
        ChatPushMessageData data = (ChatPushMessageData) message.getData();
        assertEquals("topic-7", data.getTopicId());
        assertEquals("message-42", data.getMessageId());
        assertEquals("Die Unterlagen sind da.", data.getContent());
        assertEquals("Jahresabschluss", data.getTopic());
        assertEquals("Post Krause", data.getMessageAuthor());
        // the notification block fills what the payload left open
        assertEquals("Neue Nachricht", message.getTitle());
        assertEquals("Die Unterlagen sind da.", message.getContent());
    }

    @Test
    public void aChatPushWithoutTextIsDropped() {
        // Only a topic id and an empty text, so the mapper returns null.
        assertNull(map(remoteMessage("chat", values("topic-7", ""), null, null)));
    }

    @Test
    public void anApprovalPushIsNeverDelivered() {
        // Approval pushes map to null even with a title and body.
        assertNull(map(remoteMessage("approval", values("a", "b"), "Freigabe", "x")));
    }

    @Test
    public void aDocumentPushNeedsTheClientAndTheFileName() {
        // A single value without the file name yields null; adding the name as the second value
        // gives a PDF message.
        assertNull(map(remoteMessage("pdf", values("20001"), null, null)));
        PushMessage<?> message = map(remoteMessage("pdf", values("20001", "Bilanz 2025.pdf"), null, null));
        assertEquals(PushMessageType.PDF, message.getType());
    }
}
