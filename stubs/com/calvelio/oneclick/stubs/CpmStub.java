/*
 * Registers handlers on the CPM host for an in-memory imitation of that API, backed by tables in
 * StubState that seed fills once per reset. Every handler except me and directory first calls
 * checkOrganization. That check answers 400 when the organisation is missing and 403 unless it
 * matches organizationOf, which is the caller's member organisation or, for a client, its parent.
 * Activities are matched by _ClientId and changed in place when the four key fields match. Sick
 * leaves are validated, copied field by field and versioned: an update bumps the version and
 * answers 409 on a mismatch. Lists of employees and sick leaves go through page's skip/top, sick
 * leaves newest "from" first, and errors come from error as a JSON body with message, messageType
 * and code.
 */
package com.calvelio.oneclick.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import okhttp3.mockwebserver.MockResponse;

/**
 * Stands in for the CPM API on {@link StubServer#CPM_HOST} (paths under /sdn/rest/api/, the host the
 * userinfo claim .../taxadvisororganizationcpmconfiguration names; the bearer token is the identity
 * access token): me, the organisation directory (type Kanzlei), client activities (tasks) and their
 * state change, payroll employees, sick leave CRUD with its status and the sick-leave configuration.
 *
 * <p>State: tables {@link #ACTIVITIES} (each with the internal "_ClientId"), {@link #EMPLOYEES},
 * {@link #SICK_LEAVES} and {@link #CONFIGURATIONS}; dates are "yyyy-MM-dd" as the app's
 * GsonDateDeserializer reads and writes them. The CPM organisation and the payroll (member)
 * organisation are both the advisor organisation's id. Errors answer in CPM's form ({"message",
 * "messageType", "code", a period error also "validationResult"}). Unknown ids answer 404, an organisation
 * other than the caller's answers 403; the client activities of a client without any answer 404
 * (the app shows an empty list then).
 */
public final class CpmStub implements StubFeature {

    public static final String ACTIVITIES = "cpm_activities";
    public static final String EMPLOYEES = "cpm_employees";
    public static final String SICK_LEAVES = "cpm_sickleaves";
    public static final String CONFIGURATIONS = "cpm_sickleaveconfigurations";

    /** Task states as the app reads them: below DONE is open. */
    public static final int STATE_OPEN = 1;
    public static final int STATE_DONE = 3;

    private static final String API = "/sdn/rest/api";

    @Override
    public void install(StubServer server) {
        route(server, "GET", "/me", CpmStub::me);
        route(server, "GET", "/directory/organization", CpmStub::directory);
        route(server, "GET", "/cpm/clientactivities/{client}", CpmStub::clientActivities);
        route(server, "PUT", "/cpm/clientactivitychangestate/{client}", CpmStub::changeState);
        route(server, "GET", "/payroll/employee", CpmStub::employees);
        route(server, "GET", "/payroll/employee/{id}", CpmStub::employee);
        route(server, "GET", "/payroll/sickleave", CpmStub::sickLeaves);
        route(server, "POST", "/payroll/sickleave", CpmStub::createSickLeave);
        route(server, "GET", "/payroll/sickleave/{id}", CpmStub::sickLeave);
        route(server, "PUT", "/payroll/sickleave/{id}", CpmStub::updateSickLeave);
        route(server, "DELETE", "/payroll/sickleave/{id}", CpmStub::deleteSickLeave);
        route(server, "GET", "/payroll/sickleavestatus", CpmStub::sickLeaveStatusAll);
        route(server, "GET", "/payroll/sickleavestatus/{id}", CpmStub::sickLeaveStatus);
        route(server, "PUT", "/payroll/sickleavestatus/{id}", CpmStub::updateSickLeaveStatus);
        route(server, "GET", "/payroll/sickleaveconfiguration/{org}", CpmStub::configuration);
    }

    private static void route(StubServer server, String method, String path, StubServer.Handler handler) {
        server.routeOnHost(StubServer.CPM_HOST, method, API + path, true, handler);
    }

