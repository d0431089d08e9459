/*
 * Immutable values for an OAuth 2 password-grant token request. The three constructors chain, so
 * the shorter ones fill in the class's default scope and client id and secret. The last one folds
 * the client id and secret into a single Basic authorization header value.
 */
package com.calvelio.oneclick.model.portal;

import okhttp3.Credentials;

public class PasswordTokenRequest {
    private static final String CLIENT_ID = "YOUR_CLIENT_ID";
    private static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
    private static final String SCOPE = "oneclick";

    private final String mBasicAuth;
    private final String mUsername;
    private final String mPassword;
    private final String mScope;

    public PasswordTokenRequest(String username, String password) {
        this(username, password, SCOPE);
    }

    public PasswordTokenRequest(String username, String password, String scope) {
        this(CLIENT_ID, CLIENT_SECRET, username, password, scope);
    }

    public PasswordTokenRequest(String clientId, String clientSecret, String username,
                                String password, String scope) {
        // OkHttp's Credentials.basic Base64-encodes "id:secret" and prefixes it with "Basic ", so
        // only that encoded header value is kept, not the separate id and secret.
        mBasicAuth = Credentials.basic(clientId, clientSecret);
        mUsername = username;
        mPassword = password;
        mScope = scope;
    }

    public String getBasicAuth() {
        return mBasicAuth;
    }

    public String getUsername() {
        return mUsername;
    }

    public String getPassword() {
        return mPassword;
    }

    public String getScope() {
        return mScope;
    }

    /**
     * Fixed OAuth 2 grant type for the resource owner password flow.
     */
    public String getGrantType() {
        return "password";
    }
}
