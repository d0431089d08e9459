package com.calvelio.oneclick.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * Stands in for every server the app talks to: ONE in-memory HTTPS server (okhttp's MockWebServer)
 * on port 443 for all host names ({@link #HOSTS}), at the address the JVM resolves them to through
 * -Djdk.net.hosts.file=stubs/hosts. Its certificate (a CA made at start) is made the JVM's trust
 * (trust store file + javax.net.ssl.* properties + default SSLContext), so the app's own OkHttp
 * clients, AppAuth's HttpURLConnection and signalr4j's WebSocket all accept it.
 *
 * <p>API for feature stand-ins (one file each, in this package):
 * <pre>
 *   public final class FooStub implements StubFeature {
 *     public void install(StubServer s) {
 *       s.route("GET", "/servicehosts/oneclick/api/foo/{id}", call -> {
 *         JsonObject foo = call.state().find("foos", call.param("id"));
 *         return foo == null ? StubServer.notFound() : StubServer.json(200, StubState.view(foo));
 *       });
 *     }
 *     public void seed(StubState state) { state.table("foos").add(...); }   // optional, on each reset
 *   }
 * </pre>
 * Features in package com.calvelio.oneclick.stubs are found and installed automatically at start.
 * Routes: method + path pattern, matched case-insensitively segment by segment, {name} captures one
 * segment; the most specific pattern (most literal segments) wins. {@link #route} routes need
 * "Authorization: Bearer &lt;access token issued by IdentityStub&gt;" (else 401; {@link Call#session()}
 * tells who); {@link #routePublic} ones don't; {@link #routeOnHost} limits a route to one host name.
 * Path matched, method not: 405; nothing matched: 404. State: {@link StubState} (tables of JSON
 * objects seeded by {@link StubState.Seed}; {@link #reset()} reseeds). Helpers: {@link #json},
 * {@link #error}, {@link #notFound}, {@link #status}, {@link OData} for $filter/$orderby/$top/$skip.
 */
public final class StubServer {

    /** The domain the seeded data lives under; the sign-in base is services.DOMAIN. */
    public static final String DOMAIN = "portal.test";
    /** Sign-in (identity), portal REST, SignalR: "https://services." + DOMAIN. */
    public static final String SERVICES_HOST = "services." + DOMAIN;
    /** Blob storage (absolute upload/download URLs the portal hands out). */
    public static final String STORAGE_HOST = "blobs." + DOMAIN;
    /** CPM API (userinfo claim .../taxadvisororganizationcpmconfiguration). */
    public static final String CPM_HOST = "cpm." + DOMAIN;
    /** The host of the organisation's default URI (userinfo claim .../organizationdefaulturi). */
    public static final String ORGANIZATION_HOST = "kanzlei." + DOMAIN;
    public static final String[] HOSTS = {SERVICES_HOST, STORAGE_HOST, CPM_HOST, ORGANIZATION_HOST};

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A request handler: computes the answer from the call (request + state). */
    public interface Handler {
        MockResponse handle(Call call) throws Exception;
    }

    private static StubServer sInstance;

    private final MockWebServer mServer = new MockWebServer();
    private final List<Route> mRoutes = new CopyOnWriteArrayList<>();
    private final List<StubFeature> mFeatures = new ArrayList<>();
    private final StubState mState = new StubState();

    /** The one server of this JVM (class loader), started on first use. */
    public static synchronized StubServer get() {
        // another Robolectric sandbox (class loader) may have taken port 443 over since
        if (sInstance == null || System.getProperties().get("oc.stubs.owner") != sInstance) {
            StubServer server = new StubServer();
            server.start();
            sInstance = server;
        }
        return sInstance;
    }

    public StubState state() {
        return mState;
    }

    /** Reseeds the state with the standard data set (and each feature's seed). */
    public void reset() {
        reset(null);
    }

    /** Reseeds the state; {@code customizer} may change the seed before it is applied. */
    public synchronized void reset(Consumer<StubState.Seed> customizer) {
        StubState.Seed seed = StubState.Seed.standard();
        if (customizer != null) {
            customizer.accept(seed);
        }
        mState.clear();
        seed.applyTo(mState);
        for (StubFeature feature : mFeatures) {
            feature.seed(mState);
        }
    }

    public void route(String method, String pattern, Handler handler) {
        mRoutes.add(new Route(method, null, pattern, true, handler));
    }

    public void routePublic(String method, String pattern, Handler handler) {
        mRoutes.add(new Route(method, null, pattern, false, handler));
    }

    public void routeOnHost(String host, String method, String pattern, boolean needsToken, Handler handler) {
        mRoutes.add(new Route(method, host, pattern, needsToken, handler));
    }

    /** Installs a feature that auto-discovery did not find (no-op if one of its class is installed). */
    public synchronized void install(StubFeature feature) {
        for (StubFeature f : mFeatures) {
            if (f.getClass() == feature.getClass()) {
                return;
            }
        }
        mFeatures.add(feature);
        feature.install(this);
        feature.seed(mState);
    }

    /** "https://services.portal.test" and the like. */
    public static String baseUrl(String host) {
        return "https://" + host;
    }

    // ---- responses ----

    public static MockResponse json(int code, Object body) {
        String text = body instanceof JsonElement ? GSON.toJson((JsonElement) body)
                : body instanceof String ? (String) body : GSON.toJson(body);
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8").setBody(text);
    }

    public static MockResponse status(int code) {
        return new MockResponse().setResponseCode(code);
    }

    /** An error in the portal's form: {"Message": ...}. */
    public static MockResponse error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Message", message);
        return json(code, o);
    }

    public static MockResponse notFound() {
        return error(404, "Not found");
    }

    // ---- the request as handlers see it ----

    public static final class Call {
        private final RecordedRequest mRequest;
        private final String mHost;
        private final Map<String, String> mParams;
        private final StubState mState;
        private final StubState.Session mSession;
        private String mBodyText;

        Call(RecordedRequest request, String host, Map<String, String> params, StubState state,
             StubState.Session session) {
            mRequest = request;
            mHost = host;
            mParams = params;
            mState = state;
            mSession = session;
        }

        public RecordedRequest request() {
            return mRequest;
        }

        public String method() {
            return mRequest.getMethod();
        }

        public String host() {
            return mHost;
        }

        public String header(String name) {
            return mRequest.getHeader(name);
        }

        /** A path variable ({name} in the pattern), URL-decoded. */
        public String param(String name) {
            return mParams.get(name);
        }

        public HttpUrl url() {
            return mRequest.getRequestUrl();
        }

        /** A query parameter (decoded), null when absent; names compared case-insensitively. */
        public String query(String name) {
            HttpUrl url = mRequest.getRequestUrl();
            if (url == null) {
                return null;
            }
            for (int i = 0; i < url.querySize(); i++) {
                if (url.queryParameterName(i).equalsIgnoreCase(name)) {
                    return url.queryParameterValue(i);
                }
            }
            return null;
        }

        public int queryInt(String name, int fallback) {
            String v = query(name);
            if (v == null || v.isEmpty()) {
                return fallback;
            }
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        public byte[] bodyBytes() {
            return mRequest.getBody().clone().readByteArray();
        }

        public String body() {
            if (mBodyText == null) {
                mBodyText = mRequest.getBody().clone().readUtf8();
            }
            return mBodyText;
        }

        /** The body as JSON (JsonNull when empty). */
        public JsonElement json() {
            String text = body();
            return text.isEmpty() ? com.google.gson.JsonNull.INSTANCE : JsonParser.parseString(text);
        }

        /** The body as application/x-www-form-urlencoded fields. */
        public Map<String, String> form() {
            return parseForm(body());
        }

        public StubState state() {
            return mState;
        }

        /** Who the bearer token belongs to (null on public routes without a valid token). */
        public StubState.Session session() {
            return mSession;
        }
    }

    // ---- internals ----

    private static final class Route {
        final String method;
        final String host;
        final String[] segments;
        final boolean needsToken;
        final Handler handler;
        final int literals;

        Route(String method, String host, String pattern, boolean needsToken, Handler handler) {
            this.method = method.toUpperCase(Locale.ROOT);
            this.host = host;
            this.segments = split(pattern);
            this.needsToken = needsToken;
            this.handler = handler;
            int n = 0;
            for (String s : segments) {
                if (!s.startsWith("{")) {
                    n++;
                }
            }
            this.literals = n;
        }

        Map<String, String> match(String host, String[] path) {
            if (this.host != null && !this.host.equalsIgnoreCase(host)) {
                return null;
            }
            if (path.length != segments.length) {
                return null;
            }
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < segments.length; i++) {
                String s = segments[i];
                if (s.startsWith("{") && s.endsWith("}")) {
                    if (path[i].isEmpty()) {
                        return null;
                    }
                    params.put(s.substring(1, s.length() - 1), decode(path[i]));
                } else if (!s.equalsIgnoreCase(path[i])) {
                    return null;
                }
            }
            return params;
        }
    }

    private static String[] split(String path) {
        String p = path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p.isEmpty() ? new String[0] : p.split("/", -1);
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> map = new LinkedHashMap<>();
        if (body == null || body.isEmpty()) {
            return map;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                map.put(k, v);
            }
        }
        return map;
    }

    private MockResponse dispatch(RecordedRequest request) {
        try {
            String host = request.getHeader("Host");
            if (host == null && request.getRequestUrl() != null) {
                host = request.getRequestUrl().host();
            }
            if (host != null && host.contains(":")) {
                host = host.substring(0, host.indexOf(':'));
            }
            String rawPath = request.getPath() == null ? "/" : request.getPath();
            int q = rawPath.indexOf('?');
            String[] path = split(q < 0 ? rawPath : rawPath.substring(0, q));
            Route best = null;
            Map<String, String> bestParams = null;
            boolean pathMatched = false;
            for (Route r : mRoutes) {
                Map<String, String> params = r.match(host, path);
                if (params == null) {
                    continue;
                }
                pathMatched = true;
                if (!r.method.equals(request.getMethod())) {
                    continue;
                }
                if (best == null || r.literals > best.literals) {
                    best = r;
                    bestParams = params;
                }
            }
            if (best == null) {
                return pathMatched ? error(405, "Method not allowed") : notFound();
            }
            StubState.Session session = mState.sessionForBearer(request.getHeader("Authorization"));
            if (best.needsToken && session == null) {
                return error(401, "Authorization has been denied for this request.")
                        .setHeader("WWW-Authenticate", "Bearer");
            }
            return best.handler.handle(new Call(request, host, bestParams, mState, session));
        } catch (Throwable t) {
            t.printStackTrace();
            return error(500, String.valueOf(t));
        }
    }

    private void start() {
        try {
            HeldCertificate ca = new HeldCertificate.Builder()
                    .certificateAuthority(0)
                    .commonName("OneClick stand-in CA")
                    .rsa2048()
                    .build();
            HeldCertificate.Builder serverCert = new HeldCertificate.Builder()
                    .commonName(SERVICES_HOST)
                    .signedBy(ca)
                    .rsa2048()
                    .addSubjectAlternativeName("localhost");
            for (String h : HOSTS) {
                serverCert.addSubjectAlternativeName(h);
            }
            HeldCertificate server = serverCert.build();
            HandshakeCertificates serverCerts = new HandshakeCertificates.Builder()
                    .heldCertificate(server, ca.certificate())
                    .build();
            trust(ca);
            mServer.useHttps(serverCerts.sslSocketFactory(), false);
            mServer.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
            mServer.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    return StubServer.this.dispatch(request);
                }
            });
            // One JVM may hold several Robolectric sandboxes (class loaders); the port is the JVM's.
            Object previous = System.getProperties().get("oc.stubs.shutdown");
            if (previous instanceof Runnable) {
                ((Runnable) previous).run();
            }
            // the address the host names resolve to (stubs/hosts, or the file -Doc.hosts names)
            mServer.start(InetAddress.getByName(HOSTS[0]), 443);
            System.getProperties().put("oc.stubs.owner", this);
            System.getProperties().put("oc.stubs.shutdown", (Runnable) () -> {
                try {
                    mServer.shutdown();
                } catch (IOException ignored) {
                }
            });
            for (StubFeature feature : discoverFeatures()) {
                mFeatures.add(feature);
                feature.install(this);
            }
            reset();
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server failed to start", e);
        }
    }

    /** Makes the JVM trust the stand-in CA: trust store file, javax.net.ssl.* and the default SSLContext. */
    private static void trust(HeldCertificate ca) throws Exception {
        KeyStore trustStore = KeyStore.getInstance("PKCS12");
        trustStore.load(null, null);
        trustStore.setCertificateEntry("oneclick-stand-in-ca", ca.certificate());
        File file = File.createTempFile("oc-stubs-trust", ".p12");
        file.deleteOnExit();
        char[] password = "changeit".toCharArray();
        try (OutputStream out = new FileOutputStream(file)) {
            trustStore.store(out, password);
        }
        System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        HandshakeCertificates client = new HandshakeCertificates.Builder()
                .addTrustedCertificate(ca.certificate())
                .build();
        SSLContext context = client.sslContext();
        SSLContext.setDefault(context);
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
    }

    private List<StubFeature> discoverFeatures() throws Exception {
        String pkg = StubServer.class.getPackage().getName();
        String dir = pkg.replace('.', '/');
        ClassLoader loader = StubServer.class.getClassLoader();
        List<String> names = new ArrayList<>();
        Enumeration<URL> urls = loader.getResources(dir);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("file".equals(url.getProtocol())) {
                Path root = Paths.get(url.toURI());
                try (Stream<Path> files = Files.list(root)) {
                    files.map(p -> p.getFileName().toString())
                            .filter(n -> n.endsWith(".class") && !n.contains("$"))
                            .forEach(n -> names.add(pkg + "." + n.substring(0, n.length() - 6)));
                }
            } else if ("jar".equals(url.getProtocol())) {
                JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                    String n = e.nextElement().getName();
                    if (n.startsWith(dir + "/") && n.endsWith(".class") && !n.contains("$")
                            && n.indexOf('/', dir.length() + 1) < 0) {
                        names.add(n.substring(0, n.length() - 6).replace('/', '.'));
                    }
                }
            }
        }
        // Robolectric's class loader names the test classes' folder twice
        List<StubFeature> features = new ArrayList<>();
        for (String name : new java.util.TreeSet<>(names)) {
            Class<?> c = Class.forName(name, false, loader);
            if (StubFeature.class.isAssignableFrom(c) && !c.isInterface()
                    && !java.lang.reflect.Modifier.isAbstract(c.getModifiers())) {
                features.add((StubFeature) c.getDeclaredConstructor().newInstance());
            }
        }
        return features;
    }
}
