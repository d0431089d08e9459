/*
 * Chooses the literal form by runtime type: null becomes an empty string, a Date a datetime
 * literal in DateFilterValueConverter's default pattern, a String a single-quoted literal, and
 * anything else its toString, so 5 stays 5.
 */
package com.calvelio.oneclick.odata.filter;

import java.util.Date;

public class DefaultFilterValueConverter<T> implements FilterValueConverter<T> {

    @Override
    public String convertToString(T value) {
        if (value == null) {
            return "";
        }

        if (value instanceof Date) {
            return convertToString((Date)value);
        }

        if (value instanceof String) {
            return convertToString((String) value);
        }

        return value.toString();
    }

    private String convertToString(Date date) {
        return new DateFilterValueConverter().convertToString(date);
    }

    /**
     * Example: it's becomes 'it''s'.
     */
    private String convertToString(String str) {
        // single quotes inside an OData string literal are escaped by doubling them
        return "'" + str.replace("'", "''") + "'";
    }

}
