/*
 * Wraps a DeviceInfoModel under the deviceInfo key, so the device details appear as one nested
 * object rather than as top-level fields.
 */
package com.selrelix.didm_auth.common.registration.model.request;

import t9.b_2;

public class SecondRegisterDeviceModel {

    @b_2("deviceInfo")
    private DeviceInfoModel deviceInfo;

    public DeviceInfoModel getDeviceInfo() {
        return this.deviceInfo;
    }

    public void setDeviceInfo(DeviceInfoModel deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
