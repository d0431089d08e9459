/*
 * Calls the ConversationRepository of the signed-in PortalSession directly and checks results both
 * in the returned LiveData and in server.state(). Each test signs in, builds a request from the
 * advisor's organization and member ids, and awaits the LiveData until a predicate holds, mostly
 * that it finished or left LOADING with data. The cases cover paging and search, the unread filter
 * and count, archiving and its rollback on failure, sending with an attachment and cancelling a
 * send, creating a topic, the PDF export, the editor draft, and deleting or copying gallery
 * attachments. A parcel round trip of the filter sits alongside them.
 */
package com.calvelio.oneclick.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;

import androidx.lifecycle.LiveData;

import com.calvelio.oneclick.common.OneClickApplication;
import com.calvelio.oneclick.common.architecture.android.data.ProgressResource;
import com.calvelio.oneclick.common.architecture.android.data.ProgressStatus;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.common.architecture.android.network.kotlin.Entity;
import com.calvelio.oneclick.conversation.kotlin.model.AttachmentDeleteRequest;
import com.calvelio.oneclick.conversation.kotlin.model.AttachmentToDocumentRequest;
import com.calvelio.oneclick.conversation.kotlin.model.MessagesQuery;
import com.calvelio.oneclick.conversation.model.GalleryAttachmentItem;
import com.calvelio.oneclick.conversation.model.GalleryAttachments;
import com.calvelio.oneclick.document.model.Document;
import com.calvelio.oneclick.document.model.DocumentType;
import com.calvelio.oneclick.stubs.DocumentsStub;
import com.calvelio.oneclick.conversation.kotlin.model.ConversationsQuery;
import com.calvelio.oneclick.conversation.kotlin.model.ConversationsUnreadCount;
import com.calvelio.oneclick.conversation.kotlin.model.ConversationsUnreadCountQuery;
import com.calvelio.oneclick.conversation.kotlin.model.MessageData;
import com.calvelio.oneclick.conversation.kotlin.model.MessageEditorAttachmentData;
import com.calvelio.oneclick.conversation.kotlin.model.MessageEditorData;
import com.calvelio.oneclick.conversation.kotlin.model.MessageSendAttachment;
import com.calvelio.oneclick.conversation.kotlin.model.MessageSendRequest;
import com.calvelio.oneclick.conversation.kotlin.model.TopicAsPdfRequest;
import com.calvelio.oneclick.conversation.kotlin.model.TopicSaveRequest;
import com.calvelio.oneclick.conversation.kotlin.model.TopicSetArchivedRequest;
import com.calvelio.oneclick.conversation.kotlin.repository.Cancellable;
import com.calvelio.oneclick.conversation.kotlin.repository.ConversationRepository;
import com.calvelio.oneclick.conversation.model.AttachmentItem;
import com.calvelio.oneclick.conversation.model.ConversationItem;
import com.calvelio.oneclick.conversation.model.MessageItem;
import com.calvelio.oneclick.conversation.model.Topic;
import com.calvelio.oneclick.session.portal.PortalSession;
import com.calvelio.oneclick.stubs.ConversationsStub;
import com.calvelio.oneclick.stubs.StubState;
import com.calvelio.oneclick.testing.OneClickTestCase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * The advisor's conversations through the conversation repository of the signed-in session
 * against the stand-in conversation and storage servers (seed: twelve topics with the clients,
 * every other one with an unread answer of the client).
 */
public class ConversationsTest extends OneClickTestCase {

    /**
     * Ids of two seeded topics, taken from StubState.idFor so they match the rows in the server
     * tables.
     */
    private static final String KFZ_TOPIC = StubState.idFor("topic:Kfz-Steuer");
    private static final String LOHN_TOPIC = StubState.idFor("topic:Lohnabrechnung März");

    /**
     * Resolved on each call from the current session, so it is only usable after signIn.
     */
    private ConversationRepository repository() {
        return session().getConversationRepository();
    }

    private PortalSession session() {
        return OneClickApplication.injection().getPortalSessionManager().getSession();
    }

    private String org() {
        return server.state().advisorOrganizationId();
    }

    private String member() {
        return server.state().advisorMemberId();
    }

    /**
     * Builds a conversations query for the advisor with the given search text and filter; the
     * fourth argument is left null.
     */
    private ConversationsQuery query(String search, ConversationsQuery.Filter filter) {
        return new ConversationsQuery(org(), member(), search, null, filter);
    }

