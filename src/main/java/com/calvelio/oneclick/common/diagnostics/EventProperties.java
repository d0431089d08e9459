/*
 * Ordered collection of key/value event properties with a fluent API, in which every add returns
 * this so calls chain. The LinkedHashSet keeps insertion order. Because EventProperty equality
 * depends on the key alone, the set keeps only the first value added for a key. Typed overloads
 * store numbers and booleans as strings, and the helpers fill in keys from EventPropertyKeys.
 */
package com.calvelio.oneclick.common.diagnostics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class EventProperties {

    private final Set<EventProperty> mProperties = new LinkedHashSet<>();

    public EventProperties() {
    }

    public final EventProperties add(String key, String value) {
        return add(new EventProperty(key, value));
    }

    public final EventProperties add(String key, int value) {
        return add(new EventProperty(key, value));
    }

    public final EventProperties add(String key, long value) {
        return add(new EventProperty(key, value));
    }

    public final EventProperties add(String key, boolean value) {
        return add(new EventProperty(key, value));
    }

    @NonNull
    public final EventProperties add(EventProperty property) {
        // Set.add ignores a duplicate key, so add("result", "Success") followed by add("result",
        // "Error") keeps "Success".
        mProperties.add(property);
        return this;
    }

    public final EventProperties addError(Throwable error) {
        // Only the localized message is kept, and it may be null; the stack trace is not recorded.
        return add(new EventProperty(EventPropertyKeys.EXCEPTION, error.getLocalizedMessage()));
    }

    public final EventProperties addError(@NonNull String message) {
        return add(new EventProperty(EventPropertyKeys.EXCEPTION, message));
    }

    public final EventProperties addResult(@NonNull EventPropertyValues.Result result) {
        return add(new EventProperty(EventPropertyKeys.RESULT, result.toString()));
    }

    public final EventProperties addFlowType(@NonNull EventPropertyValues.FlowType flowType) {
        return add(new EventProperty(EventPropertyKeys.FLOW_TYPE, flowType.toString()));
    }

    public final EventProperties addOSVersion(@NonNull String osVersion) {
        return add(new EventProperty(EventPropertyKeys.OS_VERSION, osVersion));
    }

    @Nullable
    public final EventProperty get(String key) {
        // Linear scan in insertion order; there is at most one match because keys are unique in
        // the set.
        for (EventProperty property : mProperties) {
            if (property.getKey().equals(key)) {
                return property;
            }
        }
        return null;
    }

    @NonNull
    private String getStackTraceString(@NonNull Throwable throwable) {
        StringWriter sw = new StringWriter(256);
        PrintWriter pw = new PrintWriter(sw, false);
        throwable.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    public Set<EventProperty> getItems() {
        // Read-only view over the live set, so later adds show through it, and adding while
        // iterating over it fails.
        return Collections.unmodifiableSet(mProperties);
    }

    @NonNull
    @Override
    public String toString() {
        // Empty gives "" rather than "{}"; otherwise a=1 and b=2 give "{a=1;b=2}", with no
        // separator after the last pair.
        if (mProperties.isEmpty()) {
            return "";
        }

        StringBuilder out = new StringBuilder();

        out.append("{");

        int count = mProperties.size();
        int i = 0;
        for (EventProperty property : mProperties) {
            i++;

            out.append(property.getKey());
            out.append("=");
            out.append(property.getValue());

            if (i < count) {
                out.append(";");
            }
        }

        out.append("}");
        return out.toString();
    }
}
