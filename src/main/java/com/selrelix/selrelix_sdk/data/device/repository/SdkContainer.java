/*
 * Mutable holder of device and push registration strings, where every field starts as an empty
 * string except deviceType, which defaults to "0", and pushService, which defaults to "FIREBASE".
 */
package com.selrelix.selrelix_sdk.data.device.repository;

public class SdkContainer {
  public String deviceId = "";
  public String deviceName = "";
  public String deviceType = "0";
  public String pushService = "FIREBASE";
  public String pushToken = "";
  public String deviceModel = "";
  public String osVersion = "";
  public String appVersion = "";

  public String deviceUuid = "";
}
