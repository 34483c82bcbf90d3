package com.selrelix.didm_auth.common.registration.security.entities;

import t9.b_2;

public class FacesBusinessRequest extends BusinessRequest {

    /**
     * The transient modifier excludes this field from Java serialization.
     */
    @b_2("faceEncrypted")
    private transient byte[] faceEncrypted;

    public byte[] getFaceEncrypted() {
        return faceEncrypted;
    }

    /**
     * The parameter is named signature but holds the face bytes. The array is stored without
     * copying.
     */
    public void setFaceEncrypted(byte[] signature) {
        faceEncrypted = signature;
    }
}
