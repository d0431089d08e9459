/*
 * Holds an in-memory data set for the imitated portal and sign-in servers: named tables of JSON
 * records, plus maps of access-token sessions, authorization codes, refresh tokens and stored
 * blobs. A Seed collects organisations, members, circles, apps and claim names. Its applyTo copies
 * them into the tables, points client organisations and advisor members at the advisor
 * organisation, adds a claim per claim name for each advisor member and records the first advisor
 * as the signed-in one. Lookups scan a table linearly, matching ids case-insensitively, and view
 * drops fields starting with "_" before records are answered. A session counts as valid only
 * before its expiry time, so setting expiries to zero makes every token unusable at once.
 */
package com.calvelio.oneclick.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

/**
 * The stand-in servers' data: one in-memory data set per run (organisations, members, circles,
 * apps, claims, blobs, and whatever the feature stand-ins add), plus the sign-in server's grants
 * and sessions. Records are JSON objects in the portal's own field names; fields whose name starts
 * with "_" are internal (links, passwords) and {@link #view} leaves them out of answers.
 */
public final class StubState {

    /** Tables of the standard seed. */
    public static final String ORGANIZATIONS = "organizations";
    public static final String MEMBERS = "members";
    public static final String CIRCLES = "circles";
    public static final String APPS = "apps";
    public static final String CLAIMS = "claims";
    public static final String BLOB_INFOS = "blobinfos";

    private final Map<String, List<JsonObject>> mTables = new ConcurrentHashMap<>();
    private final Map<String, Session> mSessions = new ConcurrentHashMap<>();
    private final Map<String, Grant> mCodes = new ConcurrentHashMap<>();
    private final Map<String, Grant> mRefreshTokens = new ConcurrentHashMap<>();
    private final Map<String, Blob> mBlobs = new ConcurrentHashMap<>();
    private volatile String mAdvisorOrganizationId;
    private volatile String mAdvisorMemberId;

    synchronized void clear() {
        mTables.clear();
        mSessions.clear();
        mCodes.clear();
        mRefreshTokens.clear();
        mBlobs.clear();
    }

    // ---- tables ----

    public List<JsonObject> table(String name) {
        return mTables.computeIfAbsent(name.toLowerCase(), k -> new CopyOnWriteArrayList<>());
    }

    /** The record of {@code table} whose "Id" equals {@code id} (case-insensitive), or null. */
    public JsonObject find(String table, String id) {
        if (id == null) {
            return null;
        }
        for (JsonObject o : table(table)) {
            if (id.equalsIgnoreCase(str(o, "Id"))) {
                return o;
            }
        }
        return null;
    }

