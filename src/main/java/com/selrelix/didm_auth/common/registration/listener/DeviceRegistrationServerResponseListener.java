/*
 * Deprecated callback that hands the raw registration server response string to the listener.
 */
package com.selrelix.didm_auth.common.registration.listener;

@Deprecated
public interface DeviceRegistrationServerResponseListener {
    @Deprecated
    void onRegistrationServerResponse(String response);
}
