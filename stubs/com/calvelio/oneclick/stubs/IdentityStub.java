/*
 * Plays an OpenID Connect server for tests. The authorize form stores a one-time code grant in the
 * shared StubState, and the token endpoint redeems that code, or a refresh token, for a freshly
 * signed RS256 access token. It registers that access token as a session and issues a new refresh
 * token. Userinfo and endsession then read or clear the same state. The signing key is created in
 * install, so install must run before any route is called.
 */
package com.calvelio.oneclick.stubs;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

/**
 * Stands in for the sign-in (identity, OpenID Connect) server under {base}/servicehosts/authority:
 * connect/authorize (the user's step: a login form; user name + password of a seeded member give a
 * redirect with a one-time code), connect/token (authorization_code with the PKCE check,
 * refresh_token; client authentication by HTTP Basic), connect/userinfo (the member's claims),
 * connect/endsession and account/login. Access and id tokens are RS256 JWTs
 * with the claims the app decodes. Codes and tokens are issued and checked, never fixed.
 */
public final class IdentityStub implements StubFeature {

    public static final String AUTHORITY = "/servicehosts/authority";
    private static final String CLAIM = "http://claims.addison.de/";
    private static final long CODE_LIFETIME_MS = 5 * 60_000L;
    private static final long ACCESS_LIFETIME_S = 3600L;
    private static final long REFRESH_LIFETIME_MS = 30L * 24 * 3600_000L;

    /** client id -> {secret, redirect URI} of the app builds. */
    private static final Map<String, String[]> CLIENTS = new LinkedHashMap<>();

    static {
        CLIENTS.put("android_advisor", new String[]{"ADVISOR_TEST_CLIENT_SECRET", "com.calvelio.oneclick.taxadvisor://oauth/"});
        CLIENTS.put("android_employee", new String[]{"EMPLOYEE_TEST_CLIENT_SECRET", "com.calvelio.oneclick.employee.de://oauth/"});
        CLIENTS.put("android_client", new String[]{"CLIENT_TEST_CLIENT_SECRET", "com.calvelio.oneclick.de://oauth/"});
    }

    private final SecureRandom mRandom = new SecureRandom();
    private KeyPair mSigningKey;

