/*
 * Bottom-anchored dialog with PickerView wheels for year, month and day, plus optional hour and
 * minute. Three calendars hold the state. startCalendar and endCalendar fix the allowed range at
 * construction, and selectedCalendar is the current choice. fillPickers writes selectedCalendar
 * into the wheels. readPickers reads them back when the year or month wheel changes, to rebuild
 * the days, and again on confirm, where the value is clamped to the range before it is formatted.
 * show sets and clamps the initial time before the dialog appears.
 */
package com.mireren.daxing.activity.fbactivity;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.mireren.daxing.R;
import com.mireren.daxing.widget.PickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期时间选择弹窗：年、月、日（以及时、分）几个滚轮，确定后以 "yyyy-MM-dd HH:mm"
 * （不显示时分时为 "yyyy-MM-dd"）回调 ResultHandler。选出的时间限制在起止时间之间；
 * 没有结束时间（空串或不晚于开始时间）时可选到开始时间后十年。
 */
public class CustomDatePicker {

    private static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm";
    private static final String FORMAT_DATE = "yyyy-MM-dd";

    /**
     * 选定时间后的回调。
     */
    public interface ResultHandler {
        void handle(String time);
    }

    private final ResultHandler handler;
    /**
     * All three calendars start at the current time. The constructor overwrites start and end,
     * while selectedCalendar stays at now until setSelectedTime runs.
     */
    private final Calendar startCalendar = Calendar.getInstance();
    private final Calendar endCalendar = Calendar.getInstance();
    private final Calendar selectedCalendar = Calendar.getInstance();
    private final Dialog datePickerDialog;
    private final PickerView yearPv, monthPv, dayPv, hourPv, minutePv;
    private final View timeLayout;
    /**
     * This flag also picks the output pattern and whether readPickers uses the hour and minute
     * wheels. When it is false, the chosen time is midnight.
     */
    private boolean showTime = false;

    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.handler = resultHandler;
        Date start = parse(startDate);
        // An empty or unparsable start falls back to the current time.
        startCalendar.setTime(start == null ? new Date() : start);
        Date end = parse(endDate);
        // Example: start "2020-01-01" with end "" or "2019-05-01" gives an end of 2030-01-01
        // 00:00. An end equal to the start is replaced the same way.
        if (end == null || !end.after(startCalendar.getTime())) {
            endCalendar.setTime(startCalendar.getTime());
            endCalendar.add(Calendar.YEAR, 10);
        } else {
            endCalendar.setTime(end);
        }

        datePickerDialog = new Dialog(context);
        // requestWindowFeature has to come before setContentView, or Android throws.
        datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        datePickerDialog.setCancelable(true);
        datePickerDialog.setContentView(R.layout.widgets_custom_date_picker);
        Window window = datePickerDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        yearPv = (PickerView) datePickerDialog.findViewById(R.id.widgets_picker_year);
        monthPv = (PickerView) datePickerDialog.findViewById(R.id.widgets_picker_month);
        dayPv = (PickerView) datePickerDialog.findViewById(R.id.widgets_picker_day);
        hourPv = (PickerView) datePickerDialog.findViewById(R.id.widgets_picker_hour);
        minutePv = (PickerView) datePickerDialog.findViewById(R.id.widgets_picker_minute);
        timeLayout = datePickerDialog.findViewById(R.id.widgets_ll_time);

