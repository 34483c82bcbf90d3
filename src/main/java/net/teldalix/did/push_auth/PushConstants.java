/*
 * Holds the persistence key under which the push subject is stored and read back for custom views.
 */
package net.teldalix.did.push_auth;

/** @hide */
public class PushConstants  {

    public static String SUBJECT_KEY = "push_subject";

}
