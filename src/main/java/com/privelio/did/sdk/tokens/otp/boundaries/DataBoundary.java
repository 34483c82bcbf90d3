/*
 * Holds the callback, the repository and the crypto parts that OTPApi.updateTokenLifetime reads
 * through the getters. All are fixed at construction with no null checks, so a missing one shows
 * up only when that call reaches it. There, the fingerprint key from deviceRecognition unlocks the
 * RSA key files through rsaKeysManager. Then symmetricalEncryptor encrypts the JSON under a
 * session key, rsaSigner signs it, asymmetricalEncryptor wraps the session key, and repository
 * sends the body, with the answer going to callback.
 */
package com.privelio.did.sdk.tokens.otp.boundaries;

import com.privelio.did.sdk.data.OtpDataRepository;
import com.privelio.did.sdk.encryptor.devicerecognition.api.DeviceRecognition;
import com.privelio.did.sdk.encryptor.encryption.api.AsymmetricalEncryptor;
import com.privelio.did.sdk.encryptor.encryption.api.RsaKeysManager;
import com.privelio.did.sdk.encryptor.encryption.api.RsaSigner;
import com.privelio.did.sdk.encryptor.encryption.api.SymmetricalEncryptor;

import retrofit2.Callback;

/**
 * What OTPApi needs from outside: where the answer goes, the server repository and the crypto.
 */
public class DataBoundary {

    /**
     * Raw type, so the response type the callback receives is not checked at compile time.
     */
    private final Callback callback;
    private final OtpDataRepository repository;
    private final SymmetricalEncryptor symmetricalEncryptor;
    private final AsymmetricalEncryptor asymmetricalEncryptor;
    private final RsaSigner rsaSigner;
    private final RsaKeysManager rsaKeysManager;
    private final DeviceRecognition deviceRecognition;

    /**
     * Nothing is copied or validated: the getters return exactly these references.
     */
    public DataBoundary(Callback callback,
                        OtpDataRepository repository,
                        SymmetricalEncryptor symmetricalEncryptor,
                        AsymmetricalEncryptor asymmetricalEncryptor,
                        RsaSigner rsaSigner,
                        RsaKeysManager rsaKeysManager,
                        DeviceRecognition deviceRecognition) {
        this.callback = callback;
        this.repository = repository;
        this.symmetricalEncryptor = symmetricalEncryptor;
        this.asymmetricalEncryptor = asymmetricalEncryptor;
        this.rsaSigner = rsaSigner;
        this.rsaKeysManager = rsaKeysManager;
        this.deviceRecognition = deviceRecognition;
    }

    public Callback getCallback() {
        return callback;
    }

    public OtpDataRepository getRepository() {
        return repository;
    }

    public SymmetricalEncryptor getSymmetricalEncryptor() {
        return symmetricalEncryptor;
    }

    public AsymmetricalEncryptor getAsymmetricalEncryptor() {
        return asymmetricalEncryptor;
    }

    public RsaSigner getRsaSigner() {
        return rsaSigner;
    }

    public RsaKeysManager getRsaKeysManager() {
        return rsaKeysManager;
    }

    public DeviceRecognition getDeviceRecognition() {
        return deviceRecognition;
    }
}
