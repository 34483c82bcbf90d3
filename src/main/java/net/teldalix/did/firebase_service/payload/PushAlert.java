/*
 * Push alert record with id, status, date and fingerprint strings.
 */
package net.teldalix.did.firebase_service.payload;

public class PushAlert {

    public String alertMsgId;
    public String status;
    public String date;
    public String fingerprint;
}
