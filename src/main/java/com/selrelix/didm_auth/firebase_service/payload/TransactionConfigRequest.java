/*
 * Request holding a fingerprint and an external identifier. Unlike the sibling payload classes,
 * its fields carry no @JsonField annotations, so their JSON key names are not fixed here.
 */
package com.selrelix.didm_auth.firebase_service.payload;

public class TransactionConfigRequest {

    private String fingerprint;

    private String externalIdentifier;

    public String getExternalIdentifier() {
        return externalIdentifier;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public void setExternalIdentifier(String externalIdentifier) {
        this.externalIdentifier = externalIdentifier;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }
}