    @Override
    public void seed(StubState state) {
        String org = state.advisorOrganizationId();
        // Seeds once per reset, also when the feature got installed twice (discovery can list a
        // class directory twice under Robolectric's class loader).
        if (org == null || !state.table(EMPLOYEES).isEmpty()) {
            return;
        }
        // Tasks of the first two clients; the third client has none (404 -> empty list).
        List<JsonObject> clients = state.where(StubState.ORGANIZATIONS,
                o -> "client".equalsIgnoreCase(StubState.str(o, "Type")));
        clients.sort(Comparator.comparing(o -> StubState.str(o, "ExternalKey")));
        if (clients.size() > 0) {
            String client = StubState.str(clients.get(0), "Id");
            state.table(ACTIVITIES).add(activity(client, 1, "Umsatzsteuervoranmeldung einreichen",
                    "Umsatzsteuer", -2, STATE_OPEN, true, null));
            state.table(ACTIVITIES).add(activity(client, 2, "Belege hochladen",
                    "Finanzbuchhaltung", 0, STATE_OPEN, false, "Archive"));
            state.table(ACTIVITIES).add(activity(client, 3, "Lohnunterlagen prüfen",
                    "Lohn", 5, STATE_OPEN, true, null));
            state.table(ACTIVITIES).add(activity(client, 4, "Jahresabschluss besprechen",
                    "Jahresabschluss", -10, STATE_DONE, true, null));
        }
        if (clients.size() > 1) {
            String client = StubState.str(clients.get(1), "Id");
            state.table(ACTIVITIES).add(activity(client, 1, "Kassenbuch abschließen",
                    "Finanzbuchhaltung", 3, STATE_OPEN, false, null));
        }

        state.table(EMPLOYEES).add(employee(org, 1001, "Erika", "Mustermann"));
        state.table(EMPLOYEES).add(employee(org, 1002, "Hans", "Schneider"));
        state.table(EMPLOYEES).add(employee(org, 1003, "Lea", "Wagner"));

        List<JsonObject> employees = state.table(EMPLOYEES);
        state.table(SICK_LEAVES).add(sickLeave(org, employees.get(0), -20, -18, true, "SEND", false));
        state.table(SICK_LEAVES).add(sickLeave(org, employees.get(1), -3, 2, true, "CREATED", true));

        JsonObject configuration = new JsonObject();
        configuration.addProperty("id", org);
        configuration.addProperty("version", 1);
        configuration.addProperty("isSickLeaveFeatureEnabled", true);
        configuration.addProperty("isSelfServiceEnabled", true);
        configuration.addProperty("excludeFromClearingProcedureInfoText",
                "Nicht in das Erstattungsverfahren (U1) übernehmen.");
        configuration.addProperty("excludeFromClearingProcedureCheckboxText", "Nicht AU-relevant");
        state.table(CONFIGURATIONS).add(configuration);
    }

    // ---- me and directory ----

    private static MockResponse me(StubServer.Call call) {
        JsonObject member = call.state().member(call.session().memberId);
        if (member == null) {
            return error(404, "Not found");
        }
        String org = organizationOf(call);
        JsonObject me = new JsonObject();
        me.addProperty("sessionId", call.session().accessToken.hashCode() + "");
        me.addProperty("configurationId", org);
        me.addProperty("userName", StubState.str(member, "LoginName"));
        me.addProperty("country", "DE");
        me.addProperty("displayLanguage", "de");
        me.addProperty("organization", org);
        JsonArray memberIds = new JsonArray();
        memberIds.add(org);
        me.add("memberIds", memberIds);
        return StubServer.json(200, me);
    }

