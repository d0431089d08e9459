/*
 * Renders one $orderby term as the field name, with a space and the direction added only when one
 * was given.
 */
package com.calvelio.oneclick.odata;

public class ODataOrderByQueryPart {

    private final String mField;
    private final String mDirection;

    public ODataOrderByQueryPart(String field, ODataOrderByDirection direction) {
        mField = field;
        mDirection = direction.toString();
    }

    /**
     * Without a direction only the field is written, e.g. "Name".
     */
    public ODataOrderByQueryPart(String field) {
        mField = field;
        mDirection = null;
    }

    @Override
    public String toString() {
        return mDirection == null
                ? mField
                : mField + " " + mDirection;
    }

}
