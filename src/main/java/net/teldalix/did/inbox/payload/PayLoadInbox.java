package net.teldalix.did.inbox.payload;

/**
 * This class represents the payload of business request to get info about pending transaction form the server.
 */
public class PayLoadInbox {
    public String externalIdentifier;
    /**
     * Unique fingerprint series. It must be obtained from {@link AppComponentProvider#provideAppComponent(Context)}, then get {@link DeviceRecognition}
     * and finally the {@link DeviceRecognition#getDeviceFingerprintForServiceRequest(String)}. In case
     * it's required, it needs an account's fingerprint.
     */
    public String fingerprint;
    /** Authentication Factor */
    public String authenticationFactor;
}
