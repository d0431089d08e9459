package com.calvelio.oneclick.conversation.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The kind of a topic event. The value is the numeric code the server uses, as a string.
 */
public enum TopicEventType {
    Topic_Title_Changed(1);

    private final int mCode;
    private static final Map<Integer, TopicEventType> sLookupValues = new HashMap<>();

    static {
        for (TopicEventType value : TopicEventType.values()) {
            sLookupValues.put(value.mCode, value);
        }
    }

    TopicEventType(int code) {
        mCode = code;
    }

    public String getValue() {
        return String.valueOf(mCode);
    }

    /**
     * An unknown code gives null.
     */
    public static TopicEventType get(int value) {
        return sLookupValues.get(value);
    }
}
