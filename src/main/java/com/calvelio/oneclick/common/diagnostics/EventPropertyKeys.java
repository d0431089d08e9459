/*
 * Key strings for event properties, including the ones that the EventProperties helpers fill in
 * for exception, result, timing, flow type and OS version.
 */
package com.calvelio.oneclick.common.diagnostics;

public class EventPropertyKeys {

    // Message data
    public final static String TAG = "tag";
    public final static String EVENT_TYPE = "event_type";
    public final static String EXCEPTION = "exception";
    public final static String MESSAGE = "message";
    public final static String TYPE = "type";
    public final static String SOURCE = "source";
    public final static String LOCK = "lock";

    public final static String BEGIN = "begin";
    public final static String END = "end";

    public final static String RESULT = "result";
    /**
     * The value is "timing", the word that EventPerformanceLogger's log filter relies on, not
     * "performance".
     */
    public final static String PERFORMANCE = "timing";
    public final static String FLOW_TYPE = "flow_type";
    public final static String OS_VERSION = "os_version";

    // Organizational data
    final static String ORGANIZATION_ID = "organization_id";
    /**
     * These organization keys have package access, so only classes in this diagnostics package can
     * use them.
     */
    final static String ORGANIZATION_NAME = "organization_name";
    final static String MEMBER_ID = "member_id";
    final static String MEMBER_NAME = "member_name";
}
