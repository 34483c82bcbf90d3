/*
 * Payload part pairing the enrollment and authentication settings for face checks.
 */
package net.teldalix.did.common.config.payload.response.faceid;

public class Face {

    public Enrollment enrollment;
    public Authentication authentication;
}
