/*
 * The static entry point for diagnostics. event builds an EventMessage, serialises it and logs it
 * at INFO through Timber, where a tree such as EventTree can parse it back. The factory methods
 * return text loggers or event loggers for Rx streams and timed operations. User and organisation
 * values, once set via setUserValues, are merged into the properties of every event and every
 * event-based logger built here, but not into the text loggers.
 */
package com.calvelio.oneclick.common.diagnostics;

import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

import timber.log.Timber;

public class TimberUtil {

    /**
     * Held in an AtomicReference so the values set on one thread are seen by readers on other
     * threads; it is null until setUserValues is called.
     */
    private static AtomicReference<UserPropertyValues> sUserPropertyValues = new AtomicReference<>();

    public static void setUserValues(UserPropertyValues userPropertyValues) {
        sUserPropertyValues.set(userPropertyValues);
    }

    public static void event(String tag, String name) {
        event(tag, name, null, null);
    }

    public static void event(String tag, String name, EventProperties properties) {
        event(tag, name, properties, null);
    }

    public static void event(String tag, String name, EventProperties properties, EventPriority priority) {

        // The priority is null when one of the shorter overloads is used.
        EventMessage em = new EventMessage(name, addUserProperties(properties), priority);
        String msg = em.toMessage();
        // Events always go out at INFO, the level EventTree parses as events; the priority
        // argument travels only inside the message.
        int p = Log.INFO;
        Timber.tag(tag).log(p, msg);
    }

    public static RxLogger logRx(int priority, String tag, String message) {

        return new MessageRxLogger(priority, tag, message);
    }

    public static RxLogger eventRx(String tag, String name) {

        return eventRx(tag, name, null);
    }

    public static RxLogger eventRx(String tag, String name, EventProperties properties) {

        return new EventRxLogger(tag, name, addUserProperties(properties));
    }

    public static PerformanceLogger perf(int priority, String tag, String message) {

        return new MessagePerformanceLogger(priority, tag, message);
    }

    public static PerformanceLogger eventPerf(String tag, String name) {

        return eventPerf(tag, name, null);
    }

    public static PerformanceLogger eventPerf(String tag, String name, EventProperties properties) {

        // User properties are added when the logger is created, so a later setUserValues call does
        // not change loggers built earlier.
        return new EventPerformanceLogger(tag, name, addUserProperties(properties));
    }

    public static PerformanceLogger eventPerfFile(String tag, String name, FilePerformanceFormatProvider formatProvider) {

        // file size and type are added to the timing text by the format provider
        return eventPerfFile(tag, name, formatProvider, null);
    }

    public static PerformanceLogger eventPerfFile(String tag, String name, FilePerformanceFormatProvider formatProvider, EventProperties properties) {

        return new EventPerformanceLogger(tag, name, addUserProperties(properties), formatProvider);
    }

    /**
     * Adds four user fields to the given properties and returns them. If the properties are null
     * and user values exist, a new set is created. If no user values were set, the argument, even
     * null, is returned unchanged.
     */
    private static EventProperties addUserProperties(EventProperties properties) {

        // User/Org properties are applied automatically to all events
        // *if values were supplied with call to setUserValues()*
        UserPropertyValues up = sUserPropertyValues.get();
        if (up != null) {
            if (properties == null) {
                properties = new EventProperties();
            }

            properties
                    .add("organization_id", up.getOrganizationId())
                    .add("member_id", up.getMemberId())
                    .add("organization_name", noNull(up.getOrganizationName()))
                    .add("member_name", noNull(up.getMemberName()));
        }

        return properties;
    }

    /**
     * Null names become the literal text "null", while the ids are added as they are.
     */
    private static String noNull(String value) {

        return value == null ? "null" : value;
    }
}
