/*
 * Describes the device sending a registration request: app instance id, model, OS, phone id, and
 * an Sdk holding a version string.
 */
package com.selrelix.didm_auth.common.registration.security.request;

import t9.b_2;

public class DeviceInfo {
    @b_2("appInstanceID")
    private String appInstanceID;

    @b_2("model")
    private String model;

    @b_2("os")
    private String os;

    @b_2("phoneId")
    private String phoneId;

    @b_2("sdk")
    Sdk sdk;

    /**
     * Creates the Sdk up front so getSdk() returns a non-null object on a fresh instance and
     * callers can set its version directly. Passing null to setSdk makes it null again.
     */
    public DeviceInfo(){
        sdk = new Sdk();
    }

    public String getAppInstanceID() {
        return appInstanceID;
    }

    public String getModel() {
        return model;
    }

    public String getOs() {
        return os;
    }

    public String getPhoneId() {
        return phoneId;
    }

    public Sdk getSdk() {
       return sdk;
    }

    public void setAppInstanceID(String appInstanceID) {
       this.appInstanceID = appInstanceID;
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

    public void setSdk(Sdk sdk) {
        this.sdk = sdk;
    }
}
