/*
 * Transaction request data: id, fingerprint, authentication factor, an authorized string and a
 * list of key-value additional info.
 */
package net.teldalix.did.firebase_service.payload;

import java.util.List;

public class TransactionRequest {
    public String transactionId;
    public String fingerprint;
    public String authenticationFactor;
    public String authorized;
    public List<AdditionalInfo> additionalInfo;
}
