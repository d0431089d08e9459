/*
 * Drives the conversation detail, topic, gallery and relation screens in Robolectric against the
 * server state held in server.state(), signing in and hosting the SignalR service before each
 * activity is launched through host. Each test builds the screen's intent from a view-data object
 * for the seeded topic, launches it, then polls with host.waitUntil until the list, the menu or
 * the server state shows the expected result, because loading and network work finish later.
 * shownItems and unreadOnServer read the UI row count and the server-side unread count that
 * several tests compare before and after an action. openConversation bundles the sign-in, the
 * launch and the first-load wait that the menu tests need before they act.
 */
package com.calvelio.oneclick.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;


import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import androidx.recyclerview.widget.RecyclerView;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.signalr.ChatMessageData;
import com.calvelio.oneclick.common.signalr.MessageData;
import com.calvelio.oneclick.common.databinding.MenuitemImagebadgeBinding;
import com.calvelio.oneclick.conversation.model.RelatedObjectType;
import com.calvelio.oneclick.conversation.presentation.ConversationDetailActivity;
import com.calvelio.oneclick.conversation.kotlin.service.MessageSendService;
import com.calvelio.oneclick.conversation.presentation.TopicCreateActivity;
import com.calvelio.oneclick.conversation.presentation.TopicDetailActivity;
import com.calvelio.oneclick.conversation.presentation.TopicRelationNavigationActivity;
import com.calvelio.oneclick.conversation.presentation.gallery.AttachmentsGalleryActivity;
import com.calvelio.oneclick.document.presentation.DocumentDetailActivity;
import com.calvelio.oneclick.conversation.presentation.data.ConversationViewData;
import com.calvelio.oneclick.conversation.presentation.data.TopicViewData;
import com.calvelio.oneclick.stubs.ConversationsStub;
import com.calvelio.oneclick.stubs.SignalRHubStub;
import com.calvelio.oneclick.stubs.StubState;
import com.calvelio.oneclick.testing.OneClickTestCase;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The conversation screen: opened from its intent it shows the topic's messages, marks the topic
 * read on the server, and shows a message that arrives later through the SignalR hub; the topic
 * screens create a topic with its first message and rename one.
 */
public class ConversationDetailScreenTest extends OneClickTestCase {

    /**
     * Id of the seeded topic that every test here works on, taken from StubState.idFor so the
     * lookups in the server tables below use the same id.
     */
    private static final String TOPIC = StubState.idFor("topic:Lohnabrechnung März");

    /**
     * Counts the rows of the message list, day header rows included; returns 0 while the view or
     * its adapter is not set up yet, so it can be polled from the moment the activity launches.
     */
    private int shownItems(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView_conversationDetail_messages);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * Reads the advisor's UnreadCount for the topic from the member info record that
     * ConversationsStub.info picks from the server state, so it reflects what the server has
     * marked read rather than what the UI shows.
     */
    private int unreadOnServer() {
        JsonObject topic = server.state().find(ConversationsStub.TOPICS, TOPIC);
        JsonObject info = ConversationsStub.info(server.state(), topic, server.state().advisorMemberId());
        return info.get("UnreadCount").getAsInt();
    }

    @Test
    public void openingAConversationShowsItsMessagesAndMarksItRead() {
        signIn();
        hostSignalRService();
        // Precondition: the seeded topic starts with one unread message for the advisor, so a
        // later 0 shows that opening the screen marked it read.
        assertEquals(1, unreadOnServer());
        Intent intent = ConversationDetailActivity.createIntent(RuntimeEnvironment.getApplication(),
                new ConversationViewData(TOPIC, "Lohnabrechnung März", "Bäckerei Krause GmbH"));

        ConversationDetailActivity activity = host.launch(ConversationDetailActivity.class, intent);

        // a day header and the two messages of the topic
        host.waitUntil("messages shown", TIMEOUT_MS, () -> shownItems(activity) >= 3);
        // The read mark is polled on its own, since it reaches the server separately from the rows
        // appearing in the list.
        host.waitUntil("marked read", TIMEOUT_MS, () -> unreadOnServer() == 0);
        assertEquals(0, unreadOnServer());
    }

