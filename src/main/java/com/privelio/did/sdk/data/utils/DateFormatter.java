/*
 * Formats the current time for log lines as day, month, year, time and zone name in English.
 */
package com.privelio.did.sdk.data.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class DateFormatter {

    static String formatNow() {
        Date now = Calendar.getInstance().getTime();
        // "yyy" still prints the full year, because SimpleDateFormat truncates only with exactly
        // two letters. Making a new formatter on each call avoids sharing its state across
        // threads.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyy HH:mm:ss z", Locale.ENGLISH);
        return sdf.format(now);
    }
}
