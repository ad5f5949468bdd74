/*
 * Turns durations, dates and scores into display text. Locale.US keeps ASCII digits and a '.'
 * decimal point whatever the device language.
 */
package com.garbenor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class FormatUtil {

    /** Milliseconds to "mm:ss", or "HH:mm:ss" from one hour on. */
    public static String generateTime(long millis) {
        // Integer division drops the milliseconds, e.g. 65,999 ms shows as "01:05".
        return timeToShowString((int) (millis / 1000));
    }

    /** Seconds to "mm:ss", or "HH:mm:ss" from one hour on. */
    public static String timeToShowString(int seconds) {
        int hours = seconds / 3600;
        // Example: 3725 s gives hours 1, minutes 62 % 60 = 2 and secs 5, shown as "01:02:05"; 125
        // s gives "02:05".
        int minutes = seconds / 60 % 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /** A date "yyyy-MM-dd" to its local midnight in milliseconds, as text; "" if it is no date. */
    public static String timeToLong(String date) {
        try {
            // The date is read in the device's default time zone. Only a leading date is parsed,
            // so trailing text is ignored.
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date).getTime());
        } catch (ParseException e) {
            return "";
        }
    }

    /** A score with one decimal, e.g. 4.0 or 3.5. */
    public static String getScore(double score) {
        return String.format(Locale.US, "%.1f", score);
    }
}
