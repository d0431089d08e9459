/*
 * Immutable values for an OAuth 2 authorization-code token request: endpoint, authorization, code
 * and redirect URI, plus a fixed grant type.
 */
package com.calvelio.oneclick.model.portal;

import java.net.MalformedURLException;
import java.net.URL;

public class CodeTokenRequest {
    private final String mEndpoint;
    private final String mAuthorization;
    private final String mCode;
    private final String mRedirectUri;

    /**
     * Argument order is endpoint, authorization, redirectUri, code, so callers must pass the
     * redirect URI before the code.
     */
    public CodeTokenRequest(String endpoint, String authorization,
                            String redirectUri, String code) {
        mEndpoint = endpoint;
        mAuthorization = authorization;
        mCode = code;
        mRedirectUri = redirectUri;
    }

    /**
     * Turns a string into a URL, returning null instead of throwing when the text is malformed.
     */
    private static URL createURL(final String spec) {
        try {
            return new URL(spec);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    public String getEndpoint() {
        return mEndpoint;
    }

    public String getAuthorization() {
        return mAuthorization;
    }

    public String getCode() {
        return mCode;
    }

    public String getRedirectUri() {
        return mRedirectUri;
    }

    /**
     * Fixed OAuth 2 grant type for the authorization-code flow.
     */
    public String getGrantType() {
        return "authorization_code";
    }
}
