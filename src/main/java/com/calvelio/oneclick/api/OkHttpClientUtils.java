/*
 * Builds OkHttp client builders with a shared base setup: an optional TLS 1.2 socket setup, then a
 * network-availability interceptor, timeouts in seconds, an API error interceptor and an SSL
 * handshake interceptor, added in that order. All createBuilder overloads route through
 * enableTls12IfNecessary and the private setTimeOut pair, so every builder gets the same
 * interceptor order. Callers receive the builder unbuilt and may add their own interceptors, which
 * then run after these. ENABLE_TLS_12 is global mutable state and is read only when a builder is
 * created.
 */
package com.calvelio.oneclick.api;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkHttpClientUtils {
    /**
     * Seconds, because setTimeOut applies TimeUnit.SECONDS; 60 means one minute each for read,
     * write and connect.
     */
    public static final long DEFAULT_TIME_OUT = 60L;

    /**
     * Set this before any createBuilder call, since builders already created are not revisited
     * when it changes.
     */
    public static boolean ENABLE_TLS_12 = false;

    /**
     * OkHttp runs application interceptors in the order they were added, so the network check
     * wraps the error and handshake interceptors.
     */
    public static OkHttpClient.Builder createBuilder(NetworkInfoProvider networkInfoProvider,
                                                     ApiErrorParser<?> apiErrorParser, long timeOut) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The TLS setup runs first so its socket factory and connection specs are in place before
        // any interceptor is attached.
        builder = enableTls12IfNecessary(builder).addInterceptor(new NetworkConnectionInterceptor(networkInfoProvider));
        setTimeOut(builder, timeOut);
        builder.addInterceptor(new ApiErrorInterceptor(apiErrorParser));
        builder.addInterceptor(new SSLHandshakeInterceptor());
        return builder;
    }

    public static OkHttpClient.Builder createBuilder(NetworkInfoProvider networkInfoProvider,
                                                     ApiErrorParser<?> apiErrorParser, long readTimeOut, long writeTimeOut, long connectTimeOut) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder = enableTls12IfNecessary(builder).addInterceptor(new NetworkConnectionInterceptor(networkInfoProvider));
        setTimeOut(builder, readTimeOut, writeTimeOut, connectTimeOut);
        builder.addInterceptor(new ApiErrorInterceptor(apiErrorParser));
        builder.addInterceptor(new SSLHandshakeInterceptor());
        return builder;
    }

    /**
     * Uses DEFAULT_TIME_OUT for read, write and connect alike.
     */
    public static OkHttpClient.Builder createBuilder(NetworkInfoProvider networkInfoProvider,
                                                     ApiErrorParser<?> apiErrorParser) {
        return createBuilder(networkInfoProvider, apiErrorParser, DEFAULT_TIME_OUT);
    }

    /**
     * Applies one value to all three timeouts, e.g. 30 gives 30 s for read, write and connect.
     */
    private static void setTimeOut(OkHttpClient.Builder builder, long timeOut) {
        setTimeOut(builder, timeOut, timeOut, timeOut);
    }

    // Timeouts are in seconds
    private static void setTimeOut(OkHttpClient.Builder builder,
                                   long readTimeOut, long writeTimeOut, long connectTimeOut) {
        builder.readTimeout(readTimeOut, TimeUnit.SECONDS)
                .connectTimeout(connectTimeOut, TimeUnit.SECONDS)
                .writeTimeout(writeTimeOut, TimeUnit.SECONDS);
    }

    /**
     * The caller picks the level and adds the interceptor; this helper does not attach it to any
     * builder.
     */
    public static HttpLoggingInterceptor createLoggingInterceptor(HttpLoggingInterceptor.Level level) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(level);
        return interceptor;
    }

    /**
     * Returns the same builder it was given; when the flag is off, nothing is changed.
     */
    public static OkHttpClient.Builder enableTls12IfNecessary(OkHttpClient.Builder builder) {
        if (!ENABLE_TLS_12) {
            return builder;
        }

        try {
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            // Null arguments make the context use the platform's default key managers, trust
            // managers and random source.
            sslContext.init(null, null, null);
            TrustManagerFactory tmf = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trusted certificates.
            tmf.init((KeyStore) null);

            TrustManager[] trustManagers = tmf.getTrustManagers();
            // Only the first X509TrustManager is used; if there is none, the socket factory stays
            // unchanged but the connection specs below are still applied.
            for (TrustManager tm : trustManagers) {
                if (tm instanceof X509TrustManager) {
                    builder.sslSocketFactory(new Tls12SocketFactory(sslContext.getSocketFactory()),
                            (X509TrustManager) tm);
                    break;
                }
            }

            // A copy of MODERN_TLS limited to TLS 1.2, tried first; COMPATIBLE_TLS and CLEARTEXT
            // follow so older TLS servers and plain http URLs can still connect.
            ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                    .tlsVersions(TlsVersion.TLS_1_2)
                    .build();

            List<ConnectionSpec> specs = new ArrayList<>();
            specs.add(cs);
            specs.add(ConnectionSpec.COMPATIBLE_TLS);
            specs.add(ConnectionSpec.CLEARTEXT);

            builder.connectionSpecs(specs);
            return builder;
        } catch (Exception exc) {
        }

        // Reached only when a step above threw; changes made before the exception stay on the
        // builder.
        return builder;
    }

}
