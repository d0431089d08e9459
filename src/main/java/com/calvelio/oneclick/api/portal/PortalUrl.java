/*
 * Holds a portal URL string together with an ApiHost built from it, and exposes that host's
 * subdomain, domain and service URL. Instances come only from parse, which throws
 * MalformedURLException when ApiHost rejects the URL. validate runs the same construction and
 * turns that exception into false.
 */
package com.calvelio.oneclick.api.portal;

import com.calvelio.oneclick.api.ApiHost;

import java.net.MalformedURLException;

import org.jetbrains.annotations.NotNull;

public class PortalUrl {
    private final ApiHost mApiHost;
    private final String mUrl;

    @NotNull
    public String getUrl() {
        return mUrl;
    }

    private PortalUrl(@NotNull String url, final String serviceName) throws MalformedURLException {
        mUrl = url;
        // Parsing happens eagerly in the constructor, so an instance never exists without a host.
        mApiHost = createApiHost(mUrl, serviceName);
    }

    ApiHost getHost() {
        return mApiHost;
    }

    @NotNull
    public String getSubDomain() {
        return mApiHost.getSubDomain();
    }

    @NotNull
    public String getDomain() {
        return mApiHost.getDomain();
    }

    @NotNull
    public String getServiceUrl() {
        return mApiHost.getServiceUrl();
    }

    @NotNull
    public static PortalUrl parse(@NotNull String url, final String serviceName) throws MalformedURLException {
        return new PortalUrl(url, serviceName);
    }

    public static boolean validate(@NotNull String url, final String serviceName) {
        try {
            // The host is built and discarded; only whether construction throws matters.
            createApiHost(url, serviceName);
            return true;
        } catch (MalformedURLException mue) {
            return false;
        }
    }

    @NotNull
    private static ApiHost createApiHost(final String url, final String serviceName) throws MalformedURLException {
        // Both parse and validate go through this one method with the same fixed arguments, so
        // they accept and reject exactly the same inputs.
        return new ApiHost(url, "services", "", serviceName);
    }
}
