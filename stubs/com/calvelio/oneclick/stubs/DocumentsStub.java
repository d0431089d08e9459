/*
 * Serves the document routes from the DOCUMENTS table, where each record carries _OrganizationId
 * and is hidden from find and from the folder list once HasBeenDeleted is true. The folder list
 * keeps the undeleted entries of one folder (the root when filter.folderId is absent or empty) and
 * passes them to OData.apply. The unread count sums the unread, undeleted documents of the
 * organisation and of its children from OrganizationsStub. POST fills in the creator fields, marks
 * the entry read and stores the body object itself; PUT copies a fixed list of fields; DELETE
 * removes a folder's contents recursively before the folder. seed adds one folder and three
 * documents to the first client, stores each file as a blob with its blob info, and skips when the
 * seeded folder already exists.
 */
package com.calvelio.oneclick.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Stands in for the portal's document store of a client organisation
 * (https://services.{domain}/ServiceHosts/oneclick/api/content/organizations/{org}/documents): the
 * list of one folder (root without filter.folderId) with filter.applicationId, $filter, $orderby,
 * $skip and $top; one document; create (POST, the client's Id is kept), update (PUT), read state
 * (PUT .../state), delete (DELETE, a folder with its content); and the member's unread count
 * (.../members/{member}/documents/unreadcount, a bare number over the organisation and its clients).
 * The files themselves are blobs of {@link StorageStub} (blob info under the advisor organisation).
 */
public final class DocumentsStub implements StubFeature {

    /** Documents and folders: the portal's fields plus _OrganizationId (the client organisation). */
    public static final String DOCUMENTS = "documents";

    public static final int ENTRY_TYPE_FOLDER = 1;
    public static final int ENTRY_TYPE_DOCUMENT = 2;

    /** A 1x1 PNG, the seeded image document's content. */
    public static final byte[] SEED_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private static final String DOCS = PortalBaseStub.API + "/content/organizations/{organizationId}/documents";

    @Override
    public void install(StubServer server) {
        server.route("GET", DOCS, call -> {
            String orgId = call.param("organizationId");
            if (call.state().organization(orgId) == null) {
                return StubServer.notFound();
            }
            String folderId = call.query("filter.folderId");
            String applicationId = call.query("filter.applicationId");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject d : documentsOf(call.state(), orgId)) {
                String docFolder = StubState.str(d, "FolderId");
                boolean inFolder = folderId == null || folderId.isEmpty()
                        ? docFolder == null || docFolder.isEmpty()
                        : folderId.equalsIgnoreCase(docFolder);
                boolean inApplication = applicationId == null
                        || applicationId.equals(StubState.str(d, "ApplicationId"));
                if (inFolder && inApplication && !isDeleted(d)) {
                    list.add(d);
                }
            }
            return StubServer.json(200, StubState.view(OData.apply(list, call)));
        });

        server.route("GET", DOCS + "/{documentId}", call -> {
            JsonObject d = find(call.state(), call.param("organizationId"), call.param("documentId"));
            return d == null ? StubServer.notFound() : StubServer.json(200, StubState.view(d));
        });

        server.route("POST", DOCS, call -> {
            StubState state = call.state();
            String orgId = call.param("organizationId");
            if (state.organization(orgId) == null) {
                return StubServer.notFound();
            }
            JsonElement body = call.json();
            if (!body.isJsonObject()) {
                return StubServer.error(400, "Document is required");
            }
            JsonObject d = body.getAsJsonObject();
            String name = StubState.str(d, "Name");
            if (name == null || name.trim().isEmpty()) {
                return StubServer.error(400, "Name is required");
            }
            String id = StubState.str(d, "Id");
            if (id == null || id.isEmpty()) {
                id = StubState.newId();
                d.addProperty("Id", id);
            } else if (state.find(DOCUMENTS, id) != null) {
                return StubServer.error(409, "Document exists");
            }
            String folderId = StubState.str(d, "FolderId");
            if (folderId != null && !folderId.isEmpty() && !isFolder(find(state, orgId, folderId))) {
                return StubServer.error(400, "Folder not found");
            }
            if (!d.has("EntryType") || d.get("EntryType").isJsonNull()) {
                d.addProperty("EntryType", ENTRY_TYPE_DOCUMENT);
            }
            JsonObject member = state.member(call.session().memberId);
            JsonObject creatorOrg = state.organization(call.session().organizationId);
            d.addProperty("Created", now());
            d.addProperty("Updated", now());
            d.addProperty("CreatedByMemberId", call.session().memberId);
            d.addProperty("UpdatedByMemberId", call.session().memberId);
            d.addProperty("CreatedByMemberName", member == null ? null
                    : StubState.str(member, "Name1") + " " + StubState.str(member, "Name2"));
            d.addProperty("CreatedByOrganizationId", call.session().organizationId);
            d.addProperty("CreatedByOrganizationName", StubState.str(creatorOrg, "Name"));
            // Whoever created it has read it; nothing is deleted on creation.
            d.addProperty("HasBeenRead", true);
            d.addProperty("HasBeenDeleted", false);
            d.addProperty("_OrganizationId", orgId);
            state.table(DOCUMENTS).add(d);
            return StubServer.json(201, StubState.view(d));
        });

        server.route("PUT", DOCS + "/{documentId}", call -> {
            StubState state = call.state();
            JsonObject d = find(state, call.param("organizationId"), call.param("documentId"));
            if (d == null) {
                return StubServer.notFound();
            }
            JsonElement body = call.json();
            if (!body.isJsonObject()) {
                return StubServer.error(400, "Document is required");
            }
            String name = StubState.str(body.getAsJsonObject(), "Name");
            if (name == null || name.trim().isEmpty()) {
                return StubServer.error(400, "Name is required");
            }
            for (String field : new String[]{"Name", "Description", "Label", "WorkflowStepId", "Circles",
                    "PeriodFrom", "PeriodTo", "FolderId"}) {
                JsonElement value = body.getAsJsonObject().get(field);
                if (value != null) {
                    d.add(field, value.deepCopy());
                }
            }
            d.addProperty("Updated", now());
            d.addProperty("UpdatedByMemberId", call.session().memberId);
            return StubServer.status(204);
        });

        server.route("PUT", DOCS + "/{documentId}/state", call -> {
            JsonObject d = find(call.state(), call.param("organizationId"), call.param("documentId"));
            if (d == null) {
                return StubServer.notFound();
            }
            JsonElement body = call.json();
            JsonObject value = body.isJsonObject() && body.getAsJsonObject().get("Value") != null
                    && body.getAsJsonObject().get("Value").isJsonObject()
                    ? body.getAsJsonObject().getAsJsonObject("Value") : null;
            if (value == null) {
                return StubServer.error(400, "Value is required");
            }
            if (value.has("IsRead") && !value.get("IsRead").isJsonNull()) {
                d.addProperty("HasBeenRead", value.get("IsRead").getAsBoolean());
            }
            if (value.has("WorkflowStepId") && !value.get("WorkflowStepId").isJsonNull()) {
                d.addProperty("WorkflowStepId", value.get("WorkflowStepId").getAsString());
            }
            return StubServer.status(204);
        });

        server.route("DELETE", DOCS + "/{documentId}", call -> {
            StubState state = call.state();
            JsonObject d = find(state, call.param("organizationId"), call.param("documentId"));
            if (d == null) {
                return StubServer.notFound();
            }
            delete(state, d);
            return StubServer.status(204);
        });

        server.route("GET", PortalBaseStub.API + "/content/organizations/{organizationId}/members/{memberId}/documents/unreadcount", call -> {
            StubState state = call.state();
            String orgId = call.param("organizationId");
            if (state.organization(orgId) == null || state.member(call.param("memberId")) == null) {
                return StubServer.notFound();
            }
            String folderId = call.query("folderId");
            String applicationId = call.query("applicationId");
            List<String> orgIds = new ArrayList<>();
            orgIds.add(orgId);
            for (JsonObject child : OrganizationsStub.children(state, orgId)) {
                orgIds.add(StubState.str(child, "Id"));
            }
            int count = 0;
            for (String id : orgIds) {
                for (JsonObject d : documentsOf(state, id)) {
                    if (isDocument(d) && !isDeleted(d)
                            && !(d.has("HasBeenRead") && d.get("HasBeenRead").getAsBoolean())
                            && (folderId == null || folderId.equalsIgnoreCase(StubState.str(d, "FolderId")))
                            && (applicationId == null || applicationId.equals(StubState.str(d, "ApplicationId")))) {
                        count++;
                    }
                }
            }
            return StubServer.json(200, new JsonPrimitive(count));
        });
    }

    @Override
    public void seed(StubState state) {
        String advisorOrgId = state.advisorOrganizationId();
        List<JsonObject> clients = OrganizationsStub.children(state, advisorOrgId);
        if (clients.isEmpty()) {
            return;
        }
        if (state.find(DOCUMENTS, StubState.idFor("folder:Jahresabschluss 2025")) != null) {
            return; // already seeded
        }
        JsonObject advisorOrg = state.organization(advisorOrgId);
        String clientId = StubState.str(clients.get(0), "Id");

        JsonObject folder = document(clientId, "folder:Jahresabschluss 2025", "Jahresabschluss 2025",
                ENTRY_TYPE_FOLDER, null, advisorOrg, 3);
        folder.addProperty("HasBeenRead", false);
        state.table(DOCUMENTS).add(folder);

        JsonObject receipt = document(clientId, "doc:Beleg", "Beleg Januar", ENTRY_TYPE_DOCUMENT, null, advisorOrg, 2);
        attachBlob(state, advisorOrgId, receipt, "beleg-januar.png", "image/png", SEED_PNG);
        receipt.addProperty("Label", "Finanzbuchhaltung");
        receipt.addProperty("HasBeenRead", false);
        state.table(DOCUMENTS).add(receipt);

        JsonObject letter = document(clientId, "doc:Anschreiben", "Anschreiben", ENTRY_TYPE_DOCUMENT, null, advisorOrg, 5);
        attachBlob(state, advisorOrgId, letter, "anschreiben.txt", "text/plain",
                "Sehr geehrte Damen und Herren".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        letter.addProperty("Label", "Steuern");
        letter.addProperty("HasBeenRead", true);
        state.table(DOCUMENTS).add(letter);

        JsonObject balance = document(clientId, "doc:Bilanz", "Bilanz 2025", ENTRY_TYPE_DOCUMENT,
                StubState.str(folder, "Id"), advisorOrg, 1);
        attachBlob(state, advisorOrgId, balance, "bilanz-2025.txt", "text/plain",
                "Bilanz".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        balance.addProperty("Label", "Jahresabschluss");
        balance.addProperty("HasBeenRead", false);
        state.table(DOCUMENTS).add(balance);
    }

    private static JsonObject document(String orgId, String seedKey, String name, int entryType, String folderId,
                                       JsonObject creatorOrg, int daysAgo) {
        JsonObject d = new JsonObject();
        String created = Instant.now().minus(daysAgo, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString();
        d.addProperty("Id", StubState.idFor(seedKey));
        d.addProperty("Name", name);
        d.addProperty("EntryType", entryType);
        d.addProperty("ApplicationId", 1);
        if (folderId != null) {
            d.addProperty("FolderId", folderId);
        }
        d.addProperty("Created", created);
        d.addProperty("Updated", created);
        d.addProperty("CreatedByOrganizationId", StubState.str(creatorOrg, "Id"));
        d.addProperty("CreatedByOrganizationName", StubState.str(creatorOrg, "Name"));
        d.addProperty("CreatedByMemberName", "Max Kollege");
        d.add("Circles", new JsonArray());
        d.addProperty("HasBeenDeleted", false);
        d.addProperty("_OrganizationId", orgId);
        return d;
    }

    /** Stores the content as a blob with its blob info (under the blob organisation). */
    private static void attachBlob(StubState state, String blobOrgId, JsonObject d, String fileName,
                                   String contentType, byte[] bytes) {
        String blobId = StubState.idFor("blob:" + fileName);
        state.blobs().put(blobId, new StubState.Blob(bytes, contentType, "attachment; filename=\"" + fileName + "\""));
        JsonObject info = new JsonObject();
        info.addProperty("Id", StubState.idFor("blobinfo:" + fileName));
        info.addProperty("BlobId", blobId);
        info.addProperty("ContainerId", blobOrgId.toLowerCase());
        info.addProperty("SourceTable", "content.Document");
        info.addProperty("SourceColumn", "Id");
        info.addProperty("SourceId", StubState.str(d, "Id"));
        info.addProperty("FileName", fileName);
        info.addProperty("FileSize", bytes.length);
        info.addProperty("_OrganizationId", blobOrgId);
        state.table(StubState.BLOB_INFOS).add(info);
        d.addProperty("BlobId", blobId);
        d.addProperty("FileName", fileName);
        d.addProperty("FileSize", bytes.length);
    }

    /** All documents and folders of one organisation (deleted ones included). */
    static List<JsonObject> documentsOf(StubState state, String orgId) {
        return state.where(DOCUMENTS, d -> orgId.equalsIgnoreCase(StubState.str(d, "_OrganizationId")));
    }

    static boolean isDocument(JsonObject d) {
        return d.has("EntryType") && !d.get("EntryType").isJsonNull()
                && d.get("EntryType").getAsInt() == ENTRY_TYPE_DOCUMENT;
    }

    static boolean isFolder(JsonObject d) {
        return d != null && d.has("EntryType") && !d.get("EntryType").isJsonNull()
                && d.get("EntryType").getAsInt() == ENTRY_TYPE_FOLDER;
    }

    private static boolean isDeleted(JsonObject d) {
        return d.has("HasBeenDeleted") && !d.get("HasBeenDeleted").isJsonNull() && d.get("HasBeenDeleted").getAsBoolean();
    }

    /** The document {@code documentId} of organisation {@code orgId}, or null. */
    static JsonObject find(StubState state, String orgId, String documentId) {
        JsonObject d = state.find(DOCUMENTS, documentId);
        return d != null && orgId.equalsIgnoreCase(StubState.str(d, "_OrganizationId")) && !isDeleted(d) ? d : null;
    }

    /** Removes the document; a folder goes with everything in it. */
    private static void delete(StubState state, JsonObject d) {
        String id = StubState.str(d, "Id");
        if (isFolder(d)) {
            for (JsonObject child : state.where(DOCUMENTS, c -> id.equalsIgnoreCase(StubState.str(c, "FolderId")))) {
                delete(state, child);
            }
        }
        state.table(DOCUMENTS).removeIf(o -> id.equalsIgnoreCase(StubState.str(o, "Id")));
    }

    private static String now() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }
}
