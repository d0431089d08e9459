/*
 * Key/value pair for an event property whose fields never change; other value types are stored
 * through String.valueOf, so 42 becomes "42" and true becomes "true".
 */
package com.calvelio.oneclick.common.diagnostics;

import androidx.annotation.Nullable;

import java.util.Objects;

public class EventProperty {

    private final String mKey;
    private final String mValue;

    public EventProperty(String key, String value) {
        mKey = key;
        mValue = value;
    }

    public EventProperty(String key, int value) {
        this(key, String.valueOf(value));
    }

    public EventProperty(String key, long value) {
        this(key, String.valueOf(value));
    }

    public EventProperty(String key, boolean value) {
        this(key, String.valueOf(value));
    }

    public String getKey() {
        return mKey;
    }

    public String getValue() {
        return mValue;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        EventProperty that = (EventProperty) obj;
        // Equality and hash use only the key, so two properties with the same key and different
        // values are equal; this is what makes EventProperties keep one value per key.
        return Objects.equals(mKey, that.mKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mKey);
    }
}
