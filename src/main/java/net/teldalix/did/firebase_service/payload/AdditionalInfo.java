/*
 * Key and value string pair held in plain public fields.
 */
package net.teldalix.did.firebase_service.payload;

public class AdditionalInfo {
    public String key;
    public String value;
}