        datePickerDialog.findViewById(R.id.widgets_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.dismiss();
            }
        });
        datePickerDialog.findViewById(R.id.widgets_tv_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order is read, then clamp, then format. Example: with start 2020-03-15 and a
                // pick of 2020-01-10, the result is "2020-03-15".
                readPickers();
                clampSelected();
                SimpleDateFormat sdf = new SimpleDateFormat(showTime ? FORMAT_DATE_TIME : FORMAT_DATE, Locale.CHINA);
                handler.handle(sdf.format(selectedCalendar.getTime()));
                datePickerDialog.dismiss();
            }
        });

        // A new year or month can change the month's length, so the day wheel is rebuilt.
        // readPickers first caps the kept day, so a 31 becomes 28 after switching to February
        // 2021. The day, hour and minute wheels have no listener and are read only on confirm.
        PickerView.onSelectListener dayRangeListener = new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                readPickers();
                fillDays();
            }
        };
        yearPv.setOnSelectListener(dayRangeListener);
        monthPv.setOnSelectListener(dayRangeListener);
        // The time wheels are hidden by default; a caller who wants hours and minutes must call
        // showSpecificTime(true).
        showSpecificTime(false);
    }

    /**
     * Tries the date-time pattern first, then the date-only pattern. Null, empty text, or text
     * matching neither gives null. Parsing reads only a leading match, so trailing text is
     * ignored.
     */
    private static Date parse(String text) {
        if (text == null || text.length() == 0) {
            return null;
        }
        try {
            return new SimpleDateFormat(FORMAT_DATE_TIME, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat(FORMAT_DATE, Locale.CHINA).parse(text);
            } catch (ParseException e1) {
                return null;
            }
        }
    }

    /**
     * 是否显示时、分两个滚轮。
     */
    public void showSpecificTime(boolean show) {
        showTime = show;
        timeLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setIsLoop(boolean isLoop) {
        yearPv.setIsLoop(isLoop);
        monthPv.setIsLoop(isLoop);
        dayPv.setIsLoop(isLoop);
        hourPv.setIsLoop(isLoop);
        minutePv.setIsLoop(isLoop);
    }

    /**
     * 以 time 为初始选中时间弹出。
     */
    public void show(String time) {
        setSelectedTime(time);
        datePickerDialog.show();
    }

    /**
     * 把滚轮移到 time（"yyyy-MM-dd HH:mm" 或 "yyyy-MM-dd"）。
     */
    public void setSelectedTime(String time) {
        // An unparsable time keeps the previous selection, which is the current time on first use,
        // and that value is still clamped.
        Date date = parse(time);
        if (date != null) {
            selectedCalendar.setTime(date);
        }
        clampSelected();
        fillPickers();
    }

    /**
     * Compares full instants. A date-only pick at midnight on the start day is raised to the
     * start's time, but the date-only output stays the same day.
     */
    private void clampSelected() {
        if (selectedCalendar.before(startCalendar)) {
            selectedCalendar.setTime(startCalendar.getTime());
        } else if (selectedCalendar.after(endCalendar)) {
            selectedCalendar.setTime(endCalendar.getTime());
        }
    }

    private void fillPickers() {
        // Only the year wheel is limited by the range. Months and days always cover the whole year
        // or month, so a date outside the range in the edge years can be picked and is clamped at
        // confirm.
        fill(yearPv, startCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.YEAR), selectedCalendar.get(Calendar.YEAR));
        fill(monthPv, 1, 12, selectedCalendar.get(Calendar.MONTH) + 1);
        fillDays();
        fill(hourPv, 0, 23, selectedCalendar.get(Calendar.HOUR_OF_DAY));
        fill(minutePv, 0, 59, selectedCalendar.get(Calendar.MINUTE));
    }

    private void fillDays() {
        // The length of the month comes from selectedCalendar, so readPickers must have run first
        // whenever a wheel changed.
        int maxDay = selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        fill(dayPv, 1, maxDay, Math.min(selectedCalendar.get(Calendar.DAY_OF_MONTH), maxDay));
    }

    /**
     * Labels are zero-padded to two digits, so 5 becomes "05" and 2020 stays "2020". The selected
     * value becomes an index by subtracting from, so it must lie within from..to.
     */
    private static void fill(PickerView pickerView, int from, int to, int selected) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i < 10 ? "0" + i : String.valueOf(i));
        }
        pickerView.setData(list);
        pickerView.setSelectedIndex(selected - from);
    }

    private void readPickers() {
        // Parses the wheel labels back into numbers, so every wheel must hold numeric text. The
        // month label is 1-based and Calendar months are 0-based, hence the minus one.
        int year = Integer.parseInt(yearPv.getText());
        int month = Integer.parseInt(monthPv.getText()) - 1;
        int day = Integer.parseInt(dayPv.getText());
        Calendar probe = Calendar.getInstance();
        // clear() drops the time fields, so getActualMaximum depends only on the year and the
        // month.
        probe.clear();
        probe.set(year, month, 1);
        day = Math.min(day, probe.getActualMaximum(Calendar.DAY_OF_MONTH));
        int hour = showTime ? Integer.parseInt(hourPv.getText()) : 0;
        int minute = showTime ? Integer.parseInt(minutePv.getText()) : 0;
        // Clearing before set leaves seconds and milliseconds at zero, so two picks of the same
        // minute compare equal against the range.
        selectedCalendar.clear();
        selectedCalendar.set(year, month, day, hour, minute);
    }
}
