/*
 * Supplies the two $inlinecount literals through toString, so a constant can serve as an
 * ODataGenericQuery value.
 */
package com.calvelio.oneclick.odata;

public enum ODataInlineCountValue {
    None("none"),
    AllPages("AllPages");

    private final String mValue;

    ODataInlineCountValue(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
