/*
 * Event severity with a stable integer code, which EventMessage writes to and reads from JSON.
 */
package com.calvelio.oneclick.common.diagnostics;

import java.util.HashMap;
import java.util.Map;

public enum EventPriority {
    Normal(0),
    Critical(1);

    private static final Map<Integer, EventPriority> sLookupValues = new HashMap<>();

    static {
        for (EventPriority value : values()) {
            sLookupValues.put(value.getValue(), value);
        }
    }

    private final int mValue;

    EventPriority(int value) {
        mValue = value;
    }

    /**
     * An unknown code such as 5, or null, falls back to Normal instead of failing.
     */
    public static EventPriority get(Integer value) {
        if (sLookupValues.containsKey(value)) {
            return sLookupValues.get(value);
        }
        return EventPriority.Normal;
    }

    public int getValue() {
        return mValue;
    }
}
