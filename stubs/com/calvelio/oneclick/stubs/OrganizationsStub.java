package com.calvelio.oneclick.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the portal REST parts around an advisor's client organisations
 * (https://services.{domain}/ServiceHosts/oneclick/api): the client list
 * (network/organizations/{org}/organizations) and the member's assigned clients
 * (.../members/{member}/assignedorganizations), the member's assignments
 * (network/members/{member}/assignments), the event summaries per client
 * (management/organizations/{org}/eventsummaries[/{client}], counted from the documents of
 * {@link DocumentsStub}), circles (network/organizations/{org}/circles), workflows
 * (configuration/organizations/{org}/culture/{culture}/workflows) and item lists
 * (configuration/cultures/{culture}/itemslists/{key}). Lists take $filter/$orderby/$skip/$top.
 */
public final class OrganizationsStub implements StubFeature {

    /** Assignments of members to client organisations: Id, OrganizationId, AssignmentType, _MemberId. */
    public static final String ASSIGNMENTS = "assignments";
    /** Workflows with their steps: Id, OrganizationId, Type, Title, Culture, IsDefault, Steps[]. */
    public static final String WORKFLOWS = "workflows";
    /** Item lists: Id = culture + "/" + key, Items[{Key, Value}], AllowEdit. */
    public static final String ITEM_LISTS = "itemlists";

    /** Workflow step status that counts as "in progress" for the event summaries. */
    public static final int STEP_STATUS_IN_PROGRESS = 2;

    private static final String API = PortalBaseStub.API;

    @Override
    public void install(StubServer server) {
        server.route("GET", API + "/network/organizations/{organizationId}/organizations", call -> {
            String orgId = call.param("organizationId");
            if (call.state().organization(orgId) == null) {
                return StubServer.notFound();
            }
            return StubServer.json(200, StubState.view(OData.apply(children(call.state(), orgId), call)));
        });

        server.route("GET", API + "/network/organizations/{organizationId}/members/{memberId}/assignedorganizations", call -> {
            StubState state = call.state();
            String orgId = call.param("organizationId");
            String memberId = call.param("memberId");
            if (state.organization(orgId) == null || state.member(memberId) == null) {
                return StubServer.notFound();
            }
            List<JsonObject> assigned = new ArrayList<>();
            for (JsonObject child : children(state, orgId)) {
                if (isAssigned(state, memberId, StubState.str(child, "Id"))) {
                    assigned.add(child);
                }
            }
            return StubServer.json(200, StubState.view(OData.apply(assigned, call)));
        });

        server.route("GET", API + "/network/members/{memberId}/assignments", call -> {
            String memberId = call.param("memberId");
            if (call.state().member(memberId) == null) {
                return StubServer.notFound();
            }
            List<JsonObject> assignments = call.state().where(ASSIGNMENTS,
                    a -> memberId.equalsIgnoreCase(StubState.str(a, "_MemberId")));
            return StubServer.json(200, StubState.view(assignments));
        });

        server.route("GET", API + "/management/organizations/{organizationId}/eventsummaries", call -> {
            StubState state = call.state();
            String orgId = call.param("organizationId");
            if (state.organization(orgId) == null) {
                return StubServer.notFound();
            }
            List<JsonObject> summaries = new ArrayList<>();
            for (JsonObject child : children(state, orgId)) {
                summaries.add(eventSummary(state, child));
            }
            return StubServer.json(200, OData.apply(summaries, call));
        });

        server.route("GET", API + "/management/organizations/{organizationId}/eventsummaries/{childOrganizationId}", call -> {
            StubState state = call.state();
            JsonObject child = state.organization(call.param("childOrganizationId"));
            if (state.organization(call.param("organizationId")) == null || child == null) {
                return StubServer.notFound();
            }
            return StubServer.json(200, eventSummary(state, child));
        });

        server.route("GET", API + "/network/organizations/{organizationId}/circles", call -> {
            StubState state = call.state();
            JsonObject org = state.organization(call.param("organizationId"));
            if (org == null) {
                return StubServer.notFound();
            }
            return StubServer.json(200, StubState.view(ownOrParents(state, StubState.CIRCLES, org)));
        });

        server.route("GET", API + "/configuration/organizations/{organizationId}/culture/{culture}/workflows", call -> {
            StubState state = call.state();
            JsonObject org = state.organization(call.param("organizationId"));
            if (org == null) {
                return StubServer.notFound();
            }
            return StubServer.json(200, StubState.view(OData.apply(ownOrParents(state, WORKFLOWS, org), call)));
        });

        server.route("GET", API + "/configuration/cultures/{culture}/itemslists/{key}", call -> {
            StubState state = call.state();
            String key = call.param("key");
            JsonObject list = state.find(ITEM_LISTS, call.param("culture") + "/" + key);
            if (list == null) {
                // Cultures without a list of their own get the German one.
                list = state.find(ITEM_LISTS, "de-DE/" + key);
            }
            return list == null ? StubServer.notFound() : StubServer.json(200, StubState.view(list));
        });
    }

    @Override
    public void seed(StubState state) {
        String orgId = state.advisorOrganizationId();
        String memberId = state.advisorMemberId();
        if (state.find(WORKFLOWS, StubState.idFor("workflow:documentsharing")) != null) {
            return; // already seeded
        }
        List<JsonObject> clients = children(state, orgId);
        List<JsonObject> circles = state.where(StubState.CIRCLES, c -> orgId.equalsIgnoreCase(StubState.str(c, "OrganizationId")));
        String[] personas = {"Buchungsmandant", "Selbstbucher", "Privatmandant"};
        for (int i = 0; i < clients.size(); i++) {
            JsonObject client = clients.get(i);
            client.addProperty("_Persona", personas[i % personas.length]);
            client.addProperty("_LastLoggedIn", Instant.now().minus(i + 1, ChronoUnit.DAYS)
                    .truncatedTo(ChronoUnit.SECONDS).toString());
            // The signed-in advisor looks after all clients but the last one.
            if (memberId != null && i < clients.size() - 1) {
                JsonObject assignment = new JsonObject();
                assignment.addProperty("Id", StubState.idFor("assignment:" + memberId + ":" + StubState.str(client, "Id")));
                assignment.addProperty("OrganizationId", StubState.str(client, "Id"));
                assignment.addProperty("AssignmentType", "Responsible");
                assignment.addProperty("_MemberId", memberId);
                state.table(ASSIGNMENTS).add(assignment);
            }
            // Each client has circles of its own (the app keeps circles by the organisation it asked
            // for), named as the advisor's: conversation filters go by circle name.
            for (JsonObject circle : circles) {
                JsonObject own = circle.deepCopy();
                own.addProperty("Id", StubState.idFor("circle:" + StubState.str(circle, "Name") + ":" + StubState.str(client, "Id")));
                own.addProperty("OrganizationId", StubState.str(client, "Id"));
                state.table(StubState.CIRCLES).add(own);
            }
        }

        JsonObject workflow = new JsonObject();
        String workflowId = StubState.idFor("workflow:documentsharing");
        workflow.addProperty("Id", workflowId);
        workflow.addProperty("OrganizationId", orgId);
        workflow.addProperty("Type", "documentsharing");
        workflow.addProperty("Title", "Dokumentenaustausch");
        workflow.addProperty("Culture", "de-DE");
        workflow.addProperty("IsDefault", true);
        JsonArray steps = new JsonArray();
        String[][] stepData = {{"Neu", "1"}, {"In Bearbeitung", String.valueOf(STEP_STATUS_IN_PROGRESS)}, {"Erledigt", "0"}};
        for (int i = 0; i < stepData.length; i++) {
            JsonObject step = new JsonObject();
            step.addProperty("Id", StubState.idFor("workflowstep:" + stepData[i][0]));
            step.addProperty("WorkflowId", workflowId);
            step.addProperty("Title", stepData[i][0]);
            step.addProperty("Order", i + 1);
            step.addProperty("Status", Integer.parseInt(stepData[i][1]));
            step.addProperty("UniqueStepId", StubState.idFor("uniquestep:" + stepData[i][0]));
            steps.add(step);
        }
        workflow.add("Steps", steps);
        state.table(WORKFLOWS).add(workflow);

        JsonObject areas = new JsonObject();
        areas.addProperty("Id", "de-DE/document_areas");
        JsonArray items = new JsonArray();
        for (String area : new String[]{"Finanzbuchhaltung", "Lohn", "Steuern", "Jahresabschluss"}) {
            JsonObject item = new JsonObject();
            item.addProperty("Key", area);
            item.addProperty("Value", area);
            items.add(item);
        }
        areas.add("Items", items);
        areas.addProperty("AllowEdit", true);
        state.table(ITEM_LISTS).add(areas);
    }

    /** The organisations whose ParentId is {@code orgId}. */
    static List<JsonObject> children(StubState state, String orgId) {
        return state.where(StubState.ORGANIZATIONS, o -> orgId.equalsIgnoreCase(StubState.str(o, "ParentId")));
    }

    static boolean isAssigned(StubState state, String memberId, String organizationId) {
        return !state.where(ASSIGNMENTS, a -> memberId.equalsIgnoreCase(StubState.str(a, "_MemberId"))
                && organizationId.equalsIgnoreCase(StubState.str(a, "OrganizationId"))).isEmpty();
    }

    /** The records of {@code table} that belong to {@code org}, else those of its parent. */
    private static List<JsonObject> ownOrParents(StubState state, String table, JsonObject org) {
        String id = StubState.str(org, "Id");
        List<JsonObject> own = state.where(table, r -> id.equalsIgnoreCase(StubState.str(r, "OrganizationId")));
        String parentId = StubState.str(org, "ParentId");
        if (!own.isEmpty() || parentId == null) {
            return own;
        }
        return state.where(table, r -> parentId.equalsIgnoreCase(StubState.str(r, "OrganizationId")));
    }

    /**
     * The client's summary: its persona and last log-in, and the count of its documents that are
     * shared but not read yet (status 1) and of those whose workflow step is in progress (status 2).
     */
    static JsonObject eventSummary(StubState state, JsonObject client) {
        String clientId = StubState.str(client, "Id");
        int shared = 0;
        int inProgress = 0;
        for (JsonObject document : DocumentsStub.documentsOf(state, clientId)) {
            if (!DocumentsStub.isDocument(document)) {
                continue;
            }
            if (!document.has("HasBeenRead") || !document.get("HasBeenRead").getAsBoolean()) {
                shared++;
            }
            if (stepStatus(state, StubState.str(document, "WorkflowStepId")) == STEP_STATUS_IN_PROGRESS) {
                inProgress++;
            }
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("OrganizationId", clientId);
        summary.addProperty("LastLoggedIn", StubState.str(client, "_LastLoggedIn"));
        summary.addProperty("Persona", StubState.str(client, "_Persona"));
        JsonArray events = new JsonArray();
        events.add(event(1, shared));
        events.add(event(STEP_STATUS_IN_PROGRESS, inProgress));
        summary.add("Events", events);
        return summary;
    }

    private static JsonObject event(int status, int count) {
        JsonObject event = new JsonObject();
        event.addProperty("Type", "Document");
        event.addProperty("Status", status);
        event.addProperty("Count", count);
        return event;
    }

    private static int stepStatus(StubState state, String stepId) {
        if (stepId == null) {
            return -1;
        }
        for (JsonObject workflow : state.table(WORKFLOWS)) {
            if (!workflow.has("Steps")) {
                continue;
            }
            for (com.google.gson.JsonElement e : workflow.getAsJsonArray("Steps")) {
                JsonObject step = e.getAsJsonObject();
                if (stepId.equalsIgnoreCase(StubState.str(step, "Id"))) {
                    return step.get("Status").getAsInt();
                }
            }
        }
        return -1;
    }
}
