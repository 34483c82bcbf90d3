/*
 * Plain holder for four public string fields with no behavior.
 */
package net.teldalix.did.firebase_service.payload;

public class PushData {
    public String m;
    public String b;
    public String s;
    public String k;
}