    /**
     * Collects the titles in list order; the resource must carry data.
     */
    private static List<String> titles(Resource<Entity<List<ConversationItem>>> result) {
        List<String> titles = new ArrayList<>();
        for (ConversationItem item : result.data.getData()) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    /**
     * Any non-loading result that has data ends the wait, whatever its status, so callers check
     * the status where it matters.
     */
    private Resource<Entity<List<ConversationItem>>> list(ConversationsQuery query) {
        return await("conversations", repository().queryConversations(query),
                r -> r.status != Status.LOADING && r.data != null);
    }

    /**
     * The advisor's info record of a topic, where the server keeps ArchivedOn.
     */
    private JsonObject infoOnServer(String topicId) {
        return ConversationsStub.info(server.state(), server.state().find(ConversationsStub.TOPICS, topicId), member());
    }

    @Test
    public void theListShowsTheFirstPageLoadsTheNextAndSearches() {
        signIn();
        // 12 seeded + 18 older ones: two pages of the session's page size (25)
        String clientId = clientId("Schmidt Consulting");
        // Adds 18 topics to one client, so 30 exist, more than one page of 25.
        for (int i = 1; i <= 18; i++) {
            ConversationsStub.addTopic(server.state(), "Altes Thema " + i, clientId);
        }
        LiveData<Resource<Entity<List<ConversationItem>>>> all =
                repository().queryConversations(query(null, ConversationsQuery.Filter.createDefault()));
        // The first SUCCESS emission holds exactly one page of 25 rows.
        Resource<Entity<List<ConversationItem>>> first = await("first page", all,
                r -> r.status == Status.SUCCESS && r.data != null);
        assertEquals(25, first.data.getData().size());

        // The next-page call only reports a Boolean result; its rows arrive in the first LiveData,
        // which is awaited again below until it holds all 30.
        Resource<Boolean> next = await("next page",
                repository().queryConversationsNextPage(query(null, ConversationsQuery.Filter.createDefault())),
                OneClickTestCase::finished);
        assertEquals(Status.SUCCESS, next.status);
        Resource<Entity<List<ConversationItem>>> both = await("both pages", all, r -> r.data != null && r.data.getData().size() == 30);
        assertEquals(30, both.data.getData().size());

        // A lower-case search is expected to find exactly the one Kfz-Steuer topic, so the match
        // is taken to ignore case.
        Resource<Entity<List<ConversationItem>>> found = list(query("kfz", ConversationsQuery.Filter.createDefault()));
        assertEquals(Collections.singletonList("Kfz-Steuer"), titles(found));
    }

    @Test
    public void filteringByUnreadKeepsOnlyTheConversationsWithUnreadMessages() {
        signIn();
        // Active state and Unread read state, with no circles and all clients.
        ConversationsQuery.Filter unread = new ConversationsQuery.Filter(
                ConversationsQuery.StateFlags.fromEnumSet(EnumSet.of(ConversationsQuery.StateFlags.Flag.Active)),
                ConversationsQuery.ReadStateFlags.fromEnumSet(EnumSet.of(ConversationsQuery.ReadStateFlags.Flag.Unread)),
                Collections.emptySet(), ConversationsQuery.Filter.ClientSelection.All);

        Resource<Entity<List<ConversationItem>>> result = list(query(null, unread));

        assertEquals(Status.SUCCESS, result.status);
        // Every other one of the twelve seeded topics has one unread client answer, so 6 rows come
        // back and each reports one unread message.
        assertEquals(6, result.data.getData().size());
        for (ConversationItem item : result.data.getData()) {
            assertEquals(1, item.getUnreadMessagesCount());
        }
    }

    @Test
    public void aFilterWithCirclesIsTheSameAfterAParcel() {
        // Every field holds a non-default value, including two circles in a LinkedHashSet and
        // ClientSelection My, so equals after the round trip checks each one.
        ConversationsQuery.Filter filter = new ConversationsQuery.Filter(
                ConversationsQuery.StateFlags.fromEnumSet(EnumSet.of(ConversationsQuery.StateFlags.Flag.Active)),
                ConversationsQuery.ReadStateFlags.fromEnumSet(EnumSet.of(ConversationsQuery.ReadStateFlags.Flag.Unread)),
                new LinkedHashSet<>(Arrays.asList("circle-a", "circle-b")), ConversationsQuery.Filter.ClientSelection.My);
        Parcel parcel = Parcel.obtain();
        filter.writeToParcel(parcel, 0);
        // Rewinds the parcel so CREATOR reads from the start of what was written.
        parcel.setDataPosition(0);

        ConversationsQuery.Filter restored = ConversationsQuery.Filter.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(filter, restored);
    }

    @Test
    public void theUnreadCountIsTheNumberOfConversationsWithUnreadMessages() {
        signIn();
        // The wait also requires getShouldFetch to be false, skipping results flagged for a
        // further fetch before the count is read.
        Resource<ConversationsUnreadCount> count = await("unread count",
                repository().getConversationsUnreadCount(new ConversationsUnreadCountQuery(org(), member(), null)),
                r -> r.status == Status.SUCCESS && r.data != null && !r.data.getShouldFetch());

        assertEquals(6, count.data.getCount());
    }

    @Test
    public void archivingAConversationMarksItArchivedOnTheServer() {
        signIn();
        // Loads the list first so the conversation rows are present locally before the archive
        // request.
        list(query(null, ConversationsQuery.Filter.createDefault()));

        Resource<TopicSetArchivedRequest> result = await("archive", repository().setTopicArchived(
                new TopicSetArchivedRequest(org(), member(), KFZ_TOPIC, true)), OneClickTestCase::finished);

        assertEquals(Status.SUCCESS, result.status);
        // The server's info must have ArchivedOn set, and the default list must no longer contain
        // the topic.
        assertNotNull(StubState.str(infoOnServer(KFZ_TOPIC), "ArchivedOn"));
        assertFalse(titles(list(query(null, ConversationsQuery.Filter.createDefault()))).contains("Kfz-Steuer"));
    }

    @Test
    public void aFailedArchiveIsRolledBack() {
        signIn();
        list(query(null, ConversationsQuery.Filter.createDefault()));
        // the server no longer knows the topic: the archive request fails
        server.state().remove(ConversationsStub.TOPICS, KFZ_TOPIC);

        Resource<TopicSetArchivedRequest> result = await("archive", repository().setTopicArchived(
                new TopicSetArchivedRequest(org(), member(), KFZ_TOPIC, true)), OneClickTestCase::finished);

        assertEquals(Status.ERROR, result.status);
        // After the error the local row's archive mark must be cleared again; null means not
        // archived.
        assertNull(archivedOnByMe(KFZ_TOPIC));
    }

    /** The archive mark of the locally stored conversation row. */
    private Date archivedOnByMe(String topicId) {
        // Waits for loadOrdered to return a non-empty list, so rows.get(0) always has a row to
        // read.
        com.calvelio.oneclick.db.OneClickDb db =
                com.calvelio.oneclick.db.OneClickDb.getInstance(RuntimeEnvironment.getApplication(), true);
        List<com.calvelio.oneclick.conversation.kotlin.db.model.Conversation> rows = await("local row",
                db.conversations().loadOrdered(Collections.singletonList(topicId)), r -> !r.isEmpty());
        return rows.get(0).getArchivedOnByMe();
    }

    @Test
    public void sendingTextAndAnAttachmentStoresBothOnTheServer() throws Exception {
        signIn();
        Context context = RuntimeEnvironment.getApplication();
        // A small text file in the cache dir is the attachment source, referenced by a file uri.
        File file = new File(context.getCacheDir(), "beleg.txt");
        Files.write(file.toPath(), "Beleg 42".getBytes(StandardCharsets.UTF_8));
        MessageSendRequest request = newMessage(KFZ_TOPIC, "Anbei der Beleg.");
        // The attachment item gets a fresh id, the file's name and byte size, and ordering 0 as
        // the only attachment.
        AttachmentItem item = new AttachmentItem(UUID.randomUUID().toString());
        item.setFilename("beleg.txt");
        item.setFileSizeInBytes(file.length());
        item.setOrdering(0);
        request.getAttachments().addItem(new MessageSendAttachment(UUID.randomUUID().toString(), Uri.fromFile(file), item));

        ProgressResource<MessageItem> result = await("send", repository().sendMessage(request,
                session().getBlobRepository(), context, null), OneClickTestCase::finished);

        assertEquals(ProgressStatus.SUCCESS, result.status);
        // The server stores the message under the id in the request's MessageData, which
        // newMessage generated.
        JsonObject sent = server.state().find(ConversationsStub.MESSAGES, request.getMessageData().getMessageId());
        assertNotNull(sent);
        assertEquals("Anbei der Beleg.", StubState.str(sent, "Content"));
        JsonArray attachments = sent.getAsJsonArray("Attachments");
        assertEquals(1, attachments.size());
        // The attachment refers to a blob by BlobId, and the blob's bytes must equal the file
        // content written above.
        String blobId = StubState.str(attachments.get(0).getAsJsonObject(), "BlobId");
        assertEquals("Beleg 42", new String(server.state().blobs().get(blobId).bytes, StandardCharsets.UTF_8));
    }

    /**
     * Builds a send request for the advisor with a random message id, the current date and the
     * sender's LoginName read from the member record; the organization id fills both the sender
     * and the third request argument, and the request gets its own random id.
     */
    private MessageSendRequest newMessage(String topicId, String text) {
        JsonObject advisor = server.state().member(member());
        MessageData data = new MessageData(UUID.randomUUID().toString(), topicId, new Date(), text, org(),
                StubState.str(advisor, "LoginName"), member(), null, null);
        return new MessageSendRequest(org(), member(), org(), topicId, UUID.randomUUID().toString(), data);
    }

    @Test
    public void creatingATopicStoresItOnTheServer() {
        signIn();
        String clientId = clientId("Schmidt Consulting");
        // The topic id is generated here, so the stored row can be found by it afterwards.
        Topic topic = new Topic(UUID.randomUUID().toString());
        topic.setTitle("Neue Belege");
        // The advisor's organization is the initiator and the client organization the receiver.
        topic.setInitiator(true);
        topic.setInitiatorOrganizationId(org());
        topic.setReceiverOrganizationId(clientId);

        Resource<Topic> result = await("create", repository().saveTopic(
                TopicSaveRequest.createForNew(org(), member(), topic)), OneClickTestCase::finished);

        assertEquals(Status.SUCCESS, result.status);
        JsonObject stored = server.state().find(ConversationsStub.TOPICS, topic.getTopicId());
        assertNotNull(stored);
        assertEquals("Neue Belege", StubState.str(stored, "Title"));
        assertEquals(clientId, StubState.str(stored, "ReceiverOrganizationId"));
    }

    @Test
    public void sharingAsPdfWritesThePdfFile() throws Exception {
        signIn();
        Context context = RuntimeEnvironment.getApplication();
        File target = new File(context.getCacheDir(), "kfz.pdf");

        ProgressResource<Uri> result = await("pdf", repository().downloadTopicAsPdf(
                new TopicAsPdfRequest(org(), member(), KFZ_TOPIC, Uri.fromFile(target).toString()), context),
                OneClickTestCase::finished);

        assertEquals(ProgressStatus.SUCCESS, result.status);
        // The file is read from the uri in the result rather than from target, so the check holds
        // wherever the repository wrote it.
        File written = new File(result.data.data.getPath());
        String head = new String(Files.readAllBytes(written.toPath()), StandardCharsets.ISO_8859_1);
        // The raw bytes are read as ISO-8859-1 so each byte maps to one char; the text must start
        // with the PDF header and contain the topic title.
        assertTrue(head.startsWith("%PDF-"));
        assertTrue(head.contains("Kfz-Steuer"));
    }

    @Test
    public void theDraftOfATopicIsKept() {
        signIn();
        Set<MessageEditorAttachmentData> attachments = new LinkedHashSet<>();
        attachments.add(new MessageEditorAttachmentData(Uri.parse("file:///sdcard/beleg.pdf")));
        // A draft with text and one attachment uri, saved and read back; equality covers the text
        // and the attachment set.
        MessageEditorData draft = new MessageEditorData(KFZ_TOPIC, "Halbfertige Nachricht", null, false, attachments);

        repository().saveEditorMessageDataForTopicId(KFZ_TOPIC, draft);
        // The predicate accepts the first emission, so the saved draft must be readable right
        // away.
        MessageEditorData kept = await("draft", repository().getEditorMessageDataForTopicId(KFZ_TOPIC), d -> true);

        assertEquals(draft, kept);
    }

    /**
     * The client id of the Kfz topic, read from its ReceiverOrganizationId on the server.
     */
    private String kfzClientId() {
        return StubState.str(server.state().find(ConversationsStub.TOPICS, KFZ_TOPIC), "ReceiverOrganizationId");
    }

    /**
     * Returns the first gallery item with the given file name, or null when the resource has no
     * data yet or no such file.
     */
    private static GalleryAttachmentItem find(Resource<Entity<GalleryAttachments>> gallery, String fileName) {
        if (gallery.data == null) {
            return null;
        }
        for (GalleryAttachmentItem item : gallery.data.getData().getItems()) {
            if (fileName.equals(item.getItem().getFilename())) {
                return item;
            }
        }
        return null;
    }

    /**
     * Awaits the topic's gallery until bescheid.pdf is listed; callers add that attachment first.
     */
    private GalleryAttachmentItem galleryItem() {
        Resource<Entity<GalleryAttachments>> gallery = await("gallery", repository().queryGalleryAttachments(
                new MessagesQuery(org(), member(), KFZ_TOPIC)), r -> r.status == Status.SUCCESS
                && find(r, "bescheid.pdf") != null);
        return find(gallery, "bescheid.pdf");
    }

    @Test
    public void deletingAnAttachmentRemovesItAndNotesItInTheMessage() {
        signIn();
        JsonObject message = ConversationsStub.addMessageWithAttachment(server.state(), KFZ_TOPIC, member(),
                "Der Bescheid", "bescheid.pdf", "%PDF-1.4 Bescheid".getBytes(StandardCharsets.ISO_8859_1));
        GalleryAttachmentItem item = galleryItem();
        // One delete request with the message id, the attachment id and the message's current
        // content.
        Set<AttachmentDeleteRequest> requests = Collections.singleton(new AttachmentDeleteRequest(org(), member(),
                KFZ_TOPIC, item.getMessageId(), item.getId(), item.getMessageContent()));

        ProgressResource<kotlin.Unit> result = await("delete", repository().deleteAttachments(KFZ_TOPIC, requests,
                RuntimeEnvironment.getApplication()), OneClickTestCase::finished);

        assertEquals(ProgressStatus.SUCCESS, result.status);
        // The JsonObject returned by addMessageWithAttachment is read after the call: its
        // Attachments array is empty and its Content still starts with the original text and a
        // newline, followed by the added note.
        assertEquals(0, message.getAsJsonArray("Attachments").size());
        assertTrue(StubState.str(message, "Content").startsWith("Der Bescheid\n"));
    }

    @Test
    public void copyingAnAttachmentToTheDocumentsCreatesADocument() {
        signIn();
        ConversationsStub.addMessageWithAttachment(server.state(), KFZ_TOPIC, member(), "Der Bescheid",
                "bescheid.pdf", "%PDF-1.4 Bescheid".getBytes(StandardCharsets.ISO_8859_1));
        GalleryAttachmentItem item = galleryItem();
        // The new document gets a fresh id and takes its file name, size and display name from the
        // gallery item; intValue narrows the size to int.
        Document document = new Document(UUID.randomUUID().toString());
        document.setApplicationId(1);
        document.setType(DocumentType.Document);
        document.setFileName(item.getItem().getFilename());
        document.setFileSize(item.getItem().getFileSizeInBytes().intValue());
        document.setName(item.getItem().getFilename());
        // The request ties the Kfz client, the topic, the message and the attachment's blob id to
        // the new document.
        Set<AttachmentToDocumentRequest> requests = Collections.singleton(new AttachmentToDocumentRequest(
                kfzClientId(), org(), KFZ_TOPIC, item.getMessageId(), item.getId(), item.getItem().getBlobId(),
                document, false));

        ProgressResource<kotlin.Unit> result = await("copy", repository().copyAttachmentsToDocument(KFZ_TOPIC,
                requests, session().getDocumentRepository(), session().getBlobRepository(),
                RuntimeEnvironment.getApplication()), OneClickTestCase::finished);

        assertEquals(ProgressStatus.SUCCESS, result.status);
        // The document is stored on the server under the id chosen here and keeps the attachment's
        // file name as Name.
        JsonObject stored = server.state().find(DocumentsStub.DOCUMENTS, document.getId());
        assertNotNull(stored);
        assertEquals("bescheid.pdf", StubState.str(stored, "Name"));
    }

    @Test
    public void aCancelledSendLeavesNoMessageOnTheServer() throws Exception {
        signIn();
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "gross.txt");
        // A 64 KiB attachment gives the send an upload to cancel.
        Files.write(file.toPath(), new byte[64 * 1024]);
        MessageSendRequest request = newMessage(KFZ_TOPIC, "Wird abgebrochen.");
        AttachmentItem item = new AttachmentItem(UUID.randomUUID().toString());
        item.setFilename("gross.txt");
        item.setFileSizeInBytes(file.length());
        item.setOrdering(0);
        request.getAttachments().addItem(new MessageSendAttachment(UUID.randomUUID().toString(), Uri.fromFile(file), item));
        // The returned LiveData also implements Cancellable; it is cancelled right after creation,
        // before it is observed.
        LiveData<ProgressResource<MessageItem>> sending = repository().sendMessage(request,
                session().getBlobRepository(), context, null);

        ((Cancellable) sending).cancel();
        ProgressResource<MessageItem> result = await("cancel", sending, OneClickTestCase::finished);

        // A cancelled send ends in ERROR, and its message id is not found on the server.
        assertEquals(ProgressStatus.ERROR, result.status);
        assertNull(server.state().find(ConversationsStub.MESSAGES, request.getMessageData().getMessageId()));
    }
}
