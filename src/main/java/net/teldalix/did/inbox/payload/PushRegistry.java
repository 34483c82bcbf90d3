package net.teldalix.did.inbox.payload;

public class PushRegistry {

    /** Status of pending information in Service*/
    public int status;

    /** Date of pending information in in Service*/
    public Long registrationDate;

    /** Payload encrypted with KeyId Value in Service*/
    public String m;

    /** AesKey encrypted with RSPublicKey client in Service*/
    public String k;

    /** signature in Service*/
    public String s;
}
