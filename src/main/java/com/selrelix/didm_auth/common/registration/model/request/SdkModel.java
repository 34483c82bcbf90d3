/*
 * Holds the SDK version string that DeviceInfoModel nests as sdk, under the b_2 key version.
 */
package com.selrelix.didm_auth.common.registration.model.request;

import t9.b_2;

public class SdkModel {
    @b_2("version")
    private String version;

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
