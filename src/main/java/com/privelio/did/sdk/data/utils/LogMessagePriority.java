/*
 * Four priority levels, each carrying a one-letter code from "A" to "D" that LogUtils prints
 * instead of the constant name.
 */
package com.privelio.did.sdk.data.utils;

public enum LogMessagePriority {

    IMPORTANT_AND_URGENT("A"),
    IMPORTANT_AND_NOT_URGENT("B"),
    NOT_IMPORTANT_AND_URGENT("C"),
    NOT_IMPORTANT_NOT_URGENT("D");

    private String message;

    LogMessagePriority(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
