package net.teldalix.authenticator.utils.views;

import android.app.Application;
import android.content.res.Configuration;
import android.text.format.DateFormat;

import androidx.core.os.ConfigurationCompat;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.util.TransactionDateFormat;
import net.teldalix.authenticator.application.AuthenticatorApplication;

/**
 * Provides formatting for dates
 */
public class DateFormatter {

    /**
     * Returns the formatted representation of the supplied date & time
     * @param timestamp The time to convert
     * @param pattern The 12 and 24 hour patterns to choose from
     * @return The formatted DateTime value
     */
    public static String formatTimestamp(long timestamp, TransactionDateFormat pattern) {

        Application app = AuthenticatorApplication.getInstance();
        // The locale comes from the current resource configuration, so the output follows the
        // app's configured locale rather than a fixed one.
        Configuration config = app.getResources().getConfiguration();

        // Get Locale
        Locale locale = ConfigurationCompat.getLocales(config).get(0);

        // Retrieve the pattern for 12 hours format
        String patternDateTime = pattern.getPattern12Hour();

        // If the user set to use 24 hours, we apply the corresponding pattern
        boolean isDeviceOn24Hours = DateFormat.is24HourFormat(app);

        // The 12-hour pattern is the default. The device's 24-hour setting replaces it.
        if (isDeviceOn24Hours) {
            patternDateTime = pattern.getPattern24Hour();
        }

        // A new formatter is built on every call because SimpleDateFormat instances are not
        // thread-safe.
        SimpleDateFormat sdf_alerts = new SimpleDateFormat(patternDateTime, locale);
        // The timestamp is milliseconds since the epoch. format(Object) accepts the boxed Long as
        // a date.
        return sdf_alerts.format(timestamp);
    }
}