    public List<JsonObject> where(String table, Predicate<JsonObject> predicate) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : table(table)) {
            if (predicate.test(o)) {
                list.add(o);
            }
        }
        return list;
    }

    public boolean remove(String table, String id) {
        JsonObject o = find(table, id);
        return o != null && table(table).remove(o);
    }

    public String advisorOrganizationId() {
        return mAdvisorOrganizationId;
    }

    public String advisorMemberId() {
        return mAdvisorMemberId;
    }

    public JsonObject member(String id) {
        return find(MEMBERS, id);
    }

    public JsonObject organization(String id) {
        return find(ORGANIZATIONS, id);
    }

    /** The member whose login name (case-insensitive) and password match, or null. */
    public JsonObject memberByCredentials(String login, String password) {
        for (JsonObject m : table(MEMBERS)) {
            if (login != null && login.equalsIgnoreCase(str(m, "LoginName"))
                    && password != null && password.equals(str(m, "_Password"))) {
                return m;
            }
        }
        return null;
    }

    // ---- helpers for JSON records ----

    public static String newId() {
        return UUID.randomUUID().toString();
    }

    /** A stable id for a seeded name (the same on every run). */
    public static String idFor(String name) {
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString();
    }

    public static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A copy without the internal ("_") fields, for answers. */
    public static JsonObject view(JsonObject o) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                copy.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return copy;
    }

    public static JsonArray view(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject o : list) {
            array.add(view(o));
        }
        return array;
    }

    // ---- sign-in: grants and sessions ----

    /** Who an issued access token belongs to, and until when it is valid. */
    public static final class Session {
        public final String accessToken;
        public final String memberId;
        public final String organizationId;
        public final String clientId;
        public volatile long expiresAtMillis;

        Session(String accessToken, String memberId, String organizationId, String clientId, long expiresAtMillis) {
            this.accessToken = accessToken;
            this.memberId = memberId;
            this.organizationId = organizationId;
            this.clientId = clientId;
            this.expiresAtMillis = expiresAtMillis;
        }

        public boolean isValid() {
            return System.currentTimeMillis() < expiresAtMillis;
        }
    }

    /** An authorization code or refresh token and what it was issued for. */
    public static final class Grant {
        public final String memberId;
        public final String clientId;
        public final String redirectUri;
        public final String scope;
        public final String nonce;
        public final String codeChallenge;
        public final String codeChallengeMethod;
        public volatile long expiresAtMillis;

        public Grant(String memberId, String clientId, String redirectUri, String scope, String nonce,
                     String codeChallenge, String codeChallengeMethod, long expiresAtMillis) {
            this.memberId = memberId;
            this.clientId = clientId;
            this.redirectUri = redirectUri;
            this.scope = scope;
            this.nonce = nonce;
            this.codeChallenge = codeChallenge;
            this.codeChallengeMethod = codeChallengeMethod;
            this.expiresAtMillis = expiresAtMillis;
        }
    }

    public void addSession(Session session) {
        mSessions.put(session.accessToken, session);
    }

    Session newSession(String accessToken, String memberId, String organizationId, String clientId, long expiresAt) {
        Session s = new Session(accessToken, memberId, organizationId, clientId, expiresAt);
        addSession(s);
        return s;
    }

    /** The session of "Bearer &lt;token&gt;" if that token was issued here and is still valid. */
    public Session sessionForBearer(String authorization) {
        if (authorization == null || !authorization.regionMatches(true, 0, "Bearer ", 0, 7)) {
            return null;
        }
        return sessionForToken(authorization.substring(7).trim());
    }

    public Session sessionForToken(String token) {
        Session s = token == null ? null : mSessions.get(token);
        return s != null && s.isValid() ? s : null;
    }

    public Map<String, Grant> codes() {
        return mCodes;
    }

    public Map<String, Grant> refreshTokens() {
        return mRefreshTokens;
    }

    /** Lets every issued access token run out (the app must refresh). */
    public void expireAccessTokens() {
        for (Session s : mSessions.values()) {
            s.expiresAtMillis = 0;
        }
    }

    /** Lets every issued refresh token run out (refresh then gives invalid_grant). */
    public void expireRefreshTokens() {
        for (Grant g : mRefreshTokens.values()) {
            g.expiresAtMillis = 0;
        }
    }

    // ---- blob storage ----

    /** Bytes stored at a storage URL path, with the headers they were put with. */
    public static final class Blob {
        public final byte[] bytes;
        public final String contentType;
        public final String contentDisposition;

        public Blob(byte[] bytes, String contentType, String contentDisposition) {
            this.bytes = bytes;
            this.contentType = contentType;
            this.contentDisposition = contentDisposition;
        }
    }

    /** Stored blobs by blob name. */
    public Map<String, Blob> blobs() {
        return mBlobs;
    }

    // ---- the seed ----

    /**
     * The data set of a run, built small: one advisor organisation with its domain, advisor
     * members (member type stb_...), client organisations with a member each, circles, the apps
     * the menu needs and the member claims.
     */
    public static final class Seed {
        public static final String ADVISOR_LOGIN = "anna.berater";
        public static final String ADVISOR_PASSWORD = "Kanzlei-2026";

        final JsonObject advisorOrganization = new JsonObject();
        final List<JsonObject> members = new ArrayList<>();
        final List<JsonObject> clients = new ArrayList<>();
        final List<JsonObject> circles = new ArrayList<>();
        final List<JsonObject> apps = new ArrayList<>();
        final List<String> claimNames = new ArrayList<>();

        public static Seed standard() {
            Seed seed = new Seed();
            seed.advisorOrganization("Steuerkanzlei Muster & Partner", "10001");
            seed.advisor(ADVISOR_LOGIN, ADVISOR_PASSWORD, "stb_employee", "Anna", "Berater");
            seed.advisor("max.kollege", "Kanzlei-2026", "stb_admin", "Max", "Kollege");
            seed.client("Bäckerei Krause GmbH", "20001", "Hauptstraße 1", "10115", "Berlin");
            seed.client("Müller Elektrotechnik KG", "20002", "Ringweg 7", "80331", "München");
            seed.client("Schmidt Consulting", "20003", "Am Markt 3", "50667", "Köln");
            seed.circle("Lohn");
            seed.circle("Finanzbuchhaltung");
            seed.app("com.oc.ta.workspace", "Arbeitsplatz");
            seed.app("com.oc.conversations", "Unterhaltungen");
            seed.app("de.sdn.payroll", "Lohn & Gehalt");
            seed.claim("documents");
            seed.claim("conversations");
            seed.claim("tasks");
            return seed;
        }

        public Seed advisorOrganization(String name, String clientNumber) {
            String id = idFor("org:" + name);
            advisorOrganization.addProperty("Id", id);
            advisorOrganization.addProperty("Name", name);
            advisorOrganization.addProperty("Type", "taxadvisor");
            advisorOrganization.addProperty("ExternalKey", clientNumber);
            advisorOrganization.addProperty("Url", StubServer.ORGANIZATION_HOST);
            advisorOrganization.addProperty("Street", "Kanzleiweg 1");
            advisorOrganization.addProperty("Zip", "60311");
            advisorOrganization.addProperty("City", "Frankfurt am Main");
            advisorOrganization.addProperty("Country", "DE");
            advisorOrganization.addProperty("FormattedAddress", "Kanzleiweg 1, 60311 Frankfurt am Main");
            advisorOrganization.addProperty("Hidden", false);
            advisorOrganization.addProperty("_Culture", "de-DE");
            // The portal's texts of the organisation's sub-domain (configuration/subdomains/{sub}/text/{key}).
            JsonObject texts = new JsonObject();
            texts.addProperty("legalnoticehtml", "<h1>Impressum</h1><p>" + name + ", Kanzleiweg 1, 60311 Frankfurt am Main</p>");
            texts.addProperty("privacystatement", "<h1>Datenschutzerklärung</h1><p>" + name
                    + " verarbeitet personenbezogene Daten nur zur Bearbeitung der Mandate.</p>");
            advisorOrganization.add("_Texts", texts);
            return this;
        }

        /** A member of the advisor organisation (the first one added is the signed-in advisor). */
        public Seed advisor(String login, String password, String memberType, String firstName, String lastName) {
            members.add(member(login, password, memberType, firstName, lastName, null));
            return this;
        }

        public Seed client(String name, String externalKey, String street, String zip, String city) {
            JsonObject org = new JsonObject();
            org.addProperty("Id", idFor("org:" + name));
            org.addProperty("Name", name);
            org.addProperty("Type", "client");
            org.addProperty("ExternalKey", externalKey);
            org.addProperty("Street", street);
            org.addProperty("Zip", zip);
            org.addProperty("City", city);
            org.addProperty("Country", "DE");
            org.addProperty("FormattedAddress", street + ", " + zip + " " + city);
            org.addProperty("Hidden", false);
            clients.add(org);
            String login = externalKey + ".postmaster";
            JsonObject m = member(login, "Mandant-2026", "client_postmaster", "Post", name, org);
            members.add(m);
            return this;
        }

        public Seed circle(String name) {
            JsonObject c = new JsonObject();
            c.addProperty("Id", idFor("circle:" + name));
            c.addProperty("Name", name);
            c.addProperty("Description", name);
            c.addProperty("Flags", 0);
            c.addProperty("Usage", 1);
            circles.add(c);
            return this;
        }

        public Seed app(String appKey, String name) {
            JsonObject a = new JsonObject();
            a.addProperty("Id", idFor("app:" + appKey));
            a.addProperty("ItemId", idFor("item:" + appKey));
            a.addProperty("Name", name);
            a.addProperty("AppKey", appKey);
            a.addProperty("IsExternalApplication", false);
            a.addProperty("Culture", "de-DE");
            apps.add(a);
            return this;
        }

        public Seed claim(String name) {
            claimNames.add(name);
            return this;
        }

        private static JsonObject member(String login, String password, String type, String first, String last,
                                         JsonObject organization) {
            JsonObject m = new JsonObject();
            m.addProperty("Id", idFor("member:" + login));
            m.addProperty("LoginName", login);
            m.addProperty("Email", login + "@" + StubServer.ORGANIZATION_HOST);
            m.addProperty("Name1", first);
            m.addProperty("Name2", last);
            m.addProperty("Title", "");
            m.addProperty("Type", type);
            m.addProperty("Culture", "de-DE");
            m.addProperty("IsDeactivated", false);
            m.addProperty("RequireConfirmEmail", false);
            m.addProperty("RequirePasswordChange", false);
            m.addProperty("_Password", password);
            m.addProperty("_HasAvatar", false);
            if (organization != null) {
                m.addProperty("OrganizationId", StubState.str(organization, "Id"));
            }
            return m;
        }

        void applyTo(StubState state) {
            String orgId = str(advisorOrganization, "Id");
            state.table(ORGANIZATIONS).add(advisorOrganization.deepCopy());
            for (JsonObject c : clients) {
                JsonObject copy = c.deepCopy();
                copy.addProperty("ParentId", orgId);
                state.table(ORGANIZATIONS).add(copy);
            }
            String advisorId = null;
            for (JsonObject m : members) {
                JsonObject copy = m.deepCopy();
                if (!copy.has("OrganizationId")) {
                    copy.addProperty("OrganizationId", orgId);
                    if (advisorId == null) {
                        advisorId = str(copy, "Id");
                    }
                }
                state.table(MEMBERS).add(copy);
            }
            for (JsonObject c : circles) {
                JsonObject copy = c.deepCopy();
                copy.addProperty("OrganizationId", orgId);
                state.table(CIRCLES).add(copy);
            }
            for (JsonObject a : apps) {
                JsonObject copy = a.deepCopy();
                copy.addProperty("_OrganizationId", orgId);
                state.table(APPS).add(copy);
            }
            for (JsonObject m : state.table(MEMBERS)) {
                if (!orgId.equals(str(m, "OrganizationId"))) {
                    continue;
                }
                for (String name : claimNames) {
                    JsonObject claim = new JsonObject();
                    claim.addProperty("Id", idFor("claim:" + name + ":" + str(m, "Id")));
                    claim.addProperty("Name", name);
                    claim.addProperty("Type", 2);
                    JsonObject values = new JsonObject();
                    JsonArray self = new JsonArray();
                    self.add(orgId);
                    values.add("Self", self);
                    values.add("Children", new JsonArray());
                    claim.add("ClaimValues", values);
                    claim.addProperty("_MemberId", str(m, "Id"));
                    state.table(CLAIMS).add(claim);
                }
            }
            state.mAdvisorOrganizationId = orgId;
            state.mAdvisorMemberId = advisorId;
        }
    }
}
