/*
 * Supplies the fixed encryptor configuration: a constant string paired with the
 * AES/CBC/PKCS5Padding transformation, built new on each call.
 */
package com.privelio.did.sdk.offline.encryptorProvider;

import com.privelio.did.sdk.encryptor.model.EncryptorModel;

public class EncryptorSettings {

    public static EncryptorModel getEncryptorModel(){

        return new EncryptorModel(
                "OA3R2SgbOyQhJu7=",
                "AES/CBC/PKCS5Padding"
        );
    }
}
