/*
 * Holds the $-prefixed system query option names that the query classes return from getOption and
 * ODataQueryBuilder uses as keys.
 */
package com.calvelio.oneclick.odata;

public enum ODataQueryOption {
    Filter("$filter"),
    OrderBy("$orderby"),
    Top("$top"),
    Skip("$skip"),
    InlineCount("$inlinecount"),
    Select("$select");

    private final String mOption;

    ODataQueryOption(String option) {
        mOption = option;
    }

    @Override
    public String toString() {
        return mOption;
    }
}
