/*
 * Deprecated callback, marked for removal, that reports a completed update as a response code and
 * a message.
 */
package com.selrelix.didm_auth.common.listener;

@Deprecated(since = "9.0.0", forRemoval = true)
public interface UpdateDeviceInformationListener {
    @Deprecated(since = "9.0.0", forRemoval = true)
    void onCompleted(String responseCode, String responseMessage);
}