    private static MockResponse directory(StubServer.Call call) {
        String orgId = call.query("orgid");
        String where = call.query("where");
        JsonArray data = new JsonArray();
        JsonObject org = call.state().organization(orgId);
        boolean kanzlei = where == null || where.replace(" ", "").equalsIgnoreCase("OrganizationData.type==Kanzlei");
        if (org != null && kanzlei && org.equals(call.state().organization(organizationOf(call)))) {
            JsonObject organizationData = new JsonObject();
            organizationData.addProperty("id", StubState.str(org, "Id"));
            organizationData.addProperty("name", StubState.str(org, "Name"));
            organizationData.addProperty("number", StubState.str(org, "ExternalKey"));
            organizationData.addProperty("type", "Kanzlei");
            organizationData.addProperty("person", false);
            organizationData.addProperty("company", true);
            organizationData.addProperty("hidden", false);
            JsonObject entry = new JsonObject();
            entry.addProperty("id", StubState.str(org, "Id"));
            entry.add("organizationData", organizationData);
            entry.add("domains", new JsonArray());
            entry.addProperty("version", 1);
            data.add(entry);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("totalRecords", data.size());
        answer.add("data", data);
        return StubServer.json(200, answer);
    }

    // ---- client activities ----

    private static MockResponse clientActivities(StubServer.Call call) {
        MockResponse denied = checkOrganization(call, call.query("orgid"));
        if (denied != null) {
            return denied;
        }
        String client = call.param("client");
        List<JsonObject> activities = activitiesOf(call.state(), client);
        if (activities.isEmpty()) {
            return error(404, "Not found");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("id", client);
        answer.addProperty("version", 1);
        answer.add("activities", StubState.view(activities));
        return StubServer.json(200, answer);
    }

    private static MockResponse changeState(StubServer.Call call) {
        MockResponse denied = checkOrganization(call, call.query("orgid"));
        if (denied != null) {
            return denied;
        }
        JsonElement body = call.json();
        if (!body.isJsonObject()) {
            return error(400, "A state change is required.");
        }
        JsonObject change = body.getAsJsonObject();
        if (!change.has("newState") || !change.has("taskId")) {
            return error(400, "taskId and newState are required.");
        }
        for (JsonObject a : activitiesOf(call.state(), call.param("client"))) {
            if (same(a, change, "serviceAgreementId") && same(a, change, "processOriginId")
                    && same(a, change, "processChainPosition") && same(a, change, "taskId")) {
                int newState = change.get("newState").getAsInt();
                boolean proposed = change.has("isClientProposedState")
                        && change.get("isClientProposedState").getAsBoolean();
                a.addProperty(proposed ? "clientProposedState" : "taskState", newState);
                return StubServer.status(204);
            }
        }
        return error(404, "Not found");
    }

    // ---- employees ----

    private static MockResponse employees(StubServer.Call call) {
        String org = call.query("organization");
        MockResponse denied = checkOrganization(call, org);
        if (denied != null) {
            return denied;
        }
        List<JsonObject> list = call.state().where(EMPLOYEES, e -> org.equalsIgnoreCase(StubState.str(e, "_Organization")));
        String orderBy = call.query("$orderby");
        if (orderBy != null && !orderBy.trim().isEmpty()) {
            String[] parts = orderBy.trim().split("\\s+");
            Comparator<JsonObject> c = Comparator.comparing(e -> String.valueOf(StubState.str(e, parts[0])));
            if (parts[0].equals("personnelNumber")) {
                c = Comparator.comparingInt(e -> e.get("personnelNumber").getAsInt());
            }
            if (parts.length > 1 && parts[1].equalsIgnoreCase("desc")) {
                c = c.reversed();
            }
            list.sort(c);
        }
        return StubServer.json(200, page(call, list));
    }

    private static MockResponse employee(StubServer.Call call) {
        MockResponse denied = checkOrganization(call, call.query("organization"));
        if (denied != null) {
            return denied;
        }
        // The app asks by the employee's network member id (sick notes refer to employees by it).
        String id = call.param("id");
        JsonObject e = findBy(call.state(), EMPLOYEES, id);
        for (JsonObject x : call.state().table(EMPLOYEES)) {
            if (e == null && id.equalsIgnoreCase(StubState.str(x, "networkMemberId"))) {
                e = x;
            }
        }
        return e == null ? error(404, "Not found") : StubServer.json(200, StubState.view(e));
    }

    // ---- sick leave ----

    private static MockResponse sickLeaves(StubServer.Call call) {
        String org = call.query("organization");
        MockResponse denied = checkOrganization(call, org);
        if (denied != null) {
            return denied;
        }
        List<JsonObject> list = call.state().where(SICK_LEAVES, s -> org.equalsIgnoreCase(StubState.str(s, "_Organization")));
        list.sort(Comparator.comparing((JsonObject s) -> StubState.str(s, "from")).reversed());
        return StubServer.json(200, page(call, list));
    }

    private static MockResponse sickLeave(StubServer.Call call) {
        MockResponse denied = checkOrganization(call, call.query("organization"));
        if (denied != null) {
            return denied;
        }
        JsonObject s = findBy(call.state(), SICK_LEAVES, call.param("id"));
        return s == null ? error(404, "Not found") : StubServer.json(200, StubState.view(s));
    }

    private static MockResponse createSickLeave(StubServer.Call call) {
        String org = call.query("organization");
        MockResponse denied = checkOrganization(call, org);
        if (denied != null) {
            return denied;
        }
        JsonElement body = call.json();
        if (!body.isJsonObject()) {
            return error(400, "A sick leave is required.");
        }
        JsonObject request = body.getAsJsonObject();
        MockResponse invalid = validate(call.state(), request);
        if (invalid != null) {
            return invalid;
        }
        String id = StubState.str(request, "id");
        if (id == null || id.isEmpty()) {
            id = StubState.newId();
        }
        if (findBy(call.state(), SICK_LEAVES, id) != null) {
            return error(409, "A sick leave with this id exists.");
        }
        JsonObject s = new JsonObject();
        s.addProperty("id", id);
        s.addProperty("version", 1);
        copyFields(request, s);
        s.addProperty("status", "CREATED");
        s.addProperty("unread", false);
        s.addProperty("_Organization", org);
        call.state().table(SICK_LEAVES).add(s);
        return StubServer.status(201);
    }

    private static MockResponse updateSickLeave(StubServer.Call call) {
        MockResponse denied = checkOrganization(call, call.query("organization"));
        if (denied != null) {
            return denied;
        }
        JsonObject s = findBy(call.state(), SICK_LEAVES, call.param("id"));
        if (s == null) {
            return error(404, "Not found");
        }
        JsonElement body = call.json();
        if (!body.isJsonObject()) {
            return error(400, "A sick leave is required.");
        }
        JsonObject request = body.getAsJsonObject();
        MockResponse invalid = validate(call.state(), request);
        if (invalid != null) {
            return invalid;
        }
        if (request.has("version") && !request.get("version").isJsonNull()
                && request.get("version").getAsInt() != s.get("version").getAsInt()) {
            return error(409, "The sick leave was changed meanwhile.");
        }
        copyFields(request, s);
        s.addProperty("version", s.get("version").getAsInt() + 1);
        return StubServer.status(204);
    }

    private static MockResponse deleteSickLeave(StubServer.Call call) {
        MockResponse denied = checkOrganization(call, call.query("organization"));
        if (denied != null) {
            return denied;
        }
        JsonObject s = findBy(call.state(), SICK_LEAVES, call.param("id"));
        if (s == null) {
            return error(404, "Not found");
        }
        call.state().table(SICK_LEAVES).remove(s);
        return StubServer.status(204);
    }

    private static MockResponse sickLeaveStatusAll(StubServer.Call call) {
        String org = call.query("organization");
        MockResponse denied = checkOrganization(call, org);
        if (denied != null) {
            return denied;
        }
        JsonArray data = new JsonArray();
        for (JsonObject s : call.state().where(SICK_LEAVES, x -> org.equalsIgnoreCase(StubState.str(x, "_Organization")))) {
            data.add(status(s));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("totalRecords", data.size());
        answer.add("data", data);
        return StubServer.json(200, answer);
    }

    private static MockResponse sickLeaveStatus(StubServer.Call call) {
        MockResponse denied = checkOrganization(call, call.query("organization"));
        if (denied != null) {
            return denied;
        }
        JsonObject s = findBy(call.state(), SICK_LEAVES, call.param("id"));
        return s == null ? error(404, "Not found") : StubServer.json(200, status(s));
    }

    private static MockResponse updateSickLeaveStatus(StubServer.Call call) {
        MockResponse denied = checkOrganization(call, call.query("organization"));
        if (denied != null) {
            return denied;
        }
        JsonObject s = findBy(call.state(), SICK_LEAVES, call.param("id"));
        if (s == null) {
            return error(404, "Not found");
        }
        JsonElement body = call.json();
        if (!body.isJsonObject() || !body.getAsJsonObject().has("unread")) {
            return error(400, "unread is required.");
        }
        s.addProperty("unread", body.getAsJsonObject().get("unread").getAsBoolean());
        return StubServer.status(204);
    }

    private static MockResponse configuration(StubServer.Call call) {
        String org = call.param("org");
        MockResponse denied = checkOrganization(call, org);
        if (denied != null) {
            return denied;
        }
        JsonObject c = findBy(call.state(), CONFIGURATIONS, org);
        return c == null ? error(404, "Not found") : StubServer.json(200, StubState.view(c));
    }

    // ---- helpers ----

    private static MockResponse error(int code, String message) {
        return error(code, message, null);
    }

    /** An error in CPM's form, as the app's CpmApiError reads it; {@code field} names the form field at fault. */
    private static MockResponse error(int code, String message, String field) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        o.addProperty("messageType", "Error");
        o.addProperty("code", code);
        if (field != null) {
            JsonObject validationResult = new JsonObject();
            validationResult.addProperty(field, message);
            o.add("validationResult", validationResult);
        }
        return StubServer.json(code, o);
    }

    /** The CPM organisation of the caller: the advisor organisation of the signed-in member. */
    private static String organizationOf(StubServer.Call call) {
        JsonObject member = call.state().member(call.session().memberId);
        JsonObject org = call.state().organization(StubState.str(member, "OrganizationId"));
        if (org != null && "client".equalsIgnoreCase(StubState.str(org, "Type"))) {
            org = call.state().organization(StubState.str(org, "ParentId"));
        }
        return StubState.str(org, "Id");
    }

    private static MockResponse checkOrganization(StubServer.Call call, String org) {
        if (org == null || org.isEmpty()) {
            return error(400, "The organisation is required.");
        }
        if (!org.equalsIgnoreCase(organizationOf(call))) {
            return error(403, "No access to this organisation.");
        }
        return null;
    }

    private static List<JsonObject> activitiesOf(StubState state, String client) {
        return state.where(ACTIVITIES, a -> client != null && client.equalsIgnoreCase(StubState.str(a, "_ClientId")));
    }

    /** The record whose lower-case "id" equals {@code id}, or null. */
    private static JsonObject findBy(StubState state, String table, String id) {
        if (id == null) {
            return null;
        }
        for (JsonObject o : state.table(table)) {
            if (id.equalsIgnoreCase(StubState.str(o, "id"))) {
                return o;
            }
        }
        return null;
    }

    private static boolean same(JsonObject a, JsonObject b, String field) {
        return String.valueOf(StubState.str(a, field)).equals(String.valueOf(StubState.str(b, field)));
    }

    /** {"data": [...], "totalRecords": n} with $skip/$top (or skip/top) applied. */
    private static JsonObject page(StubServer.Call call, List<JsonObject> list) {
        int skip = Math.max(0, call.queryInt("$skip", call.queryInt("skip", 0)));
        int top = call.queryInt("$top", call.queryInt("top", Integer.MAX_VALUE));
        List<JsonObject> page = new ArrayList<>();
        for (int i = skip; i < list.size() && page.size() < top; i++) {
            page.add(list.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("data", StubState.view(page));
        answer.addProperty("totalRecords", list.size());
        return answer;
    }

    private static MockResponse validate(StubState state, JsonObject request) {
        String from = StubState.str(request, "from");
        String to = StubState.str(request, "to");
        if (from == null || to == null) {
            return error(400, "from and to are required.");
        }
        if (to.compareTo(from) < 0) {
            return error(400, "The end lies before the start.", "sickTo");
        }
        String employeeId = StubState.str(request, "employeeId");
        if (employeeId == null) {
            return error(400, "employeeId is required.");
        }
        boolean known = false;
        for (JsonObject e : state.table(EMPLOYEES)) {
            if (employeeId.equalsIgnoreCase(StubState.str(e, "networkMemberId"))
                    || employeeId.equalsIgnoreCase(StubState.str(e, "id"))) {
                known = true;
            }
        }
        return known ? null : error(400, "Unknown employee.");
    }

    private static void copyFields(JsonObject from, JsonObject to) {
        for (String field : new String[]{"employeeId", "from", "to", "consultationOn", "additionalInformation",
                "additionalInformationEmployer", "certificateOfIncapacityForWorkAvailable",
                "excludeFromClearingProcedure"}) {
            if (from.has(field)) {
                to.add(field, from.get(field).deepCopy());
            }
        }
    }

    private static JsonObject status(JsonObject s) {
        JsonObject status = new JsonObject();
        status.addProperty("id", StubState.str(s, "id"));
        status.add("version", s.get("version").deepCopy());
        status.addProperty("status", StubState.str(s, "status"));
        status.add("unread", s.get("unread").deepCopy());
        return status;
    }

    private static String day(int offsetDays) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offsetDays);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    private static JsonObject activity(String client, int taskId, String taskName, String processName,
                                       int dueInDays, int state, boolean firmIsResponsible, String appLink) {
        JsonObject a = new JsonObject();
        a.addProperty("_ClientId", client);
        a.addProperty("serviceAgreementId", StubState.idFor("agreement:" + client + ":" + processName));
        a.addProperty("serviceAgreementName", processName);
        a.addProperty("duedate", day(dueInDays));
        a.addProperty("taskState", state);
        a.addProperty("taskName", taskName);
        a.addProperty("processName", processName);
        a.addProperty("firmIsResponsible", firmIsResponsible);
        a.addProperty("responsible", firmIsResponsible ? "Anna Berater" : "Mandant");
        a.addProperty("isVirtual", false);
        a.addProperty("appLink", appLink);
        a.addProperty("processOriginId", StubState.idFor("origin:" + client + ":" + processName));
        a.addProperty("processChainPosition", 1);
        a.addProperty("taskId", taskId);
        a.addProperty("showInMe", true);
        a.addProperty("taskDueState", 0);
        a.addProperty("processInstanceName", processName + " " + Calendar.getInstance().get(Calendar.YEAR));
        a.addProperty("taskGuid", StubState.idFor("task:" + client + ":" + taskId));
        return a;
    }

    private static JsonObject employee(String org, int personnelNumber, String firstName, String lastName) {
        JsonObject e = new JsonObject();
        e.addProperty("id", StubState.idFor("employee:" + personnelNumber));
        e.addProperty("version", 1);
        e.addProperty("personnelNumber", personnelNumber);
        e.addProperty("firstName", firstName);
        e.addProperty("lastName", lastName);
        e.addProperty("displayName", firstName + " " + lastName);
        e.addProperty("privateHealthInsurance", false);
        e.addProperty("networkMemberId", StubState.idFor("employee-member:" + personnelNumber));
        e.addProperty("_Organization", org);
        return e;
    }

    private static JsonObject sickLeave(String org, JsonObject employee, int fromDays, int toDays,
                                        boolean certificate, String status, boolean unread) {
        JsonObject s = new JsonObject();
        s.addProperty("id", StubState.idFor("sickleave:" + StubState.str(employee, "id") + ":" + fromDays));
        s.addProperty("version", 1);
        s.addProperty("employeeId", StubState.str(employee, "networkMemberId"));
        s.addProperty("from", day(fromDays));
        s.addProperty("to", day(toDays));
        s.addProperty("certificateOfIncapacityForWorkAvailable", certificate);
        s.addProperty("excludeFromClearingProcedure", false);
        s.addProperty("additionalInformation", "");
        s.addProperty("status", status);
        s.addProperty("unread", unread);
        s.addProperty("_Organization", org);
        return s;
    }
}
