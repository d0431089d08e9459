package com.calvelio.oneclick.stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

/**
 * Stands in for the push API's device registration (ServiceHosts/pushapi/v1/registration): POST
 * registers a device token for the signed-in member (one record per device id, updated on a second
 * POST), DELETE ?deviceId= removes the member's registration of that device (a device that was never
 * registered is no error: sign-out sends it whenever the app has a token). Records live in the
 * table "pushregistrations"; the server sets Id, CreatedOn and ChangedOn.
 */
public final class PushRegistrationStub implements StubFeature {

    public static final String TABLE = "pushregistrations";
    private static final String PATH = "/servicehosts/pushapi/v1/registration";

    @Override
    public void install(StubServer server) {
        server.route("POST", PATH, PushRegistrationStub::register);
        server.route("DELETE", PATH, PushRegistrationStub::unregister);
    }

    private static MockResponse register(StubServer.Call call) {
        JsonElement body = call.json();
        if (!body.isJsonObject()) {
            return StubServer.error(400, "A registration is required.");
        }
        JsonObject request = body.getAsJsonObject();
        String memberId = StubState.str(request, "NetworkMemberId");
        String deviceId = StubState.str(request, "DeviceId");
        if (deviceId == null || deviceId.isEmpty() || memberId == null || memberId.isEmpty()) {
            return StubServer.error(400, "NetworkMemberId and DeviceId are required.");
        }
        if (!memberId.equalsIgnoreCase(call.session().memberId)) {
            return StubServer.error(403, "A member can only register its own devices.");
        }
        String now = Instant.now().toString();
        synchronized (call.state()) {
            List<JsonObject> existing = call.state().where(TABLE,
                    r -> deviceId.equals(StubState.str(r, "DeviceId")));
            JsonObject record;
            if (existing.isEmpty()) {
                record = new JsonObject();
                record.addProperty("Id", StubState.newId());
                record.addProperty("CreatedOn", now);
                record.addProperty("Counter", 0);
                call.state().table(TABLE).add(record);
            } else {
                record = existing.get(0);
            }
            record.addProperty("NetworkMemberId", memberId);
            record.addProperty("DeviceId", deviceId);
            record.addProperty("DeviceType", StubState.str(request, "DeviceType"));
            record.addProperty("AppName", StubState.str(request, "AppName"));
            record.addProperty("GcmPackageName", StubState.str(request, "GcmPackageName"));
            record.addProperty("ReadyForMessages", true);
            record.addProperty("ChangedOn", now);
            return StubServer.json(200, StubState.view(record));
        }
    }

    private static MockResponse unregister(StubServer.Call call) {
        String deviceId = call.query("deviceId");
        if (deviceId == null || deviceId.isEmpty()) {
            return StubServer.error(400, "deviceId is required.");
        }
        String memberId = call.session().memberId;
        List<JsonObject> records = call.state().where(TABLE,
                r -> deviceId.equals(StubState.str(r, "DeviceId"))
                        && memberId.equalsIgnoreCase(StubState.str(r, "NetworkMemberId")));
        call.state().table(TABLE).removeAll(records);
        return StubServer.status(204);
    }
}
