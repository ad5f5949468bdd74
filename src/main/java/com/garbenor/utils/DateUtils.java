/*
 * Converts between Date values, epoch milliseconds and date strings in a few fixed patterns, and
 * reshapes date-time strings by splitting them on whitespace, dashes and colons. Every method that
 * parses or formats builds its own SimpleDateFormat, so no formatter is shared between calls or
 * threads, and all of them use the device's default time zone. Some methods pass ParseException on
 * to the caller. Others print the stack trace and return an empty string or 0 instead.
 */
package com.garbenor.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Default pattern when a caller passes a null or empty format; its length, 10, is also used to
     * cut the date part off a date-time string.
     */
    public static final String DATE_PATTERN = "yyyy-MM-dd";

    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static final String FORMAT_YMD_ONEW = "yyyy/MM/dd";

    /**
     * 日期加减
     *
     * @param startDate
     * @param days      正整数加，负整数减
     * @params dateFormat 默认为yyyy-MM-dd
     */
    public static Date dateAdd(Date startDate, int days, String dateFormat) throws ParseException {
        Date startDateNew = startDate;

        // A null start date means the current time.
        if (null == startDateNew) startDateNew = new Date();

        dateFormat = TextUtils.isEmpty(dateFormat) ? DATE_PATTERN : dateFormat;

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);

        // Formatting and then re-parsing drops every field the pattern lacks; with the default
        // pattern the time of day becomes midnight, so 2020-03-01 15:30 with days -1 gives
        // 2020-02-29 00:00.
        String dateStr = simpleDateFormat.format(startDateNew);

        Date startDate2 = simpleDateFormat.parse(dateStr);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate2);
        calendar.add(Calendar.DATE, days);
        return calendar.getTime();
    }

    /**
     * date to string
     *
     * @param date
     * @param dateFormat 默认为yyyy-MM-dd
     * @return
     */
    public static String dateFormat(Date date, String dateFormat) {
        dateFormat = TextUtils.isEmpty(dateFormat) ? DATE_PATTERN : dateFormat;
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        return formatter.format(date);
    }

    /**
     * string to date
     *
     * @param dateString
     * @param dateFormat 默认为yyyy-MM-dd
     * @return
     * @throws ParseException
     */
    public static Date dateParse(String dateString, String dateFormat) throws ParseException {
        // Defaults the pattern the same way as dateFormat; parse errors reach the caller.
        dateFormat = TextUtils.isEmpty(dateFormat) ? DATE_PATTERN : dateFormat;
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        return formatter.parse(dateString);
    }

    /**
     * date 2 string
     * */
    public static String dateTemeToDateStringIfTimeEndWithZero(@NonNull Date date) {
        // Example: a midnight value formats as 2020-05-06 00:00:00 and is cut to its first 10
        // characters, 2020-05-06; any other time keeps the full string.
        String dateString = dateFormat(date, DATE_TIME_PATTERN);

        if (dateString.endsWith("00:00:00")) {
            return dateString.substring(0, DATE_PATTERN.length());
        } else {
            return dateString;

        }

    }

    /**
     * Parses currentDate as yyyy/MM/dd, shifts it and formats it back in the same pattern; returns
     * an empty string when parsing fails.
     */
    public static String returnAddDate(String currentDate, int addYear, int addMonth, int addDay) {
        String backDate = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FORMAT_YMD_ONEW);
        try {
            Date date1 = simpleDateFormat.parse(currentDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date1);
            // Years, then months, then days are added in this order, and a month step clamps to
            // the month's last day, so 2020/01/31 with one month and one day becomes 2020/02/29
            // and then 2020/03/01.
            calendar.add(Calendar.YEAR, addYear);//把日期往后增加几年.整数往后推,负数往前移动
            calendar.add(Calendar.MONTH, addMonth);//把日期往后增加几月.整数往后推,负数往前移动
            calendar.add(Calendar.DATE, addDay);//把日期往后增加几天.整数往后推,负数往前移动
            backDate = simpleDateFormat.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return backDate;
    }

    /**
     * @return yyyy/MM/dd
     */
    public static String getCurrentDateOne() {
        long time = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat(FORMAT_YMD_ONEW);
        Date date = new Date(time);
        return format.format(date);
    }

    /**
     * @return yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentDateOne1() {
        long time = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_PATTERN);
        Date date = new Date(time);
        return format.format(date);
    }

    /**
     * 比较两个日期
     *
     * @param maxTime yyyy/MM/dd
     * @param minTime yyyy/MM/dd
     * @return
     */
    public static boolean isOutstripMinTime(String maxTime, String minTime) {
        // Returns true only when maxTime falls strictly before minTime, for example 2020/01/02
        // against 2020/01/03; equal dates give false, and a string that fails to parse counts as 0
        // through toLong.
        String max = maxTime.trim();
        String min = minTime.trim();
        long maxTimeStamp = toLong(max, FORMAT_YMD_ONEW);
        long minTimeStamp = toLong(min, FORMAT_YMD_ONEW);
        return maxTimeStamp < minTimeStamp;
    }

    /**
     * date 2 long
     */
    public static long toLong(String strTime, String format) {
        // Stays 0 when parsing fails.
        long longTimeMillis = 0;
        DateFormat dateFormat = new SimpleDateFormat(format);
        try {
            longTimeMillis = dateFormat.parse(strTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return longTimeMillis;
    }

    /**
     * 不需要传日期
     * 处理后时间格式 2017-07-25  12:48
     * 格式自己拼接
     */
    public static String splitDateToMinute(String dateTime) {
        if (TextUtils.isEmpty(dateTime)) return "";
        String result = "";
        // Expects whitespace between the date and the time, and at least hours and minutes in the
        // time; 2017-07-25 12:48:05 becomes 2017-07-25 and 12:48 joined by two spaces.
        String[] spacePut = dateTime.split("\\s+");
        String date = spacePut[0];
        String timeFull = spacePut[1];
        String[] colonPut = timeFull.split(":");
        String time = colonPut[0] + ":" + colonPut[1];
        result = date + "  " + time;
        return result;
    }

    /**
     * date time 2017-07-11 00:00:00
     * 拆分，格式：7月11日  18:30 ,分割后日期格式自己拼接
     */
    public static String splitDate(String dateTime) {
        if (TextUtils.isEmpty(dateTime)) return "";
        String result = "";
        // The time part is optional here; without it the two joining spaces are still appended
        // after the day, so 2017-07-11 gives 7月11日 followed by two spaces.
        String[] spacePut = dateTime.split("\\s+");
        String date = spacePut[0];
        // The date part must have three dash-separated fields: year, month and day.
        String[] splitDate = date.split("-");
        String time = "";
        if (spacePut.length > 1) {
            String timeFull = spacePut[1];
            String[] colonPut = timeFull.split(":");
            time = colonPut[0] + ":" + colonPut[1];
        }
        String month = splitDate[1];
        // Drops one leading zero, so 07 shows as 7 while 11 stays 11.
        if (month.startsWith("0")) {
            month = month.substring(1, month.length());
        }
        String day = splitDate[2];
        if (day.startsWith("0")) {
            day = day.substring(1, day.length());
        }
        result = month + "月" + day + "日";
        result = result + "  " + time;
        return result;
    }


    /**
     * date time 2017-07-11 00:00:00
     * 拆分，格式：7月11日  18:30 ,分割后日期格式自己拼接
     */
    public static String splitDateStartDay(String dateTime) {
        if (TextUtils.isEmpty(dateTime)) return "";
        String result = "";
        // Same steps as splitDate: 2017-07-11 18:30:00 gives 7月11日, two spaces, then 18:30.
        String[] spacePut = dateTime.split("\\s+");
        String date = spacePut[0];
        String[] splitDate = date.split("-");

        String time = "";
        if (spacePut.length > 1) {
            String timeFull = spacePut[1];
            String[] colonPut = timeFull.split(":");
            time = colonPut[0] + ":" + colonPut[1];
        }

        String month = splitDate[1];
        if (month.startsWith("0")) {
            month = month.substring(1, month.length());
        }
        String day = splitDate[2];
        if (day.startsWith("0")) {
            day = day.substring(1, day.length());
        }
        result = month + "月" + day + "日";
        result = result + "  " + time;
        return result;
    }

    /**
     * date time 2017-07-11 00:00:00
     * 拆分时间，得到日期 date : 2017-07-11
     */
    public static String splitDates(String dateTime) {
        if (TextUtils.isEmpty(dateTime)) return "";
        String result = "";
        // Keeps only the text before the first run of whitespace, so a date-only input comes back
        // unchanged.
        String[] spacePut = dateTime.split("\\s+");
        String date = spacePut[0];
        result = date;
        return result;
    }

    /**
     * date time 2017-07-11 00:00:00
     * 拆分时间，得到日期 date : 2017.07.11
     */
    public static String splitDatePoint(String dateTime) {
        // replaceAll takes a regex, but a lone dash matches only itself: 2017-07-11 18:30:00 gives
        // 2017.07.11.
        return splitDates(dateTime).replaceAll("-", ".");
    }

    /**
     * date  0000.00.00
     * 按 yyyy.MM.dd 解析并重新格式化，解析失败返回空串
     */
    public static String returnAddDate(String date) {
        // The round trip normalises the date: single digits gain zeros, so 2017.7.1 gives
        // 2017.07.01, and because the parser is lenient, out-of-range fields roll over, so
        // 2017.13.01 gives 2018.01.01.
        if (TextUtils.isEmpty(date)) return "";
        String dateFormat = "yyyy.MM.dd";
        SimpleDateFormat dateFormat1 = new SimpleDateFormat(dateFormat);
        String format = "";
        try {
            Date strToDate = dateFormat1.parse(date);
            format = dateFormat1.format(strToDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return format;
    }

    /**
     * 检验时间格式
     *
     * @return
     */
    public static boolean isValidDate(String str, String type) {
        boolean convertSuccess = true;

        // 指定日期格式
        SimpleDateFormat format = new SimpleDateFormat(type, Locale.CHINA);
        try {
            // 设置lenient为false，否则SimpleDateFormat会比较宽松地验证日期
            format.setLenient(false);
            // Example: 2021-02-30 with yyyy-MM-dd is rejected here, where a lenient parser would
            // roll it to 2021-03-02.
            format.parse(str);
        } catch (Exception e) {
            // 如果throw java.text.ParseException或者NullPointerException，就说明格式不对
            convertSuccess = false;

        }
        return convertSuccess;
    }


    /*
     * 将时间转换为时间戳
     */
    public static String dateToStamp(String s) throws ParseException {
        String res;
        // Parses in the default time zone and returns epoch milliseconds as text; the input must
        // include seconds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = simpleDateFormat.parse(s);
        long ts = date.getTime();
        res = String.valueOf(ts);
        return res;
    }

    public static String dateToStamp13(String s) throws ParseException {
        String res;
        // Minutes-only pattern; with a UTC default zone, 1970-01-01 00:01 gives 60000.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = simpleDateFormat.parse(s);
        long ts = date.getTime();
        res = String.valueOf(ts);
        return res;
    }

    public static String dateToStamp10(String s) throws ParseException {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = simpleDateFormat.parse(s);
        long ts = date.getTime();
        // Whole seconds instead of milliseconds: the same 1970-01-01 00:01 gives 60.
        res = String.valueOf(ts/1000);
        return res;
    }

}
