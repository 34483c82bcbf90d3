/*
 * Notification and message texts plus an offline code, held as public fields.
 */
package net.teldalix.did.firebase_service.payload;

public class PayLoad {
    public Message notification;
    public Message message;
    public String offlineCode;
}
