/*
 * Returns the current moment as a Date, read from a calendar in the default time zone.
 */
package com.calvelio.oneclick.utils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtils {

    public static Date getNow() {
        Calendar calendar = GregorianCalendar.getInstance();
        return calendar.getTime();
    }

}
