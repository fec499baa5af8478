/*
 * Formats the current moment and compares or shifts date strings using two shared patterns:
 * yyyy-MM-dd HH:mm:ss for date-times and yyyy-MM-dd for dates. Each parse failure is printed and
 * absorbed, so every method falls back to a fixed answer instead of throwing.
 */
package com.eldatra.minecraft.component.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

//日期加减及格式化
public class DateUtil {

    private static final DateFormat formatDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final DateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");

    public static String getDateTime() {
        return formatDateTime.format(new Date());
    }

    public static String getDate() {
        return formatDate.format(new Date());
    }

    /**
     * Returns true when the parsed time is at or before now. A string that fails to parse leaves
     * result false, so it also counts as outmoded.
     */
    public static boolean dateTimeOutmoded(final String date) {
        boolean result = false;
        try {
            final Date dateTime = formatDateTime.parse(date);
            result = dateTime.after(new Date());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return !result;
    }

    /**
     * True only when date1 is a later day than date2. If either string fails to parse, the result
     * is false.
     */
    public static boolean dateAfterDate(final String date1, final String date2) {
        boolean result = false;
        try {
            final Date d1 = formatDate.parse(date1);
            final Date d2 = formatDate.parse(date2);
            result = d1.after(d2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Today's date is round-tripped through formatDate so that both sides sit at midnight, which
     * makes the comparison by day only. Today itself is not before.
     */
    public static boolean dateBefore(final String date) {
        boolean result = false;
        try {
            final Date dateTime = formatDate.parse(date);
            final Date now = formatDate.parse(getDate());
            result = dateTime.before(now);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String addDay(final String date, final int days) {
        final Calendar cal = Calendar.getInstance();
        try {
            final Date sourceDate = formatDate.parse(date);
            cal.setTime(sourceDate);
            cal.add(Calendar.DATE, days);
            return formatDate.format(cal.getTime());
        } catch (ParseException e) {
            // An unparseable date leaves the calendar at the current time, so the result is today
            // shifted by days.
            cal.add(Calendar.DATE, days);
            return formatDate.format(cal.getTime());
        }
    }
}
