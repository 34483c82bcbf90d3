/*
 * Groups face settings for authentication and enrollment under two JSON keys. Both fields start
 * null, so check for null before calling isEmpty on them.
 */
package com.selrelix.didm_auth.common.config.payload.response.faceid;

import serialization.JsonKey;

public class Face {

    @JsonKey("authentication")
    private Authentication authentication;

    @JsonKey("enrollment")
    private Enrollment enrollment;


    public Authentication getAuthentication() {
        return authentication;
    }

    public Enrollment getEnrollment() {
        return enrollment;
    }

    public void setAuthentication(Authentication authentication) {
        this.authentication = authentication;
    }

    public void setEnrollment(Enrollment enrollment) {
        this.enrollment = enrollment;
    }

}
