/*
 * Parses the two bounds once into five-int field arrays (year, month, day, hour, minute) and keeps
 * the current choice in a third array of the same shape. Every wheel listener writes its own field
 * into that array and then calls refresh(), which re-clamps each field from year down to minute.
 * show() seeds the array from a string, clamps it as a whole into the range and opens the dialog.
 * The confirm button formats the array. The bounds are fixed at construction; showSpecificTime and
 * setIsLoop may be called before or after show().
 */
package com.garbenor.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.garbenor.kywy.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Bottom dialog with year / month / day (and, after showSpecificTime(true), hour / minute) wheels
 * that only offer times between the start and end given to the constructor. 确定 hands the choice
 * to the ResultHandler as "yyyy-MM-dd HH:mm" ("yyyy-MM-dd" without the time wheels).
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm";
    private static final String FORMAT_DATE = "yyyy-MM-dd";
    /** Lowest and highest value of each wheel: year (unused), month (1-12), day, hour, minute. */
    private static final int[] LOW = {0, 1, 1, 0, 0};
    private static final int[] HIGH = {0, 12, 31, 23, 59};

    private final Dialog dialog;
    private final ResultHandler handler;
    /**
     * Fields of the bounds, in the same order as selected; compare() orders these arrays field by
     * field, so start and end enclose every choice the wheels can reach.
     */
    private final int[] start;
    private final int[] end;
    /** The selected year, month (1-12), day, hour and minute. */
    private final int[] selected = new int[5];
    /**
     * Indexed like selected: pickers[i] shows selected[i], and LOW[i] and HIGH[i] are its limits
     * when no bound applies.
     */
    private final NumberPicker[] pickers = new NumberPicker[5];
    private boolean showTime;
    private boolean loop = true;

    /**
     * @param startDate earliest time offered, "yyyy-MM-dd HH:mm" (or "yyyy-MM-dd")
     * @param endDate   latest time offered, same format
     */
    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        handler = resultHandler;
        // Both strings must match one of the two formats, because toFields is handed whatever
        // parse returns.
        start = toFields(parse(startDate));
        end = toFields(parse(endDate));
        // Until show() is called, the choice is the start of the range.
        System.arraycopy(start, 0, selected, 0, 5);

        dialog = new Dialog(context, R.style.bottom_dialog);
        dialog.setContentView(R.layout.dialog_custom_date_picker);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int[] ids = {R.id.npYear, R.id.npMonth, R.id.npDay, R.id.npHour, R.id.npMinute};
        for (int i = 0; i < 5; i++) {
            final int field = i;
            pickers[i] = (NumberPicker) dialog.findViewById(ids[i]);
            // A change to one wheel can move the wheels after it. For example, with day 31 in
            // 2021, turning the month from 1 to 2 makes refresh() clamp the day to 28.
            pickers[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    selected[field] = newVal;
                    refresh();
                }
            });
        }
        dialog.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tvSelect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the handler runs, so the handler may open another
                // dialog or this one again.
                dialog.dismiss();
                handler.handle(format());
            }
        });
        // The hour and minute wheels start hidden, so format() returns a date only until
        // showSpecificTime(true) is called.
        showSpecificTime(false);
    }

    /** Shows or hides the hour and minute wheels. */
    public void showSpecificTime(boolean show) {
        showTime = show;
        int visibility = show ? View.VISIBLE : View.GONE;
        pickers[3].setVisibility(visibility);
        pickers[4].setVisibility(visibility);
        dialog.findViewById(R.id.tvHourUnit).setVisibility(visibility);
        dialog.findViewById(R.id.tvMinuteUnit).setVisibility(visibility);
    }

    /** Whether the wheels wrap around from their last value to their first. */
    public void setIsLoop(boolean isLoop) {
        loop = isLoop;
        for (NumberPicker picker : pickers) {
            picker.setWrapSelectorWheel(isLoop);
        }
    }

    /**
     * Opens the dialog at time ("yyyy-MM-dd HH:mm" or "yyyy-MM-dd"), moved into the allowed range.
     * A time that does not parse opens at the start of the range.
     */
    public void show(String time) {
        Date date = parse(time);
        // A date-only string parses to 00:00 of that day, so its hour and minute take part in the
        // clamp below.
        int[] fields = date == null ? start : toFields(date);
        System.arraycopy(fields, 0, selected, 0, 5);
        // The whole array is compared, not field by field. With start 2020-03-15 08:30, the input
        // "2020-03-15" gives 00:00, which sorts before start, so the dialog opens at 2020-03-15
        // 08:30.
        if (compare(selected, start) < 0) {
            System.arraycopy(start, 0, selected, 0, 5);
        } else if (compare(selected, end) > 0) {
            System.arraycopy(end, 0, selected, 0, 5);
        }
        // Sets every wheel's range and value from the clamped choice before the dialog becomes
        // visible.
        refresh();
        dialog.show();
    }

    /**
     * Gives every wheel the range the wheels before it allow (a month of the start year starts at
     * the start month, and so on) and moves its value into that range.
     */
    private void refresh() {
        // While every earlier field equals the start's (or end's) field, the next wheel is limited
        // by that bound; once one field differs, the limit is the full LOW/HIGH range.
        boolean atStart = true, atEnd = true;
        for (int i = 0; i < 5; i++) {
            int low = i == 0 ? start[0] : atStart ? start[i] : LOW[i];
            // Trace with start 2020-03-15 08:30, end 2021-02-10 18:00 and 2020-03-20 selected:
            // year 2020..2021; month 3..12; day 15..31 (still at start, not at end); hour 0..23
            // and minute 0..59, because day 20 differs from 15.
            int high = i == 0 ? end[0] : atEnd ? end[i]
                    : i == 2 ? daysInMonth(selected[0], selected[1]) : HIGH[i];
            selected[i] = Math.max(low, Math.min(selected[i], high));
            pickers[i].setMinValue(low);
            pickers[i].setMaxValue(high);
            pickers[i].setValue(selected[i]);
            // NumberPicker recomputes wrapping whenever its range changes, so the loop setting is
            // applied again after each new range.
            pickers[i].setWrapSelectorWheel(loop);
            atStart &= selected[i] == start[i];
            atEnd &= selected[i] == end[i];
        }
    }

    private String format() {
        if (showTime) {
            // Fields are zero-padded and the year has four digits, for example 2020-03-05 08:07.
            return String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d",
                    selected[0], selected[1], selected[2], selected[3], selected[4]);
        }
        return String.format(Locale.CHINA, "%04d-%02d-%02d", selected[0], selected[1], selected[2]);
    }

    private static int daysInMonth(int year, int month) {
        // Calendar months start at 0, hence month - 1; for example (2020, 2) gives 29.
        return new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Returns -1, 0 or 1 from the first field that differs, so the year outranks the month, and so
     * on.
     */
    private static int compare(int[] a, int[] b) {
        for (int i = 0; i < 5; i++) {
            if (a[i] != b[i]) {
                return a[i] < b[i] ? -1 : 1;
            }
        }
        return 0;
    }

    private static Date parse(String text) {
        // The date-time pattern is tried first, because parse(String) reads only a leading part of
        // the text; the date pattern alone would accept "2020-05-01 10:30" and drop the time.
        for (String pattern : new String[]{FORMAT_DATE_TIME, FORMAT_DATE}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
            } catch (ParseException ignored) {
            }
        }
        // Reached only when neither pattern matches the start of the text.
        return null;
    }

    private static int[] toFields(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Converts back to a month from 1 to 12, the range the month wheel uses.
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)};
    }

}
