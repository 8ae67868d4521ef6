/*
 * Turns a timestamp in yyyy/MM/dd HH:mm:ss form into a short label relative to the current time.
 * getDate splits both strings into numeric fields and walks from year down to minute. The first
 * field whose difference (now minus given) is positive picks the format, so a field only decides
 * when every field above it differs by zero or less. isThisWeek lets an earlier day of the current
 * week show as a weekday name, and getNowTime produces the same pattern getDate reads.
 */
package com.mireren.daxing.utils;

import android.content.Context;

import com.mireren.daxing.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeFormatUtils {

    public static String getDate(Context context,String time) {

        // A new SimpleDateFormat per call, since that class is not thread-safe and must not be
        // shared.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String nowTimeText = sdf.format(new Date());
        // The input must hold a date and a time separated by a space, or indexing throws
        // ArrayIndexOutOfBoundsException; non-numeric fields throw NumberFormatException from
        // getInt.
        String[] time1 = time.split(" ")[0].split("/");
        String[] time2 = nowTimeText.split(" ")[0].split("/");

        String[] timeone2 = time.split(" ")[1].split("\\:");
        String[] timetwo2 = nowTimeText.split(" ")[1].split("\\:");

        int smallYear = getInt(time1[0]);
        int nowYear = getInt(time2[0]);

        int smallMonth = getInt(time1[1]);
        int nowMonth = getInt(time2[1]);

        int smallDay = getInt(time1[2]);
        int nowDay = getInt(time2[2]);

        int smallHour = getInt(timeone2[0]);
        int nowHour = getInt(timetwo2[0]);

        int smallMinute = getInt(timeone2[1]);
        int nowMinute = getInt(timetwo2[1]);

        String show_time = "";
        String changeMonth;
        String changeDay;

        String changeSmallHour;
        String changeSmallMinute;
        // Zero-pads to two digits: month 5 becomes "05", while 12 stays "12".
        if (smallMonth < 10) {
            changeMonth = "0" + smallMonth;
        } else {
            changeMonth = smallMonth + "";
        }
        if (smallDay < 10) {
            changeDay = "0" + smallDay;
        } else {
            changeDay = smallDay + "";
        }

        if (smallHour < 10) {
            changeSmallHour = "0" + smallHour;
        } else {
            changeSmallHour = smallHour + "";
        }

        if (smallMinute < 10) {
            changeSmallMinute = "0" + smallMinute;
        } else {
            changeSmallMinute = smallMinute + "";
        }
        // A one-year gap prints the last_year string followed by MM-dd, for example the last_year
        // text then 03-07.
        if (nowYear - smallYear > 0) {
            int temp = nowYear - smallYear;
            if (temp == 1) {
                show_time = context.getString(R.string.last_year) + changeMonth + "-" + changeDay;
            } else {
                // Two-digit year, for example 2019 becomes 19; years 2000 to 2009 get a leading
                // zero.
                int year = smallYear % 100;
                show_time = (year < 10 ? "0" + year : year + "") + "-" + changeMonth + "-" + changeDay;
            }
        } else if (nowMonth - smallMonth > 0) {
            show_time = changeMonth + "-" + changeDay + " " + changeSmallHour + ":" + changeSmallMinute;
        } else if (nowDay - smallDay > 0) {
            // An earlier day in the same calendar week shows as weekday and time; a day in an
            // earlier week shows the date instead.
            if (!isThisWeek(time)) {
                show_time = changeMonth + "-" + changeDay + " " + changeSmallHour + ":" + changeSmallMinute;
            } else {
                try {
                    Date date = sdf.parse(time);
                    // Pattern E yields the short weekday name in the default locale.
                    SimpleDateFormat sdf3 = new SimpleDateFormat("E");
                    String weekDay = sdf3.format(date);

                    show_time = weekDay + " " + changeSmallHour + ":" + changeSmallMinute;

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } else if (nowHour - smallHour > 0) {
            show_time = changeSmallHour + ":" + changeSmallMinute;
        } else if (nowMinute - smallMinute >= 0) {
            if (nowMinute - smallMinute <= 1) {
                show_time = context.getString(R.string.just_now);
            } else {
                show_time = nowMinute - smallMinute + context.getString(R.string.minutes_ago);
            }
        }
        return show_time;
    }

    /**
     * Integer.valueOf accepts leading zeros, so "07" gives 7.
     */
    private static int getInt(String time) {
        return Integer.valueOf(time);
    }

    /**
     * Compares the WEEK_OF_YEAR of the parsed time with that of now. The default locale decides
     * where a week starts, and only the week number is compared. A parse failure returns false.
     */
    private static boolean isThisWeek(String time) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd hh:mm:ss");
            Date date = sdf.parse(time);
            Calendar calendar = Calendar.getInstance();
            int currentWeek = calendar.get(Calendar.WEEK_OF_YEAR); //本周的第几周

            calendar.setTime(date);
            int paramWeek = calendar.get(Calendar.WEEK_OF_YEAR); //计算date的第几周
            if (paramWeek == currentWeek) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Uses the same pattern getDate expects, so its result can be passed straight back in.
     */
    public static String getNowTime(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        return sdf.format(new Date());
    }
}
