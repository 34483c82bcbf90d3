package net.teldalix.did.inbox.payload;

/**
 * This class represents the business response with the messages from inbox
 */
public class BusinessResponseInbox {
    /** Encrypted message */
    public String m;

    /** Signature to be verified */
    public String s;
}
