package com.calvelio.oneclick.api;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public class ApiHost {
    private String mSubDomain;
    private String mDomain;
    private String mServiceUrl;

    public ApiHost(String url) throws MalformedURLException {
        this(url, "", "", null);
    }

    public ApiHost(String url, String defaultService, String defaultSubdomain, String defaultDomain) throws MalformedURLException {
        if (!url.toLowerCase().startsWith("https://")) {
            url = String.format("https://%1$s", url);
        }
        if (!url.contains(".") && defaultDomain != null && !defaultDomain.isEmpty()) {
            url = String.format("%1$s.%2$s", url, defaultDomain);
        }
        URL parsedUrl = new URL(url);
        String port = "";
        if (parsedUrl.getPort() != -1) {
            port = ":" + parsedUrl.getPort();
        }
        String origin = parsedUrl.getHost();
        // Labels come from splitting the host on dots; a null host gives no labels and is rejected
        // below.
        ArrayList<String> parts = origin != null ? new ArrayList<>(Arrays.asList(origin.split("\\."))) : new ArrayList<>();
        ArrayList<String> domains = new ArrayList<>(parts);
        switch (parts.size()) {
            case 0:
                throw new MalformedURLException();
            // With one label, for example host on port 8443, the domain is "host", the subdomain
            // is defaultSubdomain and the service host is "services.host:8443".
            case 1:
                mSubDomain = defaultSubdomain;
                mDomain = origin;
                mServiceUrl = String.format("services.%1$s%2$s", mDomain, port);
                break;
            case 2:
            default:
                // For example, "x.y.z" gives subdomain "x", domain "y.z" and a service host of
                // defaultService (or "x" when that is empty) followed by ".y.z". Exactly two
                // labels give an empty subdomain.
                parts.subList(parts.size() - 2, parts.size()).clear();
                mSubDomain = join(".", parts);
                domains.subList(0, domains.size() - 2).clear();
                mDomain = join(".", domains);
                mServiceUrl = String.format("%1$s.%2$s%3$s",
                        (defaultService == null || defaultService.isEmpty() ? mSubDomain : defaultService),
                        mDomain, port);
                break;
        }
    }

    public String getSubDomain() {
        return mSubDomain;
    }

    public String getDomain() {
        return mDomain;
    }

    public String getServiceUrl() {
        return mServiceUrl;
    }

    /**
     * Concatenates each element's toString with the separator between them; null or empty input
     * gives an empty string.
     */
    private static String join(String separator, Collection<?> parts) {
        if (parts == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        for (Object part : parts) {
            if (!first) {
                builder.append(separator);
            } else {
                first = false;
            }
            builder.append(part.toString());
        }
        return builder.toString();
    }
}
