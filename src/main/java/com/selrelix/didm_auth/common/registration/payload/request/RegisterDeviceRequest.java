/*
 * Top-level device registration request that pairs device info with a security definition under
 * the deviceInfo and securityDefinition keys.
 */
package com.selrelix.didm_auth.common.registration.payload.request;

import t9.b_2;

public class RegisterDeviceRequest {

    @b_2("deviceInfo")
    private DeviceInfo deviceInfo;

    @b_2("securityDefinition")
    private SecurityDefinition securityDefinition;

    /**
     * Pre-fills both parts with empty objects, so getSecurityDefinition returns non-null unless a
     * caller sets null; callers then fill the nested parts in place.
     */
    public RegisterDeviceRequest() {
        setSecurityDefinition(new SecurityDefinition());
        setDeviceInfo(new DeviceInfo());
    }

    public SecurityDefinition getSecurityDefinition() {
        return securityDefinition;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setSecurityDefinition(SecurityDefinition securityDefinition) {
        this.securityDefinition = securityDefinition;
    }
}
