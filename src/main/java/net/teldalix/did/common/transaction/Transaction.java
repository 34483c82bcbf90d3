/*
 * Plain data holder for a transaction result, with public fields and a constant naming the key for
 * each one, such as transactionId for the transactionId field.
 */
package net.teldalix.did.common.transaction;

public class Transaction {

    public static final String authorizedTag = "authorized";
    public static final String transactionIdTag = "transactionId";
    public static final String fingerprintTag = "fingerprint";
    public static final String authenticationFactorTag = "authenticationFactor";
    public static final  String signatureTag = "signature";

    public String transactionId;
    public String authorized;
    public String fingerprint;
    public String authenticationFactor;
    public String signature;

}
