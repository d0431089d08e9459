package com.calvelio.oneclick.stubs;

import com.google.gson.JsonObject;

import java.util.List;

import okio.Buffer;
import okhttp3.mockwebserver.MockResponse;

/**
 * Stands in for the base of the portal REST API (https://services.{domain}/ServiceHosts/oneclick/api)
 * that sign-in and the main screen need: network/members/me, members/me/claims, members/{id},
 * network/organizations/{id}, shop/organizations/{org}/members/{member}/apps, and the avatar GETs
 * (configuration/members|organizations/{id}/images/avatar). Answers come from {@link StubState}.
 * Avatars are stored blobs under {@link #memberAvatarKey}/{@link #organizationAvatarKey}.
 */
public final class PortalBaseStub implements StubFeature {

    public static final String API = "/servicehosts/oneclick/api";

    /** The blob name of a member's avatar (the same as AvatarStub's, which also PUTs/DELETEs it). */
    public static String memberAvatarKey(String memberId) {
        return "avatar/" + memberId.toLowerCase();
    }

    public static String organizationAvatarKey(String organizationId) {
        return "avatar/organization/" + organizationId.toLowerCase();
    }

    @Override
    public void install(StubServer server) {
        server.route("GET", API + "/network/members/me", call -> {
            JsonObject member = call.state().member(call.session().memberId);
            return member == null ? StubServer.notFound() : StubServer.json(200, StubState.view(member));
        });
        server.route("GET", API + "/network/members/me/claims", call -> {
            String memberId = call.session().memberId;
            List<JsonObject> claims = call.state().where(StubState.CLAIMS,
                    c -> memberId.equalsIgnoreCase(StubState.str(c, "_MemberId")));
            return StubServer.json(200, StubState.view(OData.apply(claims, call)));
        });
        // The principal: its SdnEnvironmentUrl leads to the CPM stand-in (CpmStub).
        server.route("GET", API + "/network/members/me/principal", call -> {
            JsonObject member = call.state().member(call.session().memberId);
            if (member == null) {
                return StubServer.notFound();
            }
            JsonObject org = call.state().organization(StubState.str(member, "OrganizationId"));
            JsonObject principal = new JsonObject();
            principal.addProperty("Id", StubState.str(member, "Id"));
            principal.addProperty("LoginName", StubState.str(member, "LoginName"));
            principal.addProperty("Email", StubState.str(member, "Email"));
            principal.addProperty("OrganizationId", StubState.str(org, "Id"));
            principal.addProperty("OrganizationName", StubState.str(org, "Name"));
            principal.addProperty("MemberType", StubState.str(member, "Type"));
            principal.addProperty("SessionId", call.session().accessToken.hashCode() + "");
            principal.addProperty("SdnEnvironmentUrl", StubServer.CPM_HOST);
            return StubServer.json(200, principal);
        });
        server.route("GET", API + "/network/members/{memberId}", call -> {
            JsonObject member = call.state().member(call.param("memberId"));
            return member == null ? StubServer.notFound() : StubServer.json(200, StubState.view(member));
        });
        server.route("GET", API + "/network/organizations/{organizationId}", call -> {
            JsonObject org = call.state().organization(call.param("organizationId"));
            return org == null ? StubServer.notFound() : StubServer.json(200, StubState.view(org));
        });
        server.route("GET", API + "/shop/organizations/{organizationId}/members/{memberId}/apps", call -> {
            StubState state = call.state();
            String orgId = call.param("organizationId");
            JsonObject member = state.member(call.param("memberId"));
            if (state.organization(orgId) == null || member == null
                    || !orgId.equalsIgnoreCase(StubState.str(member, "OrganizationId"))) {
                return StubServer.notFound();
            }
            List<JsonObject> apps = state.where(StubState.APPS,
                    a -> orgId.equalsIgnoreCase(StubState.str(a, "_OrganizationId")));
            return StubServer.json(200, StubState.view(OData.apply(apps, call)));
        });
        server.route("GET", API + "/configuration/members/{memberId}/images/avatar", call -> {
            String id = call.param("memberId");
            return call.state().member(id) == null ? StubServer.notFound() : image(call.state(), memberAvatarKey(id));
        });
        server.route("GET", API + "/configuration/organizations/{organizationId}/images/avatar", call -> {
            String id = call.param("organizationId");
            return call.state().organization(id) == null ? StubServer.notFound()
                    : image(call.state(), organizationAvatarKey(id));
        });
        // Legal notice / privacy statement: the texts of the organisation whose URL has this sub-domain, as ["<html>"].
        server.routePublic("GET", API + "/configuration/subdomains/{subDomain}/text/{key}", call -> {
            String url = call.param("subDomain") + "." + StubServer.DOMAIN;
            List<JsonObject> orgs = call.state().where(StubState.ORGANIZATIONS, o -> url.equalsIgnoreCase(StubState.str(o, "Url")));
            String text = orgs.isEmpty() || !orgs.get(0).has("_Texts") ? null
                    : StubState.str(orgs.get(0).getAsJsonObject("_Texts"), call.param("key").toLowerCase());
            return text == null ? StubServer.notFound() : StubServer.json(200, List.of(text));
        });
    }

    private static MockResponse image(StubState state, String key) {
        StubState.Blob blob = state.blobs().get(key);
        if (blob == null) {
            return StubServer.notFound();
        }
        return new MockResponse().setResponseCode(200)
                .setHeader("Content-Type", blob.contentType == null ? "image/jpeg" : blob.contentType)
                .setBody(new Buffer().write(blob.bytes));
    }
}
