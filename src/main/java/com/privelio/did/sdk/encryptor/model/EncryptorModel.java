/*
 * Holds an initialization vector and a cipher transformation name as strings; both are set only in
 * the constructor and read back through getters.
 */
package com.privelio.did.sdk.encryptor.model;

public class EncryptorModel {

    private String iv;
    private String cipherTransformation;

    public EncryptorModel(final String iv, final String cipherTransformation) {

        this.iv = iv;
        this.cipherTransformation = cipherTransformation;
    }


    /**
     * @return Cipher transformation
     */
    public String getCipherTransformation() {
        return cipherTransformation;
    }


    /**
     * @return Initialization vector
     */
    public String getIv() {
        return iv;
    }
}
