/*
 * Plain holder for three public string fields with no behavior.
 */
package net.teldalix.did.firebase_service.payload;

public class BusinessRequest {
    public String m;
    public String k;
    public String s;
}
