/*
 * Writes a four-line log block under the "--DID" tag: the current timestamp, the class and method,
 * the message, and the priority letter. The two methods differ only in logging at error or warning
 * level.
 */
package com.privelio.did.sdk.data.utils;

import android.util.Log;

public class LogUtils {

    public static final String DID_TAG = "--DID";

    private LogUtils() {
        // Utility class
    }

    /**
     * Each line is a separate Log call, so output from other threads can interleave inside a
     * block. A null priority throws NullPointerException at the last line, after three lines were
     * already written.
     */
    public static void logErrorWithPriority(String className, String methodName,
                                            String message,
                                            LogMessagePriority priority) {
        Log.e(DID_TAG, "Date          : " + DateFormatter.formatNow());
        Log.e(DID_TAG, "Class & method: " + className + "." + methodName);
        Log.e(DID_TAG, "Message       : " + message);
        Log.e(DID_TAG, "Priority      : " + priority.getMessage());
    }

    public static void logWarningWithPriority(String className, String methodName,
                                              String message,
                                              LogMessagePriority priority) {
        Log.w(DID_TAG, "Date          : " + DateFormatter.formatNow());
        Log.w(DID_TAG, "Class & method: " + className + "." + methodName);
        Log.w(DID_TAG, "Message       : " + message);
        Log.w(DID_TAG, "Priority      : " + priority.getMessage());
    }

}
