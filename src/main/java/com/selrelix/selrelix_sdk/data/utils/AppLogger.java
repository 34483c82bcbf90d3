/*
 * Static helpers for Android logging, JSON conversion and URL trimming. Both log methods write
 * four separate lines under one tag, covering the timestamp, the caller, the message and a
 * priority letter. The JSON helpers each build a fresh j_2 through createGson with the RSA key
 * spec adapters passed in, then call a() on it before converting, so no instance is shared between
 * calls.
 */
package com.selrelix.selrelix_sdk.data.utils;

import app.flow.ViewStateUtils;

import android.util.Log;

import com.selrelix.selrelix_sdk.data.utils.json.RSAPrivateKeySpecGsonAdapter;
import com.selrelix.selrelix_sdk.data.utils.json.RSAPublicKeySpecGsonAdapter;
import com.google.gson.j_2;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.URL;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public abstract class AppLogger {

    private static final String APPLICATION_TAG = "--DID";

    public static void logError(String classTag, String methodTag, String message, int priority) {
        Date date = Calendar.getInstance().getTime();
        // A new SimpleDateFormat is built on each call, so concurrent callers never share one
        // formatter instance; it formats with English text and appends the time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyy HH:mm:ss z", Locale.ENGLISH);
        String logDetailDate = "Date          : " + dateFormat.format(date);
        String logDetailClassMethod = "Class & method: " + classTag + "." + methodTag;
        String logDetailMessage = "Message       : " + message;
        // The int priority is turned into text by ViewStateUtils.letterForCode before it is
        // appended.
        String osPriorityString = "Priority      : ".concat(ViewStateUtils.letterForCode(priority));
        // Each detail is a separate log entry under the --DID tag rather than one multi-line
        // message.
        Log.e(APPLICATION_TAG, logDetailDate);
        Log.e(APPLICATION_TAG, logDetailClassMethod);
        Log.e(APPLICATION_TAG, logDetailMessage);
        Log.e(APPLICATION_TAG, osPriorityString);
    }

    public static void logWarning(String classTag, String methodTag, String message, int priority) {
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyy HH:mm:ss z", Locale.ENGLISH);
        String logDetailDate = "Date          : " + dateFormat.format(date);
        String logDetailClassMethod = "Class & method: " + classTag + "." + methodTag;
        String logDetailMessage = "Message       : " + message;
        String osPriorityString = "Priority      : ".concat(ViewStateUtils.letterForCode(priority));
        Log.w(APPLICATION_TAG, logDetailDate);
        Log.w(APPLICATION_TAG, logDetailClassMethod);
        Log.w(APPLICATION_TAG, logDetailMessage);
        Log.w(APPLICATION_TAG, osPriorityString);
    }

    /**
     * Passes each RSA key spec class together with its adapter to b, then returns the j_2 without
     * calling a() on it, which leaves that call to the caller, as toJson, fromJson and
     * parseStringList do.
     */
    public static j_2 createGson() {
        j_2 gb = new j_2();
        gb.b(RSAPublicKeySpec.class, new RSAPublicKeySpecGsonAdapter());
        gb.b(RSAPrivateKeySpec.class, new RSAPrivateKeySpecGsonAdapter());
        return gb;
    }

    public static String toJson(Object o) {
        return createGson().a().h(o);
    }

    public static Object fromJson(Class Class, String s) {
        return createGson().a().b(Class, s);
    }

    /**
     * StringListTypeToken carries the ArrayList<String> type into c, and a null result is replaced
     * by a new empty list, so this method never returns null.
     */
    public static ArrayList parseStringList(String json) {
        Type type = new StringListTypeToken().getType();
        ArrayList<String> param = (ArrayList<String>) createGson().a().c(json, TypeToken.get(type));
        return param == null ? new ArrayList() : param;
    }

    /**
     * Keeps only the protocol, the host and an explicit port, dropping the path, query and user
     * info. A URL with port 8443 ends in ":8443". A URL without a port gets -1 from getPort, so
     * nothing is appended, even for the scheme's default port.
     */
    public static String getBaseUrl(URL url) {
        StringBuilder builder = new StringBuilder();
        builder.append(url.getProtocol());
        builder.append("://");
        builder.append(url.getHost());
        if (url.getPort() != -1) {
            builder.append(":");
            builder.append(url.getPort());
        }
        return builder.toString();
    }

}