    @Test
    public void aMessageFromTheServerShowsUpInTheOpenConversation() {
        ConversationDetailActivity activity = openConversation();
        // The push below is only observed through the hub, so the test waits for the advisor's
        // connection before the server sends anything.
        host.waitUntil("hub connected", TIMEOUT_MS, () -> SignalRHubStub.isConnected(server.state().advisorMemberId()));
        // Baseline row count; the wait below only needs the list to grow past it.
        int before = shownItems(activity);
        // A client member is the sender, so the pushed message arrives as the client's answer in
        // the advisor's open conversation.
        String clientMember = StubState.idFor("member:20001.postmaster");

        ConversationsStub.receiveMessage(server.state(), TOPIC, clientMember, "Die Unterlagen sind unterwegs.");

        // the new row (with today's day header when today had no message yet)
        host.waitUntil("new message shown", TIMEOUT_MS, () -> shownItems(activity) > before);
    }

    @Test
    public void aChatMessageFromTheHubIsTheSameAfterAParcel() {
        // The hub payload is parsed by Gson into a LinkedTreeMap and passed to MessageData.create;
        // the cast expects a ChatMessageData for the chatmessage DataType, and the PropertyBag
        // holds nested lists so the round trip covers more than flat strings.
        ChatMessageData message = (ChatMessageData) MessageData.create(new Gson().fromJson("{\"ItemId\": \"m1\", "
                + "\"DataType\": \"chatmessage\", \"ModificationType\": \"added\", \"DisplayText\": \"Hallo\", "
                + "\"PropertyBag\": {\"TopicId\": \"t1\", \"ReceipientIds\": [\"r1\"], \"attachmentIds\": [\"a1\"]}}",
                LinkedTreeMap.class));
        Parcel parcel = Parcel.obtain();
        message.writeToParcel(parcel, 0);
        // Rewinds the parcel to its start; without this CREATOR would read from the end of the
        // written data.
        parcel.setDataPosition(0);

        ChatMessageData restored = ChatMessageData.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("m1", restored.getItemId());
        assertEquals("chatmessage", restored.getDataType());
        assertEquals(MessageData.ModificationType.ADDED, restored.getModificationType());
        assertEquals("Hallo", restored.getDisplayText());
        // The property bag is compared as a whole with equals, so the nested recipient and
        // attachment lists must come back intact as well.
        assertEquals(message.getPropertyBag(), restored.getPropertyBag());
    }

    @Test
    public void theRelatedDocumentOfAConversationOpensTheDocument() {
        signIn();
        String clientId = clientId("Bäckerei Krause GmbH");
        // The relation screen gets a document id with its client; the test only checks that
        // DocumentDetailActivity ends up on top.
        Intent intent = TopicRelationNavigationActivity.createIntent(RuntimeEnvironment.getApplication(),
                StubState.idFor("doc:Beleg"), RelatedObjectType.Document, clientId, "Bäckerei Krause GmbH");

        host.launch(TopicRelationNavigationActivity.class, intent);

        host.waitUntil("document opened", TIMEOUT_MS, () -> host.top() instanceof DocumentDetailActivity);
    }

    @Test
    public void theGalleryOfAConversationListsItsDocuments() {
        signIn();
        hostSignalRService();
        // Gives the topic a message with one PDF attachment so the gallery has a document to list.
        addMessageWithDocument();
        // The gallery intent needs the client id, read here from the topic's
        // ReceiverOrganizationId in the server state.
        String clientId = StubState.str(server.state().find(ConversationsStub.TOPICS, TOPIC), "ReceiverOrganizationId");
        Intent intent = AttachmentsGalleryActivity.createIntent(RuntimeEnvironment.getApplication(),
                new ConversationViewData(TOPIC, "Lohnabrechnung März", "Bäckerei Krause GmbH", clientId, null, null, null));

        AttachmentsGalleryActivity gallery = host.launch(AttachmentsGalleryActivity.class, intent);

        // the day header and the one document
        host.waitUntil("gallery rows", TIMEOUT_MS, () -> {
            RecyclerView list = gallery.findViewById(R.id.recyclerView_attachmentsGallery);
            // Same null guards as shownItems because the list may not be inflated when polling
            // starts; at least 2 rows allows for the day header.
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() >= 2;
        });
    }

