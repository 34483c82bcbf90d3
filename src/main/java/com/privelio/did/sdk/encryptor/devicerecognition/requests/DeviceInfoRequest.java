/*
 * Top-level Gson request body pairing a security definition with device info. Both start as empty
 * objects, so nested fields can be set directly.
 */
package com.privelio.did.sdk.encryptor.devicerecognition.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceInfoRequest {

    @Expose
    @SerializedName("securityDefinition")
    public SecurityDefinition securityDefinition = new SecurityDefinition();

    @Expose
    @SerializedName("deviceInfo")
    public DeviceInfo deviceInfo = new DeviceInfo();

}
