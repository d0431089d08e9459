/*
 * Date helpers built on Calendar in the default time zone: cutting a time down to local midnight,
 * building and reading calendar dates, formatting timestamps in the user's locale, and checking
 * whether a timestamp falls on the current day. getNowDateOnly chains getNow into getDateOnly.
 */
package com.calvelio.oneclick.common.utils;

import android.content.Context;
import android.text.format.DateFormat;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateUtils {
    public static Date getNowDateOnly() {
        return getDateOnly(getNow());
    }

    public static Date getNow() {
        return GregorianCalendar.getInstance().getTime();
    }

    public static Long getTimestamp()
    {
        // Yields the same value as System.currentTimeMillis, boxed as a Long.
        return new Timestamp(System.currentTimeMillis()).getTime();
    }

    public static int getNowYear() {
        return (GregorianCalendar.getInstance().get(Calendar.YEAR));
    }

    public static int getYear(Date date) {
        Calendar c = GregorianCalendar.getInstance();
        c.setTime(date);
        return (c.get(Calendar.YEAR));
    }

    public static Date getDateOnly(Date date) {
        Calendar cal = GregorianCalendar.getInstance();
        cal.clear();
        cal.setTime(date);
        // Rebuilding from year, month and day alone drops hours, minutes, seconds and
        // milliseconds, giving local midnight of that day.
        return (new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE)).getTime());
    }

    /**
     * month is zero-based as in Calendar, so 0 means January; clear() also zeroes the
     * milliseconds, which set() leaves untouched.
     */
    public static Date getDate(int year, int month, int day) {
        Calendar cal = GregorianCalendar.getInstance();
        cal.clear();
        cal.set(year, month, day, 0, 0, 0);
        return cal.getTime();
    }

    public static Date getDateOnly(long timeStamp) {
        Calendar cal = GregorianCalendar.getInstance();
        cal.clear();
        cal.setTimeInMillis(timeStamp);
        // Same midnight truncation as the Date overload, starting from epoch milliseconds.
        return (new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE)).getTime());
    }

    public static String formatTime(Context context, long timestamp)
    {
        //Format will be based on current user locale (example: "1:00 PM" or "13:00")
        java.text.DateFormat timeFormat = DateFormat.getTimeFormat(context);
        return timeFormat.format(timestamp);
    }

    public static String formatDateWithYear(Context context, long timestamp)
    {
        //Format will be based on current user locale (example: "Jul 14, 2020" or "ago. 11, 2020")
        java.text.DateFormat dateFormat = DateFormat.getMediumDateFormat(context);
        return dateFormat.format(timestamp);

    }

    public static boolean isToday(long timestamp)
    {
        boolean result = false;

        // Both times are formatted as year, month and day in the default time zone, so this is a
        // local calendar-day match, not a 24-hour window.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String timestampAsMMDDYYYY = dateFormat.format(timestamp);
        String todayAsMMDDYYYY = dateFormat.format(System.currentTimeMillis());

        result = timestampAsMMDDYYYY.equals(todayAsMMDDYYYY);
        return result;
    }
}
