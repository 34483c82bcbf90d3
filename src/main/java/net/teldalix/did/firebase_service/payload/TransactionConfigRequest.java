/*
 * Request body pairing an external identifier with a fingerprint string.
 */
package net.teldalix.did.firebase_service.payload;

public class TransactionConfigRequest {

    public String externalIdentifier;
    public String fingerprint;
}
