/*
 * Title and body text of a message, held as public string fields.
 */
package net.teldalix.did.firebase_service.payload;

public class Message {
    public String title;
    public String body;
}
