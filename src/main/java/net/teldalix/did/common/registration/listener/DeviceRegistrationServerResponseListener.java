package net.teldalix.did.common.registration.listener;

/**
 * Interface used to check new registration server response.
 */
public interface DeviceRegistrationServerResponseListener {

    /**
     * Method which receive a new registration server response.
     *
     * @param content - the notified response content received from registration server.
     */
    void onRegistrationServerResponse(String content);
}
