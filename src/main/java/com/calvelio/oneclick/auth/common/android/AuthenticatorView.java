/*
 * Bundle key names; the first three equal the platform account manager's key strings.
 */
package com.calvelio.oneclick.auth.common.android;

public interface AuthenticatorView {
    String KEY_AUTHTOKEN = "authtoken";
    String KEY_ACCOUNT_NAME = "authAccount";
    String KEY_ACCOUNT_TYPE = "accountType";
    String KEY_AUTHTOKEN_TYPE = "authTokenType";
    String KEY_NEW_ACCOUNT = "newAccount";
}
