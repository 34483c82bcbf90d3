/*
 * Pairs message metadata with its payload as plain public fields.
 */
package net.teldalix.did.firebase_service.payload;

public class BusinessMessage {
    public MetaData metadata;
    public PayLoad payLoad;
}
