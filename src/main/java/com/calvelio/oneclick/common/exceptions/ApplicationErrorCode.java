/*
 * Application error codes with numeric values, plus a reverse lookup from an integer back to its
 * constant.
 */
package com.calvelio.oneclick.common.exceptions;

import java.util.HashMap;
import java.util.Map;

public enum ApplicationErrorCode {
    UNDEFINED(0),
    SEND_MESSAGE_CANCELED(2001),
    SEND_MESSAGE_FAILED(2002),
    DELETE_MESSAGE_ATTACHMENTS_FAILED(2003),
    MESSAGE_ATTACHMENTS_TO_DOCUMENT_FAILED(2004);

    private final int mValue;
    /**
     * Filled by the static block once all constants exist; if two constants shared a value, the
     * later one would replace the earlier.
     */
    private static final Map<Integer, ApplicationErrorCode> sLookupValues = new HashMap<>();
    static {
        for (ApplicationErrorCode errorCode : ApplicationErrorCode.values()) {
            sLookupValues.put(errorCode.getValue(), errorCode);
        }
    }

    ApplicationErrorCode(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    public static ApplicationErrorCode get(Integer code) {
        // A null or unknown code maps to UNDEFINED. For example, get(2002) gives
        // SEND_MESSAGE_FAILED and get(9999) gives UNDEFINED.
        return sLookupValues.containsKey(code) ? sLookupValues.get(code) : UNDEFINED;
    }
}
