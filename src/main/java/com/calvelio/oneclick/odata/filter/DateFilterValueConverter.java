/*
 * Formats a date with a SimpleDateFormat pattern in the US locale and wraps it as an OData
 * datetime literal, datetime'...'; a null date gives an empty string.
 */
package com.calvelio.oneclick.odata.filter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFilterValueConverter implements FilterValueConverter<Date> {

    private final String mFormat;

    public DateFilterValueConverter() {
        // The default pattern includes milliseconds and a numeric zone offset from Z, such as
        // +0100.
        this("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    }

    public DateFilterValueConverter(String format) {
        mFormat = format;
    }

    @Override
    public String convertToString(Date date) {
        if (date == null) {
            return "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat(mFormat, Locale.US);
        String dateStr = sdf.format(date);

        return String.format("datetime'%1$s'", dateStr);
    }
}
