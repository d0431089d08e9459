/*
 * Maps each client persona to a fixed integer value and a German description, with two static
 * lookups to turn either back into a constant. Both lookups fall back to Unknown for anything not
 * found.
 */
package com.calvelio.oneclick.client.model;

import java.util.HashMap;
import java.util.Map;

public enum ClientPersona {

    Unknown(0,""), // Repräsentiert 0 bzw. nicht besetzte Daten
    BookingSelf(1, "Selbstbucher"),
    BookingClient(2, "Buchungsmandant"),
    PrivateClient(3, "Privatmandant");

    private static final Map<Integer, ClientPersona> sLookupValues = new HashMap<>();
    private static final Map<String, ClientPersona> sLookupDescriptions = new HashMap<>();

    private int mValue;
    private String mDescription;

    static {
        // Runs after all constants exist and after both maps are created, since their declarations
        // come before this block.
        for (ClientPersona currentPersona : ClientPersona.values()) {
            sLookupValues.put(currentPersona.getValue(), currentPersona);
        }
        for (ClientPersona currentPersona : ClientPersona.values()) {
            sLookupDescriptions.put(currentPersona.getDescription(), currentPersona);
        }
    }

    ClientPersona(int value, String description) {
        mValue = value;
        mDescription = description;
    }

    public int getValue() {
        return mValue;
    }

    public String getDescription() {
        return mDescription;
    }

    /**
     * A null or unmatched value, such as 7, returns Unknown.
     */
    public static ClientPersona get(Integer value) {
        if (sLookupValues.containsKey(value)) {
            return sLookupValues.get(value);
        }
        return Unknown;
    }

    /**
     * The empty string resolves to Unknown because that is its description.
     */
    public static ClientPersona get(String description) {
        if (sLookupDescriptions.containsKey(description)) {
            return sLookupDescriptions.get(description);
        }
        return Unknown;
    }

}
