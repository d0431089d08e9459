/*
 * Enumerates the push message kinds, pairing each with a numeric value and the key name used in
 * the payload, and supports reverse lookup by either one.
 */
package com.calvelio.oneclick.common.push.firebase.model;

import java.util.HashMap;
import java.util.Map;

public enum NotificationType {
    Unknown(0, "unknown"),
    PDF(1, "pdf"),
    Task(2, "task"),
    MobileReports(3, "datapublishing"),
    BaseCone(4, "basecone"),
    PDFFolder(5, "pdfFolder"),
    Approval(6, "approval"),
    Chat(7, "chat")
    ;

    private final int mValue;
    private final String mName;

    private static final Map<String, NotificationType> sLookupNames = new HashMap<>();
    private static final Map<Integer, NotificationType> sLookupValues = new HashMap<>();

    static {
        // Runs after all constants exist and fills both lookup maps; since every name and value is
        // distinct, no entry overwrites another.
        for ( NotificationType type : NotificationType.values()) {
            sLookupNames.put(type.getName(), type);
            sLookupValues.put(type.getValue(), type);
        }
    }

    NotificationType(final int value, final String name) {
        mValue = value;
        mName = name;
    }

    public static NotificationType get(final String name) {
        // The lookup is exact and case-sensitive: "datapublishing" gives MobileReports, while
        // "pdffolder" or null gives Unknown.
        return sLookupNames.containsKey(name) ? sLookupNames.get(name) : Unknown;
    }

    public static NotificationType get(final Integer value) {
        // An unlisted value such as 9, or a null Integer, falls back to Unknown.
        return sLookupValues.containsKey(value) ? sLookupValues.get(value) : Unknown;
    }

    public int getValue(){
        return mValue;
    }

    public String getName(){
        return mName;
    }
}
