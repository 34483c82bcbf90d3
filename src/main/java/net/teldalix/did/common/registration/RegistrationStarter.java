/*
 * Starts a device registration for a URL, key pair and method, reporting through a
 * RegistrationCallback.
 */
package net.teldalix.did.common.registration;

import com.privelio.did.sdk.encryptor.model.AccountPairKey;

public interface RegistrationStarter {

    void registerDevice(String url, AccountPairKey pair, int registrationMethod);

    void setCallback(RegistrationCallback callback);
}
