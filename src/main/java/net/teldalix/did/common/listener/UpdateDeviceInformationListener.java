/*
 * Single callback for a finished device information update, with error code and message.
 */
package net.teldalix.did.common.listener;

public interface UpdateDeviceInformationListener {

    void onCompleted(String errorCode, String error);

}
