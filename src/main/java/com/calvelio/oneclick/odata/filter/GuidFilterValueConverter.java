/*
 * Wraps a GUID string as guid'...' without checking its form; null gives an empty string.
 */
package com.calvelio.oneclick.odata.filter;

public class GuidFilterValueConverter implements FilterValueConverter<String> {

    @Override
    public String convertToString(String guid) {
        if (guid == null) {
            return "";
        }

        return String.format("guid'%1$s'", guid);
    }
}