    @Override
    public void install(StubServer server) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            mSigningKey = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        server.routePublic("GET", AUTHORITY + "/connect/authorize", this::authorizeForm);
        server.routePublic("POST", AUTHORITY + "/connect/authorize", this::authorizeLogin);
        server.routePublic("POST", AUTHORITY + "/connect/token", this::token);
        server.route("GET", AUTHORITY + "/connect/userinfo", this::userinfo);
        server.routePublic("GET", AUTHORITY + "/connect/endsession", this::endSession);
        server.routePublic("GET", AUTHORITY + "/account/login", this::accountPage);
    }

    private static String issuer(StubServer.Call call) {
        return "https://" + call.host() + AUTHORITY;
    }

    // ---- authorize: the user's step ----

    /** Checks the authorization request; null when fine, else the error page. */
    private static MockResponse checkRequest(Map<String, String> p) {
        String[] client = CLIENTS.get(p.get("client_id"));
        if (client == null) {
            return html(400, "<p>Unbekannter Client.</p>");
        }
        if (!client[1].equals(p.get("redirect_uri"))) {
            return html(400, "<p>Ungültige redirect_uri.</p>");
        }
        return null;
    }

    private MockResponse authorizeForm(StubServer.Call call) {
        Map<String, String> p = queryMap(call.url());
        MockResponse bad = checkRequest(p);
        if (bad != null) {
            return bad;
        }
        if (!"code".equals(p.get("response_type"))) {
            return redirect(p.get("redirect_uri") + "?error=unsupported_response_type" + stateParam(p));
        }
        return loginForm(p, null);
    }

    private MockResponse authorizeLogin(StubServer.Call call) {
        Map<String, String> p = call.form();
        MockResponse bad = checkRequest(p);
        if (bad != null) {
            return bad;
        }
        JsonObject member = call.state().memberByCredentials(p.get("username"), p.get("password"));
        if (member == null || Boolean.TRUE.equals(OData.value(member, "IsDeactivated"))) {
            return loginForm(p, "Benutzername oder Passwort ist falsch.");
        }
        String code = randomToken();
        call.state().codes().put(code, new StubState.Grant(StubState.str(member, "Id"), p.get("client_id"),
                p.get("redirect_uri"), p.get("scope"), p.get("nonce"), p.get("code_challenge"),
                p.get("code_challenge_method"), System.currentTimeMillis() + CODE_LIFETIME_MS));
        String location = p.get("redirect_uri") + "?code=" + enc(code) + stateParam(p)
                + (p.get("scope") != null ? "&scope=" + enc(p.get("scope")) : "");
        return redirect(location);
    }

    private static MockResponse loginForm(Map<String, String> p, String error) {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><body><h1>Anmelden</h1>");
        if (error != null) {
            sb.append("<p class=\"error\">").append(escape(error)).append("</p>");
        }
        sb.append("<form method=\"post\" action=\"").append(AUTHORITY).append("/connect/authorize\">");
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (e.getKey().equals("username") || e.getKey().equals("password")) {
                continue;
            }
            sb.append("<input type=\"hidden\" name=\"").append(escape(e.getKey())).append("\" value=\"")
                    .append(escape(e.getValue())).append("\"/>");
        }
        sb.append("<input type=\"text\" name=\"username\"/><input type=\"password\" name=\"password\"/>")
                .append("<button type=\"submit\">Anmelden</button></form></body></html>");
        return html(error == null ? 200 : 401, sb.toString());
    }

    // ---- token ----

    private MockResponse token(StubServer.Call call) throws Exception {
        Map<String, String> p = call.form();
        String clientId = null;
        String secret = null;
        String auth = call.header("Authorization");
        if (auth != null && auth.regionMatches(true, 0, "Basic ", 0, 6)) {
            String decoded = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
            int colon = decoded.indexOf(':');
            if (colon > 0) {
                clientId = StubServer.decode(decoded.substring(0, colon));
                secret = StubServer.decode(decoded.substring(colon + 1));
            }
        }
        String[] client = clientId == null ? null : CLIENTS.get(clientId);
        // Clients authenticate only by HTTP Basic here. A client_secret sent in the form body,
        // which OAuth 2.0 also allows, ends in invalid_client.
        if (client == null || !client[0].equals(secret)
                || (p.get("client_id") != null && !p.get("client_id").equals(clientId))) {
            return oauthError(401, "invalid_client");
        }
        String grantType = p.get("grant_type");
        StubState state = call.state();
        if ("authorization_code".equals(grantType)) {
            String code = p.get("code");
            StubState.Grant grant = code == null ? null : state.codes().remove(code); // one use only
            if (grant == null || grant.expiresAtMillis < System.currentTimeMillis()
                    || !grant.clientId.equals(clientId) || !grant.redirectUri.equals(p.get("redirect_uri"))
                    || !pkceMatches(grant, p.get("code_verifier"))) {
                return oauthError(400, "invalid_grant");
            }
            return tokenResponse(call, grant, true);
        }
        // A scope parameter on the refresh request is ignored, and the new tokens keep the grant's
        // scope, where OAuth 2.0 lets a client ask for a narrower one.
        if ("refresh_token".equals(grantType)) {
            String refresh = p.get("refresh_token");
            StubState.Grant grant = refresh == null ? null : state.refreshTokens().get(refresh);
            if (grant == null || grant.expiresAtMillis < System.currentTimeMillis() || !grant.clientId.equals(clientId)) {
                return oauthError(400, "invalid_grant");
            }
            state.refreshTokens().remove(refresh); // rotated
            return tokenResponse(call, grant, false);
        }
        return oauthError(400, "unsupported_grant_type");
    }

    private static boolean pkceMatches(StubState.Grant grant, String verifier) throws Exception {
        if (grant.codeChallenge == null) {
            return verifier == null;
        }
        if (verifier == null) {
            return false;
        }
        if ("S256".equals(grant.codeChallengeMethod)) {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(hash).equals(grant.codeChallenge);
        }
        return verifier.equals(grant.codeChallenge);
    }

    private MockResponse tokenResponse(StubServer.Call call, StubState.Grant grant, boolean withIdToken) throws Exception {
        StubState state = call.state();
        JsonObject member = state.member(grant.memberId);
        if (member == null) {
            return oauthError(400, "invalid_grant");
        }
        JsonObject org = state.organization(StubState.str(member, "OrganizationId"));
        long now = System.currentTimeMillis() / 1000;
        String accessToken = jwt(accessClaims(call, member, org, grant, now));
        state.newSession(accessToken, grant.memberId, StubState.str(org, "Id"), grant.clientId,
                (now + ACCESS_LIFETIME_S) * 1000);
        String refreshToken = randomToken();
        state.refreshTokens().put(refreshToken, new StubState.Grant(grant.memberId, grant.clientId,
                grant.redirectUri, grant.scope, null, null, null, System.currentTimeMillis() + REFRESH_LIFETIME_MS));
        JsonObject o = new JsonObject();
        o.addProperty("access_token", accessToken);
        o.addProperty("token_type", "Bearer");
        o.addProperty("expires_in", ACCESS_LIFETIME_S);
        o.addProperty("refresh_token", refreshToken);
        if (grant.scope != null) {
            o.addProperty("scope", grant.scope);
        }
        if (withIdToken) {
            o.addProperty("id_token", jwt(idClaims(call, member, org, grant, now)));
        }
        return StubServer.json(200, o).setHeader("Cache-Control", "no-store");
    }

    private static JsonObject accessClaims(StubServer.Call call, JsonObject member, JsonObject org,
                                           StubState.Grant grant, long now) {
        JsonObject c = new JsonObject();
        c.addProperty("iss", issuer(call));
        c.addProperty("aud", "oneclick");
        c.addProperty("nbf", now);
        c.addProperty("iat", now);
        c.addProperty("exp", now + ACCESS_LIFETIME_S);
        c.addProperty("jti", StubState.newId());
        c.addProperty("client_id", grant.clientId);
        c.addProperty("scope", grant.scope);
        c.addProperty("sub", StubState.str(member, "Id"));
        c.addProperty(CLAIM + "organizationguid", StubState.str(org, "Id"));
        c.addProperty(CLAIM + "organizationname", StubState.str(org, "Name"));
        c.addProperty(CLAIM + "organizationtype", StubState.str(org, "Type"));
        if (StubState.str(org, "ParentId") != null) {
            c.addProperty(CLAIM + "parentorganizationguid", StubState.str(org, "ParentId"));
        }
        c.addProperty(CLAIM + "memberguid", StubState.str(member, "Id"));
        c.addProperty(CLAIM + "membername", displayName(member));
        c.addProperty(CLAIM + "membertype", StubState.str(member, "Type"));
        c.addProperty(CLAIM + "nickname", StubState.str(member, "LoginName"));
        c.addProperty(CLAIM + "active", !Boolean.TRUE.equals(OData.value(member, "IsDeactivated")));
        return c;
    }

    private static JsonObject idClaims(StubServer.Call call, JsonObject member, JsonObject org,
                                       StubState.Grant grant, long now) {
        JsonObject c = new JsonObject();
        c.addProperty("iss", issuer(call));
        c.addProperty("aud", grant.clientId);
        c.addProperty("iat", now);
        c.addProperty("nbf", now);
        c.addProperty("exp", now + ACCESS_LIFETIME_S);
        c.addProperty("auth_time", now);
        if (grant.nonce != null) {
            c.addProperty("nonce", grant.nonce);
        }
        c.addProperty("sub", StubState.str(member, "Id"));
        c.addProperty(CLAIM + "organizationdefaulturi", StubState.str(org, "Url"));
        c.addProperty(CLAIM + "allowedfiletypes", allowedFileTypes());
        c.addProperty(CLAIM + "hasavatar", hasAvatar(member));
        c.addProperty(CLAIM + "culture", StubState.str(member, "Culture"));
        c.addProperty(CLAIM + "organizationclientnumber", StubState.str(org, "ExternalKey"));
        c.addProperty(CLAIM + "memberemail", StubState.str(member, "Email"));
        return c;
    }

    // ---- userinfo ----

    private MockResponse userinfo(StubServer.Call call) {
        StubState state = call.state();
        JsonObject member = state.member(call.session().memberId);
        if (member == null) {
            return StubServer.notFound();
        }
        JsonObject org = state.organization(StubState.str(member, "OrganizationId"));
        JsonObject advisorOrg = "client".equalsIgnoreCase(StubState.str(org, "Type"))
                ? state.organization(StubState.str(org, "ParentId")) : org;
        JsonObject c = new JsonObject();
        c.addProperty("sub", StubState.str(member, "Id"));
        c.addProperty(CLAIM + "memberemail", StubState.str(member, "Email"));
        c.addProperty(CLAIM + "taxadvisororganizationguid", StubState.str(advisorOrg, "Id"));
        c.addProperty(CLAIM + "taxadvisororganizationname", StubState.str(advisorOrg, "Name"));
        c.addProperty(CLAIM + "taxadvisororganizationgroupguid", StubState.str(advisorOrg, "Id"));
        c.addProperty(CLAIM + "taxadvisororganizationrootflag", "True");
        c.addProperty(CLAIM + "taxadvisororganizationsingleurlfeature", "False");
        c.addProperty(CLAIM + "taxadvisororganizationcpmconfiguration", StubServer.CPM_HOST);
        c.addProperty(CLAIM + "organizationdefaulturi", StubState.str(advisorOrg, "Url"));
        c.addProperty(CLAIM + "organizationclientnumber", StubState.str(org, "ExternalKey"));
        c.addProperty(CLAIM + "organizationcountry", StubState.str(org, "Country"));
        c.addProperty(CLAIM + "passwordexpired", Boolean.TRUE.equals(OData.value(member, "RequirePasswordChange")) ? "True" : "False");
        c.addProperty(CLAIM + "emailconfirmed", Boolean.TRUE.equals(OData.value(member, "RequireConfirmEmail")) ? "False" : "True");
        c.addProperty(CLAIM + "hasavatar", hasAvatar(member) ? "True" : "False");
        c.addProperty(CLAIM + "culture", StubState.str(member, "Culture"));
        c.addProperty(CLAIM + "allowedfiletypes", allowedFileTypes());
        return StubServer.json(200, c);
    }

    // ---- end session, account page ----

    private MockResponse endSession(StubServer.Call call) {
        Map<String, String> p = queryMap(call.url());
        String hint = p.get("id_token_hint");
        // The hint's sub is read without checking the token's signature, issuer or expiry. Every
        // refresh token of that member is then dropped, whatever client it was issued to, whereas
        // an OpenID provider must check that it issued the hint.
        String sub = hint == null ? null : subjectOf(hint);
        if (sub != null) {
            call.state().refreshTokens().values().removeIf(g -> g.memberId.equals(sub));
        }
        String target = p.get("post_logout_redirect_uri");
        boolean known = false;
        // A post_logout_redirect_uri is accepted when it equals the redirect URI of any known
        // client, not only that of the client the hint names.
        for (String[] client : CLIENTS.values()) {
            known |= client[1].equals(target);
        }
        if (!known) {
            return html(200, "<p>Sie wurden abgemeldet.</p>");
        }
        return redirect(target + (p.get("state") != null ? "?state=" + enc(p.get("state")) : ""));
    }

    private MockResponse accountPage(StubServer.Call call) {
        return html(200, "<!DOCTYPE html><html><body><h1>Mein Konto</h1></body></html>");
    }

    // ---- helpers ----

    private static boolean hasAvatar(JsonObject member) {
        return Boolean.TRUE.equals(OData.value(member, "_HasAvatar"));
    }

    private static String allowedFileTypes() {
        return "*.pdf *.jpg *.jpeg *.png *.gif *.txt *.doc *.docx *.xls *.xlsx";
    }

    static String displayName(JsonObject member) {
        String first = StubState.str(member, "Name1");
        String last = StubState.str(member, "Name2");
        return ((first == null ? "" : first) + " " + (last == null ? "" : last)).trim();
    }

    private String randomToken() {
        byte[] bytes = new byte[32];
        mRandom.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private String jwt(JsonObject claims) throws Exception {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String header = b64.encodeToString("{\"alg\":\"RS256\",\"typ\":\"JWT\",\"kid\":\"stand-in\"}"
                .getBytes(StandardCharsets.UTF_8));
        String payload = b64.encodeToString(StubServer.GSON.toJson(claims).getBytes(StandardCharsets.UTF_8));
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(mSigningKey.getPrivate());
        signature.update((header + "." + payload).getBytes(StandardCharsets.US_ASCII));
        return header + "." + payload + "." + b64.encodeToString(signature.sign());
    }

    private static String subjectOf(String jwt) {
        try {
            String[] parts = jwt.split("\\.");
            String json = new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8);
            return StubState.str(com.google.gson.JsonParser.parseString(json).getAsJsonObject(), "sub");
        } catch (Exception e) {
            return null;
        }
    }

    private static Map<String, String> queryMap(HttpUrl url) {
        Map<String, String> map = new LinkedHashMap<>();
        if (url != null) {
            for (int i = 0; i < url.querySize(); i++) {
                map.put(url.queryParameterName(i), url.queryParameterValue(i));
            }
        }
        return map;
    }

    private static String stateParam(Map<String, String> p) {
        return p.get("state") != null ? "&state=" + enc(p.get("state")) : "";
    }

    private static String enc(String s) {
        try {
            return java.net.URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static MockResponse html(int code, String body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "text/html; charset=utf-8").setBody(body);
    }

    private static MockResponse redirect(String location) {
        return new MockResponse().setResponseCode(302).setHeader("Location", location);
    }

    private static MockResponse oauthError(int code, String error) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        return StubServer.json(code, o);
    }
}
