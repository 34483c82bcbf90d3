/*
 * Adds an encrypted face byte array to the BusinessRequest from the firebase_service payload
 * package. The fully qualified name is needed because a different BusinessRequest exists in this
 * same package.
 */
package com.selrelix.didm_auth.common.registration.security.entities;

import com.google.gson.annotations.SerializedName;

public class FacesBusinessRequest extends net.teldalix.did.firebase_service.payload.BusinessRequest {

    /**
     * Marked transient, so Gson with its default settings skips it despite the SerializedName. The
     * setter stores the caller's array reference without copying it.
     */
    @SerializedName("faceEncrypted")
    private transient byte[] faceEncrypted;

    public byte[] getFaceEncrypted() {
        return faceEncrypted;
    }

    public void setFaceEncrypted(byte[] signature) {
        faceEncrypted = signature;
    }
}
