/*
 * Plain mutable holder for a registration token, device response, attempt count and timestamp.
 */
package registration2;

import net.teldalix.did.common.registration.payload.response.RegisterDeviceResponse;

public class RegistrationState {
    public String token;

    public RegisterDeviceResponse response;

    public int attempts;

    public long timestamp;
}
