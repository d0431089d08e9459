/*
 * Authentication error codes with numeric values; get maps an integer back to its constant.
 */
package com.calvelio.oneclick.common.exceptions;

import java.util.HashMap;
import java.util.Map;

public enum AuthenticationErrorCode {
    UNDEFINED(0),
    NO_AUTH_TOKEN_AVAILABLE(1001);

    private final int mValue;
    private static final Map<Integer, AuthenticationErrorCode> sLookupValues = new HashMap<>();
    static {
        for (AuthenticationErrorCode errorCode : AuthenticationErrorCode.values()) {
            sLookupValues.put(errorCode.getValue(), errorCode);
        }
    }

    AuthenticationErrorCode(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    public static AuthenticationErrorCode get(Integer code) {
        // A null or unknown code, such as 42, yields UNDEFINED, while 1001 yields
        // NO_AUTH_TOKEN_AVAILABLE.
        return sLookupValues.containsKey(code) ? sLookupValues.get(code) : UNDEFINED;
    }
}
