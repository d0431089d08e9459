package com.calvelio.oneclick.stubs;

import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

/**
 * Stands in for the portal's member avatars
 * (ServiceHosts/oneclick/api/configuration/members/{memberId}/images/avatar): PUT stores the
 * image bytes the member uploads for itself, DELETE removes them (PortalBaseStub serves the GET).
 * The bytes are kept in the state's blobs under "avatar/{memberId}" and the member's "_HasAvatar"
 * flag follows them.
 */
public final class AvatarStub implements StubFeature {

    private static final String PATH = "/servicehosts/oneclick/api/configuration/members/{memberId}/images/avatar";

    @Override
    public void install(StubServer server) {
        server.route("PUT", PATH, AvatarStub::put);
        server.route("DELETE", PATH, AvatarStub::delete);
    }

    /** The blob name of a member's avatar. */
    public static String blobName(String memberId) {
        return PortalBaseStub.memberAvatarKey(memberId);
    }

    private static MockResponse put(StubServer.Call call) {
        JsonObject member = call.state().member(call.param("memberId"));
        if (member == null) {
            return StubServer.notFound();
        }
        String memberId = StubState.str(member, "Id");
        if (!memberId.equalsIgnoreCase(call.session().memberId)) {
            return StubServer.error(403, "A member can only change its own avatar.");
        }
        byte[] bytes = call.bodyBytes();
        if (bytes.length == 0) {
            return StubServer.error(400, "An image is required.");
        }
        String contentType = call.header("Content-Type");
        if (contentType == null || !contentType.toLowerCase().startsWith("image/")) {
            return StubServer.error(415, "Only images can be avatars.");
        }
        call.state().blobs().put(blobName(memberId), new StubState.Blob(bytes, contentType, null));
        member.addProperty("_HasAvatar", true);
        return StubServer.status(200);
    }

    private static MockResponse delete(StubServer.Call call) {
        JsonObject member = call.state().member(call.param("memberId"));
        if (member == null) {
            return StubServer.notFound();
        }
        String memberId = StubState.str(member, "Id");
        if (!memberId.equalsIgnoreCase(call.session().memberId)) {
            return StubServer.error(403, "A member can only delete its own avatar.");
        }
        if (call.state().blobs().remove(blobName(memberId)) == null) {
            return StubServer.notFound();
        }
        member.addProperty("_HasAvatar", false);
        return StubServer.status(204);
    }
}
