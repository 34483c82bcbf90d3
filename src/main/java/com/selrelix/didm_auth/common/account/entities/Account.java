/*
 * Holds one account's serializable profile: user and organization names, registration date and
 * method, an activation URL and on/off flags for several authentication factors. Each field is
 * bound to a JSON key through @JsonKey. The getters and setters only store and return values, with
 * no validation or derived state, so no call order is required. Setters accept null for the String
 * fields.
 */
package com.selrelix.didm_auth.common.account.entities;

import serialization.JsonKey;

public class Account {

  public static final String USER_NAME_TAG = "username";
  public static final String ORGANIZATION_NAME_TAG = "clientName";
  public static final String REGISTRATION_DATE_TAG = "registrationDate";
  public static final String REGISTRATION_METHOD_TAG = "registrationMethod";
  public static final String ACTIVE_QR_AUTH_TAG = "activeQRAuth";
  public static final String ACTIVE_PUSH_AUTH_TAG = "activeVeldeNor";
  public static final String ACTIVE_OTP_AUTH_TAG = "activeOTPAuth";
  public static final String ACTIVE_FACE_AUTH_TAG = "activeFACEAuth";
  public static final String ACTIVE_PUSH_ALERT_TAG = "activePushAlert";

  @JsonKey(USER_NAME_TAG)
  private String username;
  /**
   * This field is keyed by the literal shown rather than by a tag constant, so its JSON name is
   * "organizationName".
   */
  @JsonKey("organizationName")
  private String organizationName;
  @JsonKey(REGISTRATION_DATE_TAG)
  private long registrationDate;
  @JsonKey(REGISTRATION_METHOD_TAG)
  private int registrationMethod;
  @JsonKey(ACTIVE_QR_AUTH_TAG)
  private boolean activeQRAuth;
  @JsonKey(ACTIVE_PUSH_AUTH_TAG)
  private boolean activeVeldeNor;
  @JsonKey(ACTIVE_PUSH_ALERT_TAG)
  private boolean activePushAlert;
  @JsonKey(ACTIVE_OTP_AUTH_TAG)
  private boolean activeOTPAuth;

  /**
   * This flag explicitly starts false, the same value the other boolean flags get from Java's
   * default.
   */
  @JsonKey("activeFaceAuth")
  private boolean activeFaceAuth = false;

  /**
   * The URL starts as an empty string rather than null, so getActivationUrl returns non-null until
   * null is set.
   */
  @JsonKey("activationUrl")
  private String activationUrl = "";

  public String getActivationUrl() {
    return activationUrl;
  }

  public String getOrganizationName() {
    return organizationName;
  }

  public long getRegistrationDate() {
    return registrationDate;
  }

  public int getRegistrationMethod() {
    return registrationMethod;
  }

  public String getUsername() {
    return username;
  }

  public boolean isActiveFaceAuth() {
    return activeFaceAuth;
  }

  public boolean isActiveOTPAuth() {
    return activeOTPAuth;
  }

  public boolean isActivePushAlert() {
    return activePushAlert;
  }

  public boolean isActiveVeldeNor() {
    return activeVeldeNor;
  }

  public boolean isActiveQRAuth() {
    return activeQRAuth;
  }

  public void setActivationUrl(String activationUrl) {
    this.activationUrl = activationUrl;
  }

  public void setActiveFaceAuth(boolean activeFaceAuth) {
    this.activeFaceAuth = activeFaceAuth;
  }

  public void setActiveOTPAuth(boolean activeOTPAuth) {
    this.activeOTPAuth = activeOTPAuth;
  }

  public void setActivePushAlert(boolean activePushAlert) {
    this.activePushAlert = activePushAlert;
  }

  public void setActiveVeldeNor(boolean activeVeldeNor) {
    this.activeVeldeNor = activeVeldeNor;
  }

  public void setActiveQRAuth(boolean activeQRAuth) {
    this.activeQRAuth = activeQRAuth;
  }

  public void setOrganizationName(String organizationName) {
    this.organizationName = organizationName;
  }

  public void setRegistrationDate(long registrationDate) {
    this.registrationDate = registrationDate;
  }

  public void setRegistrationMethod(int registrationMethod) {
    this.registrationMethod = registrationMethod;
  }

  public void setUsername(String username) {
    this.username = username;
  }
}
