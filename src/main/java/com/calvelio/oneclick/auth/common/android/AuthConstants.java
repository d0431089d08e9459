/*
 * Shared string keys for the account type, the token types and the user-data entries stored with
 * accounts. Also holds a format string for debug tags and a process-wide debug switch.
 */
package com.calvelio.oneclick.auth.common.android;

public class AuthConstants {

    public static final String TOKEN_TYPE_ACCESS = "com.calvelio.oneclick.taxadvisor.TOKEN_TYPE_ACCESS";
    public static final String TOKEN_TYPE_ID = "com.calvelio.oneclick.taxadvisor.TOKEN_TYPE_ID";
    public static final String TOKEN_TYPE_REFRESH = "com.calvelio.oneclick.taxadvisor.TOKEN_TYPE_REFRESH";
    public static final String TOKEN_TYPE_ID_REFRESH = "com.calvelio.oneclick.taxadvisor.TOKEN_TYPE_ID_REFRESH";

    public static final String ACCOUNT_TYPE = "com.calvelio.oneclick.taxadvisor.account";
    public static final String KEY_USER = "user";
    public static final String KEY_TOKEN_EXPIRATION_TIME = "tokenExpirationTime";

    public static final String DEBUG_TAG = "android-auth-manager [%s]";
    /**
     * Plain static field, so setDebug changes it for every user of this class in the process.
     */
    public static boolean DEBUG = false;

    public static void setDebug(boolean usingDebug) {
        DEBUG = usingDebug;
    }

}
