/*
 * Contract for registering a device by code with a method number or through QR scanning, with a
 * listener for server replies; isRegistered reports state and parseQrContent turns raw QR text
 * into content.
 */
package net.teldalix.did.common.registration;

import net.teldalix.did.common.registration.listener.DeviceRegistrationServerResponseListener;
import net.teldalix.did.common.registration.payload.QRCodeRegistrationContent;

public interface DeviceRegistrationOperations {

  @Deprecated
  void register();

  @Deprecated
  void registerWithUrl(String url);

  void registerWithCode(String code, int registrationMethod);

  boolean isRegistered();

  void startQrScan();

  void stopQrScan();

  void setRegistrationListener(DeviceRegistrationServerResponseListener deviceRegistrationServerResponseListener);

  QRCodeRegistrationContent parseQrContent(String qrContent);
}
