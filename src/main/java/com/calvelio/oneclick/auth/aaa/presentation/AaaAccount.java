/*
 * Pairs a URL with an AppAuth AuthState in final fields, and holds the AuthState by reference
 * without copying it.
 */
package com.calvelio.oneclick.auth.aaa.presentation;

import net.openid.appauth.AuthState;

public class AaaAccount {

    private final AuthState mAuthState;
    private final String mUrl;

    public AaaAccount(String url, AuthState authState) {
        this.mAuthState = authState;
        this.mUrl = url;
    }

    public AuthState getAuthState() {
        return mAuthState;
    }

    public String getUrl() {
        return mUrl;
    }
}
