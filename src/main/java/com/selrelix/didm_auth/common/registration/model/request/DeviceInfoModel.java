/*
 * Mutable device description that SecondRegisterDeviceModel nests under deviceInfo. Each field
 * carries a b_2 key string, and the accessors for appInstanceId and mobileId use the same ID
 * suffix as those keys.
 */
package com.selrelix.didm_auth.common.registration.model.request;

import t9.b_2;

public class DeviceInfoModel {

    @b_2("applicationName")
    private String applicationName;

    @b_2("appInstanceID")
    private String appInstanceId;

    @b_2("model")
    private String model;

    @b_2("mobileID")
    private String mobileId;

    @b_2("os")
    private String os;

    /**
     * A nested object rather than a plain string; the version itself lives in SdkModel.
     */
    @b_2("sdk")
    private SdkModel sdk;

    /**
     * This key uses a lower-case Id, unlike appInstanceID and mobileID, so keep each key exactly
     * as written.
     */
    @b_2("phoneId")
    private String phoneId;

    @b_2("pushNotificationProvider")
    private String pushNotificationProvider;

    public String getAppInstanceID() {
        return this.appInstanceId;
    }

    public String getApplicationName() {
        return this.applicationName;
    }

    public String getMobileID() {
        return this.mobileId;
    }

    public String getModel() {
        return this.model;
    }

    public String getOs() {
        return this.os;
    }

    public String getPhoneId() {
        return this.phoneId;
    }

    public String getPushNotificationProvider() {
        return this.pushNotificationProvider;
    }

    /**
     * Named getSdkModel, although both the field and its key are sdk.
     */
    public SdkModel getSdkModel() {
        return this.sdk;
    }

    public void setAppInstanceID(String appInstanceID) {
        this.appInstanceId = appInstanceID;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public void setMobileID(String mobileID) {
        this.mobileId = mobileID;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public void setPushNotificationProvider(String pushNotificationProvider) {
        this.pushNotificationProvider = pushNotificationProvider;
    }

    public void setSdkModel(SdkModel sdkModel) {
        this.sdk = sdkModel;
    }
}
