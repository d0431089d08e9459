/*
 * Wraps a URL string in an ApiHost and forwards domain, service URL and subdomain lookups to it.
 * Validity is decided entirely by the ApiHost constructor: parse propagates its
 * MalformedURLException, while validate turns it into false.
 */
package com.calvelio.oneclick.api.cpm;

import com.calvelio.oneclick.api.ApiHost;

import java.net.MalformedURLException;

public class CpmUrl {

    private final ApiHost mApiHost;

    private final String mUrl;

    private CpmUrl(String url) throws MalformedURLException {
        mUrl = url;
        mApiHost = createApiHost(url);
    }

    /**
     * Package-private, so only classes in this package can reach the ApiHost itself.
     */
    ApiHost getHost() {
        return mApiHost;
    }

    public String getDomain() {
        return mApiHost.getDomain();
    }

    public String getServiceUrl() {
        return mApiHost.getServiceUrl();
    }

    public String getSubDomain() {
        return mApiHost.getSubDomain();
    }

    public static CpmUrl parse(String url) throws MalformedURLException {
        return new CpmUrl(url);
    }

    public static boolean validate(String url) {
        try {
            // The ApiHost built here is discarded; only whether construction throws matters.
            createApiHost(url);
        } catch (MalformedURLException e) {
            return false;
        }
        return true;
    }

    private static ApiHost createApiHost(String url) throws MalformedURLException {
        return  new ApiHost(url);
    }
}
