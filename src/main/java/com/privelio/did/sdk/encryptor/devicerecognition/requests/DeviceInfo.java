/*
 * Device info request body that keeps every legacy field. It adds a nested "dataToUpdate"
 * DeviceInfoLegacy, created empty so callers can fill it without a null check.
 */
package com.privelio.did.sdk.encryptor.devicerecognition.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceInfo extends DeviceInfoLegacy {

    @Expose
    @SerializedName("dataToUpdate")
    public DeviceInfoLegacy dataToUpdate = new DeviceInfoLegacy();

    public DeviceInfoLegacy getDataToUpdate() {
        return dataToUpdate;
    }

    public void setDataToUpdate(DeviceInfoLegacy dataToUpdate) {
        this.dataToUpdate = dataToUpdate;
    }
}
