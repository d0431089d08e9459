package com.calvelio.oneclick.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * Stands in for the portal's conversations of a member
 * (https://services.{domain}/ServiceHosts/oneclick/api/content/organizations/{org}/members/{member}/conversations):
 * the conversation list (skip/take, search, partnerId, tags (circle names), Archived, Unread, UseMemberAssignments),
 * the member's topic infos (read state, archive/delete marks, $filter on TopicId) and their unread
 * count, topics (list with $filter, one, create, title, circles, read, archived, delete), topic events,
 * messages (list, one, send, content, attachment delete) and a topic as PDF. Topics are shared by the
 * members of the initiator and the receiver organisation; read state, archive and delete marks are
 * per member. Attachments point at blobs of {@link StorageStub}. A message posted here (or through
 * {@link #receiveMessage}) raises the "chatmessage added" SignalR event ({@link SignalRHubStub}) for
 * every other member of both organisations.
 */
public final class ConversationsStub implements StubFeature {

    public static final String TOPICS = "topics";
    public static final String MESSAGES = "messages";
    public static final String TOPIC_EVENTS = "topicevents";
    public static final String MEMBER_TOPIC_INFOS = "membertopicinfos";

    /** Archived / unread flags of the list request (bit values of the app's filter). */
    private static final int STATE_ARCHIVED = 1;
    private static final int STATE_ACTIVE = 2;
    private static final int READ_UNREAD = 1;
    private static final int READ_READ = 2;

    private static final String C = PortalBaseStub.API + "/content/organizations/{organizationId}/members/{memberId}/conversations";
    private static final String T = C + "/topics/{topicId}";

    @Override
    public void install(StubServer server) {
        server.route("GET", C, call -> {
            StubState state = call.state();
            String orgId = call.param("organizationId");
            String memberId = call.param("memberId");
            if (state.organization(orgId) == null) {
                return StubServer.notFound();
            }
            int archived = call.queryInt("Archived", STATE_ACTIVE);
            int unread = call.queryInt("Unread", READ_UNREAD | READ_READ);
            boolean assigned = call.queryInt("UseMemberAssignments", 0) > 0;
            String partnerId = call.query("partnerId");
            String search = call.query("search");
            String tags = call.query("tags");
            Set<String> circles = tags == null || tags.isEmpty() ? null : new HashSet<>(Arrays.asList(tags.split(";")));

            List<JsonObject> result = new ArrayList<>();
            for (JsonObject topic : visibleTopics(state, orgId, memberId)) {
                JsonObject conversation = conversation(state, topic, orgId, memberId);
                boolean isArchived = !conversation.get("ArchivedOnByMe").isJsonNull();
                if ((archived & (isArchived ? STATE_ARCHIVED : STATE_ACTIVE)) == 0) {
                    continue;
                }
                boolean isUnread = unreadCount(state, topic, memberId) > 0;
                if ((unread & (isUnread ? READ_UNREAD : READ_READ)) == 0) {
                    continue;
                }
                String partner = StubState.str(conversation, "PartnerId");
                if (partnerId != null && !partnerId.isEmpty() && !partnerId.equalsIgnoreCase(partner)) {
                    continue;
                }
                if (assigned && (partner == null || !OrganizationsStub.isAssigned(state, memberId, partner))) {
                    continue;
                }
                if (circles != null && !anyCircle(state, topic, circles)) {
                    continue;
                }
                if (search != null && !search.isEmpty() && !matches(state, topic, conversation, search)) {
                    continue;
                }
                result.add(conversation);
            }
            result.sort(Comparator.comparing((JsonObject o) -> StubState.str(o, "LastMessageTimeStamp")).reversed());
            return StubServer.json(200, OData.page(result, call.queryInt("skip", 0), call.queryInt("take", -1)));
        });

        server.route("GET", C + "/membertopicinfos", call -> {
            StubState state = call.state();
            String memberId = call.param("memberId");
            List<JsonObject> infos = new ArrayList<>();
            for (JsonObject topic : visibleTopics(state, call.param("organizationId"), memberId)) {
                infos.add(memberTopicInfo(state, topic, memberId));
            }
            return StubServer.json(200, StubState.view(OData.apply(infos, call)));
        });

        server.route("GET", C + "/membertopicinfos/unreadcount", call -> {
            StubState state = call.state();
            String orgId = call.param("organizationId");
            String memberId = call.param("memberId");
            String partnerId = call.query("partnerId");
            int filterState = call.queryInt("filter.state", STATE_ACTIVE | STATE_ARCHIVED);
            int count = 0;
            for (JsonObject topic : visibleTopics(state, orgId, memberId)) {
                JsonObject info = info(state, topic, memberId);
                boolean isArchived = info != null && StubState.str(info, "ArchivedOn") != null;
                if ((filterState & (isArchived ? STATE_ARCHIVED : STATE_ACTIVE)) == 0) {
                    continue;
                }
                if (partnerId != null && !partnerId.equalsIgnoreCase(partnerOf(topic, orgId))) {
                    continue;
                }
                if (unreadCount(state, topic, memberId) > 0) {
                    count++;
                }
            }
            return StubServer.json(200, count);
        });

        server.route("GET", C + "/topics", call -> {
            StubState state = call.state();
            String orgId = call.param("organizationId");
            List<JsonObject> topics = new ArrayList<>();
            for (JsonObject topic : visibleTopics(state, orgId, call.param("memberId"))) {
                topics.add(topicView(topic, orgId));
            }
            return StubServer.json(200, OData.apply(topics, call));
        });

        server.route("GET", T, call -> {
            JsonObject topic = topic(call);
            return topic == null ? StubServer.notFound() : StubServer.json(200, topicView(topic, call.param("organizationId")));
        });

        server.route("POST", C + "/topics", call -> {
            StubState state = call.state();
            String orgId = call.param("organizationId");
            String memberId = call.param("memberId");
            JsonElement body = call.json();
            if (state.organization(orgId) == null) {
                return StubServer.notFound();
            }
            if (!body.isJsonObject()) {
                return StubServer.error(400, "Topic is required");
            }
            JsonObject topic = body.getAsJsonObject();
            String title = StubState.str(topic, "Title");
            if (title == null || title.trim().isEmpty()) {
                return StubServer.error(400, "Title is required");
            }
            String receiver = StubState.str(topic, "ReceiverOrganizationId");
            if (receiver == null || state.organization(receiver) == null) {
                return StubServer.error(400, "Receiver organization not found");
            }
            String id = StubState.str(topic, "Id");
            if (id == null || id.isEmpty()) {
                id = StubState.newId();
            } else if (state.find(TOPICS, id) != null) {
                return StubServer.error(409, "Topic exists");
            }
            JsonObject stored = newTopic(id, title, orgId, memberId, receiver);
            copy(topic, stored, "RelatedObjectType", "RelatedObjectId", "ExternalURL", "Actions");
            if (topic.has("CircleIds") && topic.get("CircleIds").isJsonArray()) {
                stored.add("CircleIds", topic.get("CircleIds").deepCopy());
            }
            state.table(TOPICS).add(stored);
            return StubServer.json(201, topicView(stored, orgId));
        });

        server.route("PUT", T + "/title", call -> {
            JsonObject topic = topic(call);
            if (topic == null) {
                return StubServer.notFound();
            }
            String title = value(call) == null ? null : value(call).getAsString();
            if (title == null || title.trim().isEmpty()) {
                return StubServer.error(400, "Title is required");
            }
            topic.addProperty("Title", title);
            return StubServer.status(204);
        });

        server.route("PUT", T + "/circles", call -> {
            JsonObject topic = topic(call);
            JsonElement value = value(call);
            if (topic == null) {
                return StubServer.notFound();
            }
            if (value == null || !value.isJsonArray()) {
                return StubServer.error(400, "Value must be a list of circle ids");
            }
            topic.add("CircleIds", value.deepCopy());
            return StubServer.status(204);
        });

        server.route("PUT", T + "/read", call -> {
            JsonObject topic = topic(call);
            if (topic == null) {
                return StubServer.notFound();
            }
            JsonObject info = ensureInfo(call.state(), topic, call.param("memberId"));
            info.addProperty("UnreadCount", 0);
            info.addProperty("LastSeenOn", now());
            return StubServer.status(204);
        });

        server.route("PUT", T + "/archived", call -> {
            JsonObject topic = topic(call);
            JsonElement value = value(call);
            if (topic == null) {
                return StubServer.notFound();
            }
            if (value == null || !value.isJsonPrimitive()) {
                return StubServer.error(400, "Value must be true or false");
            }
            JsonObject info = ensureInfo(call.state(), topic, call.param("memberId"));
            if (value.getAsBoolean()) {
                info.addProperty("ArchivedOn", now());
            } else {
                info.add("ArchivedOn", null);
            }
            return StubServer.status(204);
        });

        server.route("DELETE", T, call -> {
            JsonObject topic = topic(call);
            if (topic == null) {
                return StubServer.notFound();
            }
            // Deleted for this member only; the other side keeps the conversation.
            ensureInfo(call.state(), topic, call.param("memberId")).addProperty("DeletedOn", now());
            return StubServer.status(204);
        });

        server.route("GET", T + "/events", call -> {
            JsonObject topic = topic(call);
            if (topic == null) {
                return StubServer.notFound();
            }
            return StubServer.json(200, StubState.view(eventsOf(call.state(), StubState.str(topic, "Id"))));
        });

        server.route("POST", T + "/events", call -> {
            JsonObject topic = topic(call);
            JsonElement body = call.json();
            if (topic == null) {
                return StubServer.notFound();
            }
            if (!body.isJsonObject()) {
                return StubServer.error(400, "Event is required");
            }
            JsonObject event = body.getAsJsonObject();
            if (StubState.str(event, "Id") == null) {
                event.addProperty("Id", StubState.newId());
            }
            if (StubState.str(event, "CreatedOn") == null) {
                event.addProperty("CreatedOn", now());
            }
            event.addProperty("CreatedById", call.param("memberId"));
            event.addProperty("_TopicId", StubState.str(topic, "Id"));
            call.state().table(TOPIC_EVENTS).add(event);
            return StubServer.json(201, StubState.view(event));
        });

        server.route("GET", T + "/messages", call -> {
            JsonObject topic = topic(call);
            if (topic == null) {
                return StubServer.notFound();
            }
            return StubServer.json(200, StubState.view(OData.apply(messagesOf(call.state(), StubState.str(topic, "Id")), call)));
        });

        server.route("GET", T + "/messages/{messageId}", call -> {
            JsonObject message = message(call);
            return message == null ? StubServer.notFound() : StubServer.json(200, StubState.view(message));
        });

        server.route("POST", T + "/messages", call -> {
            JsonObject topic = topic(call);
            JsonElement body = call.json();
            if (topic == null) {
                return StubServer.notFound();
            }
            if (!body.isJsonObject()) {
                return StubServer.error(400, "Message is required");
            }
            JsonObject message = body.getAsJsonObject();
            JsonArray attachments = message.has("Attachments") && message.get("Attachments").isJsonArray()
                    ? message.getAsJsonArray("Attachments") : new JsonArray();
            String content = StubState.str(message, "Content");
            if ((content == null || content.trim().isEmpty()) && attachments.size() == 0) {
                return StubServer.error(400, "A message needs content or attachments");
            }
            for (JsonElement a : attachments) {
                String blobId = StubState.str(a.getAsJsonObject(), "BlobId");
                if (blobId == null || call.state().blobs().get(blobId) == null) {
                    return StubServer.error(400, "Attachment blob not found: " + blobId);
                }
                if (StubState.str(a.getAsJsonObject(), "Id") == null) {
                    a.getAsJsonObject().addProperty("Id", StubState.newId());
                }
            }
            JsonObject stored = post(call.state(), topic, call.param("memberId"), StubState.str(message, "Id"),
                    content, attachments);
            if (stored == null) {
                return StubServer.error(409, "Message exists");
            }
            return StubServer.json(201, StubState.view(stored));
        });

        server.route("PUT", T + "/messages/{messageId}/content", call -> {
            JsonObject message = message(call);
            JsonElement value = value(call);
            if (message == null) {
                return StubServer.notFound();
            }
            if (!call.param("memberId").equalsIgnoreCase(StubState.str(message, "AuthorId"))) {
                return StubServer.error(403, "Only the author may change a message");
            }
            message.addProperty("Content", value == null || value.isJsonNull() ? null : value.getAsString());
            return StubServer.status(204);
        });

        server.route("DELETE", T + "/messages/{messageId}/attachments/{attachmentId}", call -> {
            JsonObject message = message(call);
            if (message == null) {
                return StubServer.notFound();
            }
            if (!call.param("memberId").equalsIgnoreCase(StubState.str(message, "AuthorId"))) {
                return StubServer.error(403, "Only the author may delete attachments");
            }
            JsonArray attachments = message.getAsJsonArray("Attachments");
            for (int i = 0; attachments != null && i < attachments.size(); i++) {
                if (call.param("attachmentId").equalsIgnoreCase(StubState.str(attachments.get(i).getAsJsonObject(), "Id"))) {
                    attachments.remove(i);
                    return StubServer.status(204);
                }
            }
            return StubServer.notFound();
        });

        server.route("GET", T + "/pdf", call -> {
            JsonObject topic = topic(call);
            if (topic == null) {
                return StubServer.notFound();
            }
            byte[] pdf = pdf(call.state(), topic, call.query("timeZoneId"));
            return new MockResponse().setResponseCode(200)
                    .setHeader("Content-Type", "application/pdf")
                    .setHeader("Content-Disposition", "attachment; filename=\"topic.pdf\"")
                    .setBody(new Buffer().write(pdf));
        });
    }

    @Override
    public void seed(StubState state) {
        String advisorOrgId = state.advisorOrganizationId();
        String advisorId = state.advisorMemberId();
        if (advisorOrgId == null || advisorId == null) {
            return;
        }
        List<JsonObject> clients = state.where(StubState.ORGANIZATIONS, o -> "client".equals(StubState.str(o, "Type")));
        String[] titles = {"Lohnabrechnung März", "Umsatzsteuervoranmeldung", "Jahresabschluss 2025",
                "Belege Februar", "Fahrtenbuch", "Kassenbuch", "Rechnung Büromaterial", "Grundsteuer",
                "Kfz-Steuer", "Reisekosten", "Investitionsplan", "Betriebsprüfung"};
        Instant start = Instant.now().minus(30, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS);
        for (int i = 0; i < titles.length && !clients.isEmpty(); i++) {
            JsonObject client = clients.get(i % clients.size());
            String clientId = StubState.str(client, "Id");
            String topicId = StubState.idFor("topic:" + titles[i]);
            if (state.find(TOPICS, topicId) != null) {
                // already seeded in this state
                continue;
            }
            JsonObject topic = newTopic(topicId, titles[i], advisorOrgId, advisorId, clientId);
            topic.addProperty("_Created", start.plus(i, ChronoUnit.DAYS).toString());
            state.table(TOPICS).add(topic);

            Instant at = start.plus(i, ChronoUnit.DAYS).plus(1, ChronoUnit.HOURS);
            store(state, topicId, StubState.idFor("message:" + titles[i] + ":1"), advisorId,
                    "Guten Tag, bitte senden Sie uns die Unterlagen zu „" + titles[i] + "“.", new JsonArray(), at);
            JsonObject clientMember = firstMemberOf(state, clientId);
            if (clientMember != null && i % 2 == 0) {
                // every other conversation has an unread answer of the client
                store(state, topicId, StubState.idFor("message:" + titles[i] + ":2"), StubState.str(clientMember, "Id"),
                        "Die Unterlagen kommen diese Woche.", new JsonArray(), at.plus(2, ChronoUnit.HOURS));
                ensureInfo(state, topic, advisorId).addProperty("UnreadCount", 1);
            }
        }
    }

    // ---- operations for tests ----

    /** A topic the advisor opened with {@code clientId}, with one message of the advisor. */
    public static JsonObject addTopic(StubState state, String title, String clientId) {
        JsonObject topic = newTopic(StubState.newId(), title, state.advisorOrganizationId(), state.advisorMemberId(), clientId);
        state.table(TOPICS).add(topic);
        store(state, StubState.str(topic, "Id"), StubState.newId(), state.advisorMemberId(), title,
                new JsonArray(), Instant.now().minus(60, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS));
        return topic;
    }

    /**
     * A message from {@code authorMemberId} arrives in {@code topicId} (as if sent from another device
     * or by the client); returns the stored message.
     */
    public static JsonObject receiveMessage(StubState state, String topicId, String authorMemberId, String content) {
        JsonObject topic = state.find(TOPICS, topicId);
        return topic == null ? null : post(state, topic, authorMemberId, null, content, new JsonArray());
    }

    /**
     * A message of {@code authorMemberId} with one attachment whose bytes are stored as a blob;
     * returns the stored message.
     */
    public static JsonObject addMessageWithAttachment(StubState state, String topicId, String authorMemberId,
                                                      String content, String fileName, byte[] bytes) {
        String blobId = StubState.newId();
        state.blobs().put(blobId, new StubState.Blob(bytes, "application/octet-stream",
                "attachment; filename=\"" + fileName + "\""));
        JsonObject attachment = new JsonObject();
        attachment.addProperty("Id", StubState.newId());
        attachment.addProperty("FileName", fileName);
        attachment.addProperty("FileSizeInBytes", bytes.length);
        attachment.addProperty("BlobId", blobId);
        attachment.addProperty("Ordering", 0);
        JsonArray attachments = new JsonArray();
        attachments.add(attachment);
        return store(state, topicId, StubState.newId(), authorMemberId, content, attachments,
                Instant.now().minus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS));
    }

    /** The messages of a topic, oldest first (internal fields included). */
    public static List<JsonObject> messagesOf(StubState state, String topicId) {
        List<JsonObject> list = state.where(MESSAGES, m -> topicId.equalsIgnoreCase(StubState.str(m, "_TopicId"))
                && StubState.str(m, "DeletedOn") == null);
        list.sort(Comparator.comparing(m -> StubState.str(m, "TimeStamp")));
        return list;
    }

    /** The record of this member's view of the topic, or null when the member never touched it. */
    public static JsonObject info(StubState state, JsonObject topic, String memberId) {
        String topicId = StubState.str(topic, "Id");
        List<JsonObject> infos = state.where(MEMBER_TOPIC_INFOS, i -> topicId.equalsIgnoreCase(StubState.str(i, "TopicId"))
                && memberId.equalsIgnoreCase(StubState.str(i, "_MemberId")));
        return infos.isEmpty() ? null : infos.get(0);
    }

    // ---- helpers ----

    private static JsonObject post(StubState state, JsonObject topic, String authorId, String messageId, String content,
                                   JsonArray attachments) {
        String topicId = StubState.str(topic, "Id");
        if (messageId != null && state.find(MESSAGES, messageId) != null) {
            return null;
        }
        JsonObject stored = store(state, topicId, messageId == null ? StubState.newId() : messageId, authorId, content,
                attachments, Instant.now().truncatedTo(ChronoUnit.SECONDS));
        for (JsonObject member : state.table(StubState.MEMBERS)) {
            String memberId = StubState.str(member, "Id");
            String memberOrg = StubState.str(member, "OrganizationId");
            if (memberId.equalsIgnoreCase(authorId) || !isParticipant(topic, memberOrg)) {
                continue;
            }
            JsonObject info = ensureInfo(state, topic, memberId);
            info.addProperty("UnreadCount", info.get("UnreadCount").getAsInt() + 1);
            SignalRHubStub.push(memberId, chatMessageEvent(state, stored, topicId, attachments));
        }
        return stored;
    }

    private static JsonObject store(StubState state, String topicId, String id, String authorId, String content,
                                    JsonArray attachments, Instant at) {
        JsonObject m = new JsonObject();
        m.addProperty("Id", id);
        m.addProperty("Content", content);
        m.addProperty("TimeStamp", at.toString());
        m.addProperty("AuthorId", authorId);
        m.add("Attachments", attachments.deepCopy());
        m.add("DeletedOn", null);
        m.add("DeletedBy", null);
        m.addProperty("_TopicId", topicId);
        state.table(MESSAGES).add(m);
        return m;
    }

    /** The hub's OnDataEvent argument: the creator (the author) and the data of the change. */
    private static JsonObject chatMessageEvent(StubState state, JsonObject message, String topicId, JsonArray attachments) {
        JsonObject bag = new JsonObject();
        bag.addProperty("TopicId", topicId);
        bag.add("ReceipientIds", new JsonArray());
        JsonArray attachmentIds = new JsonArray();
        for (JsonElement a : attachments) {
            attachmentIds.add(StubState.str(a.getAsJsonObject(), "Id"));
        }
        bag.add("attachmentIds", attachmentIds);
        JsonObject event = new JsonObject();
        event.addProperty("ItemId", StubState.str(message, "Id"));
        event.addProperty("DataType", "chatmessage");
        event.addProperty("ModificationType", "added");
        event.addProperty("DisplayText", StubState.str(message, "Content"));
        event.add("PropertyBag", bag);
        JsonObject author = state.member(StubState.str(message, "AuthorId"));
        JsonObject creator = new JsonObject();
        creator.addProperty("Id", StubState.str(message, "AuthorId"));
        creator.addProperty("Name", author == null ? null
                : StubState.str(author, "Name1") + " " + StubState.str(author, "Name2"));
        JsonObject argument = new JsonObject();
        argument.add("Creator", creator);
        argument.add("Data", event);
        return argument;
    }

    private static JsonObject newTopic(String id, String title, String initiatorOrgId, String initiatorMemberId,
                                       String receiverOrgId) {
        JsonObject t = new JsonObject();
        t.addProperty("Id", id);
        t.addProperty("Title", title);
        t.addProperty("ReceiverOrganizationId", receiverOrgId);
        t.addProperty("InitiatorOrganizationId", initiatorOrgId);
        t.addProperty("InitiatorMemberId", initiatorMemberId);
        t.add("RelatedObjectType", null);
        t.add("RelatedObjectId", null);
        t.add("CircleIds", new JsonArray());
        t.add("ArchivedOn", null);
        t.add("ArchivedBy", null);
        t.add("DeletedOn", null);
        t.add("DeletedBy", null);
        t.addProperty("_Created", now());
        return t;
    }

    /** The topic as the member of {@code orgId} sees it (IsInitiator from its side). */
    private static JsonObject topicView(JsonObject topic, String orgId) {
        JsonObject view = StubState.view(topic);
        view.addProperty("IsInitiator", orgId.equalsIgnoreCase(StubState.str(topic, "InitiatorOrganizationId")));
        return view;
    }

    private static JsonObject conversation(StubState state, JsonObject topic, String orgId, String memberId) {
        String topicId = StubState.str(topic, "Id");
        String partnerId = partnerOf(topic, orgId);
        JsonObject partner = partnerId == null ? null : state.organization(partnerId);
        List<JsonObject> messages = messagesOf(state, topicId);
        JsonObject last = messages.isEmpty() ? null : messages.get(messages.size() - 1);
        int attachments = 0;
        for (JsonObject m : messages) {
            attachments += m.has("Attachments") && m.get("Attachments").isJsonArray() ? m.getAsJsonArray("Attachments").size() : 0;
        }
        JsonObject info = info(state, topic, memberId);
        JsonObject c = new JsonObject();
        c.addProperty("ConversationId", topicId);
        c.addProperty("PartnerName", StubState.str(partner, "Name"));
        c.addProperty("PartnerId", partnerId);
        c.addProperty("Title", StubState.str(topic, "Title"));
        c.addProperty("LastMessageTimeStamp", last != null ? StubState.str(last, "TimeStamp") : StubState.str(topic, "_Created"));
        c.addProperty("IsInitiator", orgId.equalsIgnoreCase(StubState.str(topic, "InitiatorOrganizationId")));
        c.add("RelatedObjectId", topic.get("RelatedObjectId").deepCopy());
        c.add("RelatedObjectType", topic.get("RelatedObjectType").deepCopy());
        c.addProperty("MessageToShow", last != null ? StubState.str(last, "Content") : null);
        c.add("ArchivedOnByMe", info == null || info.get("ArchivedOn") == null ? com.google.gson.JsonNull.INSTANCE : info.get("ArchivedOn").deepCopy());
        c.add("DeletedOnByMe", info == null || info.get("DeletedOn") == null ? com.google.gson.JsonNull.INSTANCE : info.get("DeletedOn").deepCopy());
        c.addProperty("Attachments", attachments);
        return c;
    }

    private static JsonObject memberTopicInfo(StubState state, JsonObject topic, String memberId) {
        JsonObject info = info(state, topic, memberId);
        JsonObject view = new JsonObject();
        view.addProperty("TopicId", StubState.str(topic, "Id"));
        view.addProperty("UnreadCount", unreadCount(state, topic, memberId));
        for (String f : new String[]{"LastSeenOn", "ArchivedOn", "DeletedOn", "AddedOn", "RemovedOn"}) {
            view.add(f, info == null || info.get(f) == null ? com.google.gson.JsonNull.INSTANCE : info.get(f).deepCopy());
        }
        view.addProperty("Flags", 0);
        return view;
    }

    private static int unreadCount(StubState state, JsonObject topic, String memberId) {
        JsonObject info = info(state, topic, memberId);
        return info == null ? 0 : info.get("UnreadCount").getAsInt();
    }

    private static JsonObject ensureInfo(StubState state, JsonObject topic, String memberId) {
        JsonObject info = info(state, topic, memberId);
        if (info == null) {
            info = new JsonObject();
            info.addProperty("Id", StubState.newId());
            info.addProperty("TopicId", StubState.str(topic, "Id"));
            info.addProperty("UnreadCount", 0);
            info.add("LastSeenOn", null);
            info.add("ArchivedOn", null);
            info.add("DeletedOn", null);
            info.addProperty("AddedOn", StubState.str(topic, "_Created"));
            info.add("RemovedOn", null);
            info.addProperty("_MemberId", memberId);
            state.table(MEMBER_TOPIC_INFOS).add(info);
        }
        return info;
    }

    /** Topics of the organisation that this member has not deleted. */
    private static List<JsonObject> visibleTopics(StubState state, String orgId, String memberId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject topic : state.table(TOPICS)) {
            if (!isParticipant(topic, orgId)) {
                continue;
            }
            JsonObject info = info(state, topic, memberId);
            if (info != null && StubState.str(info, "DeletedOn") != null) {
                continue;
            }
            list.add(topic);
        }
        return list;
    }

    private static boolean isParticipant(JsonObject topic, String orgId) {
        return orgId != null && (orgId.equalsIgnoreCase(StubState.str(topic, "InitiatorOrganizationId"))
                || orgId.equalsIgnoreCase(StubState.str(topic, "ReceiverOrganizationId")));
    }

    private static String partnerOf(JsonObject topic, String orgId) {
        return orgId.equalsIgnoreCase(StubState.str(topic, "InitiatorOrganizationId"))
                ? StubState.str(topic, "ReceiverOrganizationId")
                : StubState.str(topic, "InitiatorOrganizationId");
    }

    /** Whether one of the topic's circles has one of the {@code names} (the app's filter sends circle names). */
    private static boolean anyCircle(StubState state, JsonObject topic, Set<String> names) {
        JsonArray ids = topic.has("CircleIds") && topic.get("CircleIds").isJsonArray() ? topic.getAsJsonArray("CircleIds") : new JsonArray();
        for (JsonElement id : ids) {
            if (names.contains(StubState.str(state.find(StubState.CIRCLES, id.getAsString()), "Name"))) {
                return true;
            }
        }
        return false;
    }

    private static boolean matches(StubState state, JsonObject topic, JsonObject conversation, String search) {
        String s = search.toLowerCase(Locale.ROOT);
        if (contains(StubState.str(topic, "Title"), s) || contains(StubState.str(conversation, "PartnerName"), s)) {
            return true;
        }
        for (JsonObject m : messagesOf(state, StubState.str(topic, "Id"))) {
            if (contains(StubState.str(m, "Content"), s)) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(String text, String lowerSearch) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(lowerSearch);
    }

    private static List<JsonObject> eventsOf(StubState state, String topicId) {
        List<JsonObject> list = state.where(TOPIC_EVENTS, e -> topicId.equalsIgnoreCase(StubState.str(e, "_TopicId")));
        list.sort(Comparator.comparing(e -> StubState.str(e, "CreatedOn")));
        return list;
    }

    private static JsonObject firstMemberOf(StubState state, String orgId) {
        List<JsonObject> members = state.where(StubState.MEMBERS, m -> orgId.equalsIgnoreCase(StubState.str(m, "OrganizationId")));
        return members.isEmpty() ? null : members.get(0);
    }

    /** The topic of the path, when the path's organisation takes part in it. */
    private static JsonObject topic(StubServer.Call call) {
        JsonObject topic = call.state().find(TOPICS, call.param("topicId"));
        return topic != null && isParticipant(topic, call.param("organizationId")) ? topic : null;
    }

    private static JsonObject message(StubServer.Call call) {
        JsonObject topic = topic(call);
        JsonObject message = call.state().find(MESSAGES, call.param("messageId"));
        return topic == null || message == null
                || !StubState.str(topic, "Id").equalsIgnoreCase(StubState.str(message, "_TopicId")) ? null : message;
    }

    /** The "Value" of a {"Value": x} body, null when missing. */
    private static JsonElement value(StubServer.Call call) {
        JsonElement body = call.json();
        return body != null && body.isJsonObject() ? body.getAsJsonObject().get("Value") : null;
    }

    private static void copy(JsonObject from, JsonObject to, String... fields) {
        for (String f : fields) {
            if (from.has(f)) {
                to.add(f, from.get(f).deepCopy());
            }
        }
    }

    /** A one-page PDF listing the topic's title and messages (a plain, valid PDF 1.4). */
    static byte[] pdf(StubState state, JsonObject topic, String timeZoneId) {
        StringBuilder text = new StringBuilder();
        text.append("BT /F1 12 Tf 50 800 Td (").append(pdfText(StubState.str(topic, "Title"))).append(") Tj");
        for (JsonObject m : messagesOf(state, StubState.str(topic, "Id"))) {
            text.append(" 0 -16 Td (").append(pdfText(StubState.str(m, "TimeStamp") + " " + StubState.str(m, "Content"))).append(") Tj");
        }
        text.append(" 0 -16 Td (").append(pdfText(timeZoneId == null ? "" : timeZoneId)).append(") Tj ET");
        String stream = text.toString();
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String pdfText(String s) {
        StringBuilder out = new StringBuilder();
        for (char ch : (s == null ? "" : s).toCharArray()) {
            if (ch == '(' || ch == ')' || ch == '\\') {
                out.append('\\').append(ch);
            } else if (ch < 256) {
                out.append(ch);
            } else {
                out.append('?');
            }
        }
        return out.toString();
    }

    private static String now() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }
}
