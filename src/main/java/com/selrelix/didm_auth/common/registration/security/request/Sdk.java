/*
 * Carries only a version string. DeviceInfo creates one Sdk per instance, and the version stays
 * null until setVersion is called.
 */
package com.selrelix.didm_auth.common.registration.security.request;

import t9.b_2;

public class Sdk {

    @b_2("version")
    private String version;


    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
