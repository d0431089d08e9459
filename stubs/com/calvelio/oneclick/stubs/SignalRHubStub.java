package com.calvelio.oneclick.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

/**
 * Stands in for the SignalR hub (ASP.NET SignalR 2, protocol 1.3, as signalr4j 2.0.4 speaks it over
 * WebSockets) at https://services.{domain}/ServiceHosts/ccsr/signalr/hubs: negotiate (the access
 * token comes as query parameter "Bearer"), connect (WebSocket upgrade; the init message S=1),
 * start, ping, abort. Hub "oneclick"; the server calls the client method "OnDataEvent" through
 * {@link #push}, which feature stand-ins call when their state changes (e.g. another member posts).
 */
public final class SignalRHubStub implements StubFeature {

    private static final String HUB = "/servicehosts/ccsr/signalr/hubs";

    /** A negotiated connection (token -> member), and its socket once connected. */
    private static final class Connection {
        final String memberId;
        final String connectionId;
        volatile WebSocket socket;
        /** Upgrade answered, socket not open yet. */
        volatile boolean opening;

        Connection(String memberId, String connectionId) {
            this.memberId = memberId;
            this.connectionId = connectionId;
        }
    }

    private static final Map<String, Connection> CONNECTIONS = new ConcurrentHashMap<>();
    private static final AtomicLong MESSAGE_ID = new AtomicLong();

    /**
     * Calls OnDataEvent(data) on every connected client of {@code memberId} (every client when
     * null); returns how many sockets it reached.
     */
    public static int push(String memberId, JsonElement data) {
        long deadline = System.currentTimeMillis() + 5000;
        for (Connection c : CONNECTIONS.values()) {
            while (c.opening && c.socket == null && System.currentTimeMillis() < deadline) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        int n = 0;
        for (Connection c : CONNECTIONS.values()) {
            WebSocket socket = c.socket;
            if (socket == null || (memberId != null && !memberId.equalsIgnoreCase(c.memberId))) {
                continue;
            }
            JsonObject invocation = new JsonObject();
            invocation.addProperty("H", "oneclick");
            invocation.addProperty("M", "OnDataEvent");
            JsonArray args = new JsonArray();
            args.add(data);
            invocation.add("A", args);
            JsonArray messages = new JsonArray();
            messages.add(invocation);
            JsonObject frame = new JsonObject();
            frame.addProperty("C", "d-" + MESSAGE_ID.incrementAndGet());
            frame.add("M", messages);
            if (socket.send(StubServer.GSON.toJson(frame))) {
                n++;
            }
        }
        return n;
    }

    /** Whether a client of {@code memberId} (any when null) holds an open hub socket. */
    public static boolean isConnected(String memberId) {
        for (Connection c : CONNECTIONS.values()) {
            if (c.socket != null && (memberId == null || memberId.equalsIgnoreCase(c.memberId))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void seed(StubState state) {
        for (Connection c : CONNECTIONS.values()) {
            if (c.socket != null) {
                c.socket.close(1001, "reset");
            }
        }
        CONNECTIONS.clear();
    }

    @Override
    public void install(StubServer server) {
        server.routePublic("GET", HUB + "/negotiate", call -> {
            StubState.Session session = call.state().sessionForToken(call.query("Bearer"));
            if (session == null) {
                return StubServer.error(401, "Unauthorized");
            }
            String token = StubState.newId() + StubState.newId();
            String connectionId = StubState.newId();
            CONNECTIONS.put(token, new Connection(session.memberId, connectionId));
            JsonObject o = new JsonObject();
            o.addProperty("Url", "/ServiceHosts/ccsr/signalr/hubs");
            o.addProperty("ConnectionToken", token);
            o.addProperty("ConnectionId", connectionId);
            // The stub never sends the empty keep-alive frames that SignalR servers send within
            // this timeout, so clients receive only the init message and pushed calls.
            o.addProperty("KeepAliveTimeout", 20.0);
            o.addProperty("DisconnectTimeout", 30.0);
            o.addProperty("ConnectionTimeout", 110.0);
            o.addProperty("TryWebSockets", true);
            o.addProperty("ProtocolVersion", "1.3");
            o.addProperty("TransportConnectTimeout", 5.0);
            o.addProperty("LongPollDelay", 0.0);
            return StubServer.json(200, o);
        });
        StubServer.Handler connect = call -> {
            Connection c = CONNECTIONS.get(String.valueOf(call.query("connectionToken")));
            if (c == null) {
                return StubServer.error(403, "Unrecognized user identity");
            }
            // Only the webSockets transport is accepted, whereas SignalR 2 also serves
            // serverSentEvents, foreverFrame and longPolling.
            if (!"webSockets".equalsIgnoreCase(call.query("transport"))) {
                return StubServer.error(400, "Only webSockets");
            }
            c.opening = true;
            return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    c.socket = webSocket;
                    c.opening = false;
                    webSocket.send("{\"C\":\"s-0," + MESSAGE_ID.incrementAndGet() + "\",\"S\":1,\"M\":[]}");
                }

                @Override
                public void onClosing(WebSocket webSocket, int code, String reason) {
                    c.socket = null;
                    c.opening = false;
                    webSocket.close(code, null);
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                    c.socket = null;
                    c.opening = false;
                }
            });
        };
        server.routePublic("GET", HUB + "/connect", connect);
        // Reconnect is handled like connect: messageId and groupsToken are ignored, so calls
        // pushed while the socket was down are dropped, not replayed as SignalR does.
        server.routePublic("GET", HUB + "/reconnect", connect);
        server.routePublic("GET", HUB + "/start", call -> {
            if (!CONNECTIONS.containsKey(String.valueOf(call.query("connectionToken")))) {
                return StubServer.error(403, "Unrecognized user identity");
            }
            return StubServer.json(200, "{\"Response\":\"started\"}");
        });
        server.routePublic("GET", HUB + "/ping", call -> StubServer.json(200, "{\"Response\":\"pong\"}"));
        server.routePublic("POST", HUB + "/abort", call -> {
            Connection c = CONNECTIONS.remove(String.valueOf(call.query("connectionToken")));
            if (c != null && c.socket != null) {
                c.socket.close(1000, "abort");
            }
            return StubServer.status(200);
        });
    }
}
