package com.privelio.did.sdk.encryptor.legacy.api;

import android.content.Context;

import com.privelio.did.sdk.encryptor.cipher.impl.AesGcmKeyBasedEncryptor;
import com.privelio.did.sdk.encryptor.cipher.impl.RsaKeyBasedEncryptor;
import com.privelio.did.sdk.encryptor.encryption.api.AsymmetricalEncryptor;
import com.privelio.did.sdk.encryptor.encryption.api.KeyBasedEncryptor;
import com.privelio.did.sdk.encryptor.encryption.api.SymmetricalEncryptor;
import com.privelio.did.sdk.encryptor.asymmetric.RsaEncryptor;
import com.privelio.did.sdk.encryptor.symmetric.AesEncryptor;
import com.privelio.did.sdk.encryptor.symmetric.ModelEncryptor;
import com.privelio.did.sdk.encryptor.legacy.files.FilesHandler;
import com.privelio.did.sdk.encryptor.model.EncryptorModel;

import java.security.Key;

/**
 * Static factory only; the private constructor blocks instances.
 */
public class EncryptorFactory {

    private EncryptorFactory() {
        // Hide constructor
    }

    /**
     * Provides the asymmetrical encryptor bound to the application context.
     *
     * @param context {@link Context}
     * @param encryptor {@link KeyBasedEncryptor}
     * @param filesHandler {@link FilesHandler}
     * @return {@link AsymmetricalEncryptor}
     */
    public static AsymmetricalEncryptor getAsymmetricEncryptor(final Context context, final KeyBasedEncryptor encryptor,
                                                               final FilesHandler filesHandler) {

        // Only the application context is handed on, so the encryptor never holds an activity or
        // other short-lived context.
        final Context myAppContext = context.getApplicationContext();
        return new RsaEncryptor(myAppContext, encryptor, filesHandler);
    }

    /**
     * Provides the key based encryptor for the given Api version.
     *
     * @param apiVersion Android Api version
     * @return KeyBasedEncryptor
     */
    public static KeyBasedEncryptor getKeyBasedEncryptor(final int apiVersion) {

        // API 23 and above get the AES-GCM encryptor; anything lower, including zero or negative
        // values, falls back to the RSA one.
        return apiVersion >= 23 ? new AesGcmKeyBasedEncryptor() : new RsaKeyBasedEncryptor();
    }

    /**
     * Provides a symmetrical encryptor for the given model and secret key.
     *
     * @param encryptorModel {@link EncryptorModel}
     * @param secretKey {@link Key}
     * @return {@link SymmetricalEncryptor}
     */
    public static SymmetricalEncryptor getSymmetricEncryptor(final EncryptorModel encryptorModel, final Key secretKey) {

        // Same name as the one-key overload; passing a model selects ModelEncryptor instead of
        // AesEncryptor.
        return new ModelEncryptor(encryptorModel, secretKey);
    }

    /**
     * Provides a symmetrical encryptor for the given secret key.
     *
     * @param secretKey {@link Key}
     * @return {@link SymmetricalEncryptor}
     */
    public static SymmetricalEncryptor getSymmetricEncryptor(final Key secretKey) {

        return new AesEncryptor(secretKey);
    }
}
