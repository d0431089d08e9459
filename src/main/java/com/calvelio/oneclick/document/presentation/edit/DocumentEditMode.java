/*
 * Names the two edit modes, each with a fixed integer code. A static map built from values() lets
 * get turn a code back into its constant. get returns null for an unknown code or for null.
 */
package com.calvelio.oneclick.document.presentation.edit;

import java.util.HashMap;
import java.util.Map;

public enum DocumentEditMode
{
    NEW(0),
    EDIT(1);
    private static final Map<Integer, DocumentEditMode> sLookupValues = new HashMap<>();
    private int mValue;

    /**
     * Enum constants are constructed before this block runs, so getValue already holds each code
     * when the map is filled.
     */
    static
    {
        for (DocumentEditMode editMode : DocumentEditMode.values())
        {
            sLookupValues.put(editMode.getValue(), editMode);
        }
    }

    DocumentEditMode(int value)
    {
        mValue = value;
    }

    public int getValue()
    {
        return mValue;
    }

    /**
     * Example: get(1) returns EDIT, while get(2) or get(null) returns null because the map has no
     * such key.
     */
    public static DocumentEditMode get(Integer value)
    {
        if (sLookupValues.containsKey(value))
        {
            return sLookupValues.get(value);
        }
        return null;
    }
}
