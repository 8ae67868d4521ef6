/*
 * Formats a carpool trip time in yyyy/MM/dd HH:mm:ss form relative to today, where the time may
 * lie ahead. An earlier year gives last_year plus MM-dd, or yy-MM-dd. Another month, earlier or
 * later, gives MM-dd HH:mm. Within the current month, the day difference picks a Chinese word for
 * the day after tomorrow, tomorrow, yesterday or the day before yesterday, or for today a period
 * of the day, and the time is appended. Any other day in the month shows MM-dd before the time.
 */
package com.mireren.daxing.utils;

import android.content.Context;

import com.mireren.daxing.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeFormatUtilsPinChe {

    public static String getDate(Context context,String time) {
        String show_time = "";
        String changeMonth;
        String changeDay;

        String changeSmallHour;
        String changeSmallMinute;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String nowTimeText = sdf.format(new Date());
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
        getInt(timetwo2[0]);

        int smallMinute = getInt(timeone2[1]);
        getInt(timetwo2[1]);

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

        // Same year handling as TimeFormatUtils: a gap of one prints last_year with MM-dd, and
        // larger gaps print a two-digit year.
        if (nowYear - smallYear > 0) {
            int temp = nowYear - smallYear;
            if (temp == 1) {
                show_time = context.getString(R.string.last_year) + changeMonth + "-" + changeDay;
            } else {
                int year = smallYear % 100;
                show_time = (year < 10 ? "0" + year : year + "") + "-" + changeMonth + "-" + changeDay;
            }
        } else if (nowYear != smallYear || nowMonth != smallMonth) {
            show_time = changeMonth + "-" + changeDay + " " + changeSmallHour + ":" + changeSmallMinute;
        } else{
            // The difference is today minus the trip day, so -1 means the trip is the next day.
            // Days in another month never get here: with today the 31st, a trip on the 1st of the
            // next month goes through the month branch.
            switch (nowDay - smallDay) {
                case -2:
                    show_time = "后天";
                    break;

                case -1:
                    show_time = "明天";
                    break;

                case 0:
                    // Today's label picks a part of the day: before 6, before 12, before 18, or
                    // evening. From 12 on, the hour is rewritten on a 12-hour clock, so 15:30
                    // shows as the afternoon word with 03:30 and 22:10 as the evening word with
                    // 10:10.
                    if(smallHour < 6){
                        show_time = "凌晨";
                    }else if(smallHour < 12){
                        show_time = "上午";
                    }else if(smallHour < 18){
                        show_time = "下午";
                        // Noon stays 12, and hours 13 to 17 become 01 to 05.
                        if(smallHour == 12){
                            changeSmallHour = "12";
                        }else if(smallHour-12 > 9){
                            changeSmallHour = (smallHour-12) + "";
                        }else {
                            changeSmallHour = "0"+(smallHour-12);
                        }
                    }else {
                        show_time = "晚上";
                        // Hours 18 to 23 become 06 to 11; only 22 and 23 need no zero padding.
                        if(smallHour-12 > 9){
                            changeSmallHour = (smallHour-12) + "";
                        }else {
                            changeSmallHour = "0"+(smallHour-12);
                        }
                    }
                    break;

                case 1:
                    show_time = "昨天";
                    break;

                case 2:
                    show_time = "前天";
                    break;

                // Any other day this month, say five days ago, shows MM-dd and then the time, as
                // in 05-20 08:00.
                default:
                    show_time = changeMonth + "-" + changeDay ;
                    break;
            }
            // Every label in the same-month case gets the time appended; the relative-day words
            // keep the 24-hour clock, so tomorrow at 15:00 shows the tomorrow word with 15:00.
            show_time = show_time + " " + changeSmallHour + ":" + changeSmallMinute;
        }
        return show_time;
    }

    private static int getInt(String time) {
        return Integer.valueOf(time);
    }

    /**
     * Same week-number test as TimeFormatUtils.isThisWeek, returning false when the time fails to
     * parse.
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
}
