/*
 * Entry points an app uses to register a device: it can open the QR scanner, register from a code
 * URL, check push registration state, report service errors, and receive results through a
 * listener.
 */
package net.teldalix.did.common.registration;

import net.teldalix.did.common.registration.listener.DeviceRegistrationServerResponseListener;
import net.teldalix.did.common.registration.payload.QRCodeRegistrationContent;

public interface DeviceRegistrationApi {

    void register();

    void registerWithUrl(String qrCodeUrl);

    void registerWithCode(String keyDownloadUrl, int accountReferenceType);

    boolean isRegistered();

    void onServiceError();

    void setRegistrationListener(DeviceRegistrationServerResponseListener registrationListener);

    QRCodeRegistrationContent parseQrContent(String qrCodeUrl);

    void startQrScan();
}
