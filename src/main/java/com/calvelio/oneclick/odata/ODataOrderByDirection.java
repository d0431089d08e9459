/*
 * Gives the lowercase asc or desc keyword that ODataOrderByQueryPart appends after a field name.
 */
package com.calvelio.oneclick.odata;

public enum ODataOrderByDirection {
    ASC("asc"),
    DESC("desc");

    private final String mDirection;

    ODataOrderByDirection(String direction) {
        mDirection = direction;
    }

    @Override
    public String toString() {
        return mDirection;
    }
}
