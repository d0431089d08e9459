/*
 * Pairs any option name with a value whose toString becomes the query value, e.g. (Top, 10) gives
 * option "$top" and value "10".
 */
package com.calvelio.oneclick.odata;

public class ODataGenericQuery<T> implements ODataQuery {

    private final String mOption;
    private final T mValue;

    public ODataGenericQuery(ODataQueryOption option, T value) {
        this(option.toString(), value);
    }

    public ODataGenericQuery(String option, T value) {
        mOption = option;
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue.toString();
    }

    @Override
    public String getOption() {
        return mOption;
    }

    @Override
    public String getValue() {
        return toString();
    }
}