    @Test
    public void theAttachmentsMenuOfAConversationCountsItsDocuments() {
        signIn();
        hostSignalRService();
        addMessageWithDocument();
        Intent intent = ConversationDetailActivity.createIntent(RuntimeEnvironment.getApplication(),
                new ConversationViewData(TOPIC, "Lohnabrechnung März", "Bäckerei Krause GmbH"));
        ConversationDetailActivity activity = host.launch(ConversationDetailActivity.class, intent);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);

        // The attachments item's action view is a data-bound badge; the wait holds until the
        // binding has badge data with a count above zero and the item is visible.
        host.waitUntil("attachments counted", TIMEOUT_MS, () -> {
            MenuItem item = toolbar.getMenu().findItem(R.id.menuItem_attachments);
            // The item is null until the toolbar menu is inflated, so it is checked before its
            // action view's binding is fetched.
            MenuitemImagebadgeBinding badge = item == null ? null : DataBindingUtil.getBinding(item.getActionView());
            return badge != null && badge.getBadgeMenuItemData() != null
                    && badge.getBadgeMenuItemData().getCount() > 0 && item.isVisible();
        });
    }

    /**
     * Shared setup for the menu tests: signs in, hosts the hub service, launches the seeded topic
     * and returns once the header and two messages are listed (at least 3 rows).
     */
    private ConversationDetailActivity openConversation() {
        signIn();
        hostSignalRService();
        Intent intent = ConversationDetailActivity.createIntent(RuntimeEnvironment.getApplication(),
                new ConversationViewData(TOPIC, "Lohnabrechnung März", "Bäckerei Krause GmbH"));
        ConversationDetailActivity activity = host.launch(ConversationDetailActivity.class, intent);
        host.waitUntil("messages shown", TIMEOUT_MS, () -> shownItems(activity) >= 3);
        return activity;
    }

    @Test
    public void sharingAConversationStartsAChooserWithThePdf() throws Exception {
        ConversationDetailActivity activity = openConversation();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);

        // Triggers the share item as a tap would; the chooser is looked for afterwards because it
        // is started later.
        toolbar.getMenu().performIdentifierAction(R.id.menuItem_share, 0);

        // the host would drop a chooser (not an activity of the app), so it is looked for here,
        // past what the app started earlier
        Intent chooser = null;
        // Polls for up to TIMEOUT_MS, idling the host each time so pending work of the app can run
        // and start the chooser.
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        while (chooser == null && System.currentTimeMillis() < deadline) {
            host.idle();
            // getNextStartedActivity hands out one recorded start per call, so earlier starts that
            // are not a chooser are passed over one per loop.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && Intent.ACTION_CHOOSER.equals(started.getAction())) {
                chooser = started;
            } else if (started == null) {
                Thread.sleep(20);
            }
        }
        assertNotNull("no chooser started", chooser);
        // The chooser carries the ACTION_SEND intent in EXTRA_INTENT, and that intent carries the
        // PDF as its EXTRA_STREAM uri.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri pdf = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The PDF must be shared as a content uri under the expected authority, not as a file uri.
        assertEquals("content", pdf.getScheme());
        assertEquals("com.calvelio.oneclick.taxadvisor.provider", pdf.getAuthority());
    }

    @Test
    public void renamingTheConversationFromItsEditMenuSavesTheNewTitle() {
        ConversationDetailActivity activity = openConversation();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);

        // The edit item opens TopicDetailActivity on top of the conversation.
        toolbar.getMenu().performIdentifierAction(R.id.menuItem_conversation_edit, 0);
        host.waitUntil("edit screen", TIMEOUT_MS, () -> host.top() instanceof TopicDetailActivity);
        TopicDetailActivity edit = (TopicDetailActivity) host.top();
        EditText subject = edit.findViewById(R.id.textInputEdit_topic_subject);
        // Waits until the field shows the loaded title, so the text set next replaces the loaded
        // value rather than an empty field.
        host.waitUntil("topic loaded", TIMEOUT_MS, () -> "Lohnabrechnung März".equals(String.valueOf(subject.getText())));
        subject.setText("Lohnabrechnung März 2026");
        // The save item sits in the edit activity's options menu, reached through its shadow.
        shadowOf(edit).getOptionsMenu().performIdentifierAction(R.id.menuItem_topic_save, 0);

        host.waitUntil("title saved", TIMEOUT_MS, () -> "Lohnabrechnung März 2026".equals(
                StubState.str(server.state().find(ConversationsStub.TOPICS, TOPIC), "Title")));
        // the change is recorded as the topic's title event
        host.waitUntil("title event", TIMEOUT_MS, () -> !server.state().where(ConversationsStub.TOPIC_EVENTS,
                e -> TOPIC.equals(StubState.str(e, "_TopicId")) && "Lohnabrechnung März 2026".equals(StubState.str(e, "NewValue"))).isEmpty());
    }

    @Test
    public void aNewTopicWithItsFirstMessageIsStoredOnTheServer() {
        signIn();
        hostSignalRService();
        String clientId = clientId("Schmidt Consulting");
        Intent intent = TopicCreateActivity.createIntent(RuntimeEnvironment.getApplication(),
                new TopicViewData(clientId, "Schmidt Consulting", null, null, null, null));
        TopicCreateActivity create = host.launch(TopicCreateActivity.class, intent);
        View send = create.findViewById(R.id.button_messageEditor_send);
        EditText contact = create.findViewById(R.id.textInputEditText_topic_contact);
        // Waits for the contact field to show the client's name, so the screen has its client
        // before subject and message are filled in.
        host.waitUntil("client loaded", TIMEOUT_MS, () -> "Schmidt Consulting".equals(String.valueOf(contact.getText())));
        ((EditText) create.findViewById(R.id.textInputEdit_topic_subject)).setText("Neue Belege");
        ((EditText) create.findViewById(R.id.editText_messageEditor_enterMessage)).setText("Bitte prüfen.");
        // Polls until send is enabled after both texts are set, so the click below takes effect.
        host.waitUntil("send enabled", TIMEOUT_MS, send::isEnabled);

        send.performClick();
        // the host runs the send service the screen started
        Intent sending = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Robolectric does not run started services by itself, so the recorded intent is handed to
        // a built MessageSendService and onStartCommand is called with flags 0 and start id 1.
        Robolectric.buildService(MessageSendService.class, sending).create().startCommand(0, 1);

        // The create screen finishes once the conversation is handed back; its RESULT_OK is
        // checked next.
        host.waitUntil("conversation handed back", TIMEOUT_MS, create::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        // Finds the new topic by its title; exactly one must exist, so a duplicate would fail the
        // count.
        List<JsonObject> topics = server.state().where(ConversationsStub.TOPICS, t -> "Neue Belege".equals(StubState.str(t, "Title")));
        assertEquals(1, topics.size());
        assertEquals(clientId, StubState.str(topics.get(0), "ReceiverOrganizationId"));
        String topicId = StubState.str(topics.get(0), "Id");
        // _TopicId is compared ignoring case, so an id stored in other letter case still matches;
        // exactly one message with the sent text must exist.
        assertEquals(1, server.state().where(ConversationsStub.MESSAGES, m -> topicId.equalsIgnoreCase(StubState.str(m, "_TopicId"))
                && "Bitte prüfen.".equals(StubState.str(m, "Content"))).size());
    }

    /**
     * Adds to the seeded topic an advisor message with one attachment, bescheid.pdf, whose bytes
     * are a short PDF header text encoded as ISO-8859-1 so each character is one byte.
     */
    private void addMessageWithDocument() {
        ConversationsStub.addMessageWithAttachment(server.state(), TOPIC, server.state().advisorMemberId(),
                "Der Bescheid", "bescheid.pdf", "%PDF-1.4 Bescheid".getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
    }
}
