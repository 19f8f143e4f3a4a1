/*
 * Converts between Joda DateTime values and strings: parsing picks a pattern from the text's
 * shape, durations in seconds are laid out as a clock time, and message timestamps become relative
 * labels. Label texts and display patterns come from string resources through theApp.string. The
 * toString overloads log any exception through LogUtil and return an empty string instead.
 */
package io.jhx.ttkc.util;

import io.jhx.ttkc.R;
import io.jhx.ttkc.theApp;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class TimeUtil {

    public static final String YMD_HMS_S = "yyyy-MM-dd HH:mm:ss.SSS";
    public static final String YMD_HMS = "yyyy-MM-dd HH:mm:ss";
    public static final String YMD_HMS_SHORT = "yyyyMMdd_HHmmss";
    public static final String YMD = "yyyy-MM-dd";
    public static final String HMS = "HH:mm:ss";

    public static DateTime toDateTime(String str) {
        // getFormater returns null when no shape matches and nothing here catches the result; the
        // string overload of toString catches whatever this throws.
        return DateTime.parse(str, getFormater(str));
    }

    public static String toString(DateTime dt, String fmt) {
        try {
            return dt.toString(fmt);
        } catch (Exception e) {
            LogUtil.e(e.toString());
            return "";
        }
    }

    public static String toString(String str, String fmt) {
        try {
            return toDateTime(str).toString(fmt);
        } catch (Exception e) {
            LogUtil.e(e.toString());
            return "";
        }
    }

    public static String toString(int seconds, String fmt) {

        try {
            int hours, minutes, days, remainder;

            // The seconds are split into days, hours, minutes and seconds, then placed in a
            // DateTime so fmt can lay them out; 3725 gives hours 1, minutes 2, seconds 5, printed
            // "01:02:05" with HMS.
            if (seconds < 60) {
                minutes = 0;
                hours = 0;
                days = 1;
            } else if (seconds < 60 * 60) {
                minutes = seconds / 60;
                seconds = seconds - minutes * 60;
                hours = 0;
                days = 1;
            } else if (seconds < 24 * 60 * 60) {
                hours = seconds / (60 * 60);
                remainder = seconds - hours * (60 * 60);
                minutes = remainder / 60;
                seconds = remainder - minutes * 60;
                days = 1;
            } else {
                // From one day up, the whole-day count becomes the day of month, so 32 days or
                // more is out of range for January; that exception, like the one for negative
                // seconds, is caught and yields an empty string.
                days = seconds / (60 * 60 * 24);
                remainder = seconds - days * (60 * 60 * 24);
                hours = remainder / (60 * 60);
                remainder = remainder - hours * (60 * 60);
                minutes = remainder / 60;
                seconds = remainder - minutes * 60;
            }

            DateTime dt = new DateTime(0, 1, days, hours, minutes, seconds);
            return dt.toString(fmt);
        } catch (Exception e) {
            LogUtil.e(e.toString());
            return "";
        }
    }

    private static DateTimeFormatter getFormater(String str) {
        // rule and fmt are paired by index: the anchored pattern that matches the whole string
        // selects the pattern at the same position, so text with seconds but no fraction selects
        // YMD_HMS.
        List<String> rule = new ArrayList<>();
        rule.add("^\\d{2,4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{1,2}:\\d{1,2}\\.\\d{1,3}$");
        rule.add("^\\d{2,4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{1,2}:\\d{1,2}$");
        rule.add("^\\d{2,4}-\\d{1,2}-\\d{1,2}$");

        List<String> fmt = new ArrayList<>();
        fmt.add(YMD_HMS_S);
        fmt.add(YMD_HMS);
        fmt.add(YMD);

        for (int i = 0; i < rule.size(); i++) {
            Pattern pattern = Pattern.compile(rule.get(i));
            Matcher matcher = pattern.matcher(str);
            if (matcher.matches()) {
                return DateTimeFormat.forPattern(fmt.get(i));
            }
        }
        return null;
    }


    /**
     * Future times and times in an earlier year show a full date. The same month and week are
     * required before weekday names are used.
     */
    public static String toMessageString(DateTime time) {
        DateTime now = DateTime.now();
        if (time == null) {
            return "";
        }
        // A time equal to now counts as past; any later time falls to the full-date format.
        if (now.getMillis() - time.getMillis() >= 0) {
            if (now.getYear() == time.getYear()) {
                if (now.getMonthOfYear() == time.getMonthOfYear()
                        && now.getWeekOfWeekyear() == time.getWeekOfWeekyear()) {
                    int dayOfYear = now.getDayOfYear();
                    // Within the same month and ISO week, a day-of-year gap of two or more shows a
                    // weekday name.
                    if (dayOfYear - time.getDayOfYear() > 1) {
                        int dayOfWeek = time.getDayOfWeek();
                        List<Integer> list = new ArrayList<>();
                        list.add(R.string.date_format_week1);
                        list.add(R.string.date_format_week2);
                        list.add(R.string.date_format_week3);
                        list.add(R.string.date_format_week4);
                        list.add(R.string.date_format_week5);
                        list.add(R.string.date_format_week6);
                        list.add(R.string.date_format_week7);
                        // Joda numbers Monday 1 through Sunday 7, so dayOfWeek - 1 picks
                        // date_format_week1 for Monday and date_format_week7 for Sunday.
                        return theApp.string(list.get(dayOfWeek - 1));
                    } else if (now.getDayOfYear() - time.getDayOfYear() == 1) {
                        return theApp.string(R.string.date_format_yesterday);
                    }

                    // A gap of 0 within the same year means the same date, shown with the
                    // hour-minute pattern from resources.
                    if ((now.toString(YMD)).equals(time.toString(YMD))) {
                        return time.toString(theApp.string(R.string.date_format_hh_mm));
                    } else {
                        return "";
                    }

                } else if (now.minusDays(1).toString(YMD).equals(time.toString(YMD))) {
                    return theApp.string(R.string.date_format_yesterday);
                } else {
                    return time.toString(theApp.string(R.string.date_format_yyyy_mm_dd));
                }
            } else {
                return time.toString(theApp.string(R.string.date_format_yyyy_mm_dd));
            }
        } else {
            return time.toString(theApp.string(R.string.date_format_yyyy_mm_dd));
        }
    }
}
