/*
 * Loads registration dialog texts and messages for server reply codes from the private
 * SharedPreferences file "preferences" into public fields. Each private getter fills its field
 * only while it is null, reading its key with a fixed bracketed default when the key is missing.
 * The getters are called only from the constructor, where every field is still null, so each key
 * is read once per instance. Later changes to the preferences are not seen unless a new instance
 * is built.
 */
package net.teldalix.did.common.registration;

import android.content.Context;
import android.content.SharedPreferences;

public class RegistrationViewProperties {

  /**
   * Used only to open the preferences in the constructor.
   */
  private Context context;

  private SharedPreferences preferences;

  /**
   * Public and mutable; a caller can overwrite it, and nothing here reloads it.
   */
  public String TITLE;

  public String  MESSAGE;

  public String CONFIRM;

  public String CANCEL;

  public String SERVER_RESPONSE_CODE_98;

  public String SERVER_RESPONSE_CODE_99;

  public String SERVER_RESPONSE_CODE_1002;

  public String SERVER_RESPONSE_CODE_1010;

  public String SERVER_RESPONSE_CODE_1011;

  public String SERVER_RESPONSE_CODE_1012;

  public String SERVER_RESPONSE_CODE_1013;

  public String SERVER_RESPONSE_CODE_1014;

  public String SERVER_RESPONSE_CODE_1020;

  public RegistrationViewProperties(Context context){
    this.context = context;
    // Must be set before the getters below run, since each one reads from it.
    preferences = this.context.getSharedPreferences("preferences", Context.MODE_PRIVATE);

    // Each getter already stores into its own field, so these assignments repeat the same value;
    // their order does not matter because every getter reads a different key.
    TITLE = getTitle();
    MESSAGE = getMessage();
    CONFIRM = getConfirm();
    CANCEL = getCancel();
    SERVER_RESPONSE_CODE_98 = getServerResponseCode98();
    SERVER_RESPONSE_CODE_99 = getServerResponseCode99();
    SERVER_RESPONSE_CODE_1002 = getServerResponseCode1002();
    SERVER_RESPONSE_CODE_1010 = getServerResponseCode1010();
    SERVER_RESPONSE_CODE_1011 = getServerResponseCode1011();
    SERVER_RESPONSE_CODE_1012 = getServerResponseCode1012();
    SERVER_RESPONSE_CODE_1013 = getServerResponseCode1013();
    SERVER_RESPONSE_CODE_1014 = getServerResponseCode1014();
    SERVER_RESPONSE_CODE_1020 = getServerResponseCode1020();
  }

  /**
   * Code messages use keys "DEVICE_REGISTRATION_SERVER_RESPONSE_CODE_" followed by the code
   * number, here 1013, while the dialog texts use lower-case "registration_dialog_" keys.
   */
  private String getServerResponseCode1013() {
    if(SERVER_RESPONSE_CODE_1013 == null) {
      SERVER_RESPONSE_CODE_1013 = preferences.getString("DEVICE_REGISTRATION_SERVER_RESPONSE_CODE_1013", "<RegistrationViewProperties.SERVER_RESPONSE_CODE_1013>");
    }

    return SERVER_RESPONSE_CODE_1013;
  }

  private String getServerResponseCode1012() {
    if(SERVER_RESPONSE_CODE_1012 == null) {
      SERVER_RESPONSE_CODE_1012 = preferences.getString("DEVICE_REGISTRATION_SERVER_RESPONSE_CODE_1012", "<RegistrationViewProperties.SERVER_RESPONSE_CODE_1012>");
    }

    return SERVER_RESPONSE_CODE_1012;
  }

  private String getServerResponseCode1020() {
    if(SERVER_RESPONSE_CODE_1020 == null) {
      SERVER_RESPONSE_CODE_1020 = preferences.getString("DEVICE_REGISTRATION_SERVER_RESPONSE_CODE_1020", "<RegistrationViewProperties.SERVER_RESPONSE_CODE_1020>");
    }

    return SERVER_RESPONSE_CODE_1020;
  }

  private String getMessage() {
    if(MESSAGE == null) {
      MESSAGE = preferences.getString("registration_dialog_message", "<RegistrationViewProperties.MESSAGE>");
    }

    return MESSAGE;
  }

  private String getServerResponseCode1014() {
    if(SERVER_RESPONSE_CODE_1014 == null) {
      SERVER_RESPONSE_CODE_1014 = preferences.getString("DEVICE_REGISTRATION_SERVER_RESPONSE_CODE_1014", "<RegistrationViewProperties.SERVER_RESPONSE_CODE_1014>");
    }

    return SERVER_RESPONSE_CODE_1014;
  }

  private String getTitle() {
    if(TITLE == null) {
      TITLE = preferences.getString("registration_dialog_title", "<RegistrationViewProperties.TITLE>");
    }

    return TITLE;
  }

  private String getServerResponseCode1002() {
    if(SERVER_RESPONSE_CODE_1002 == null) {
      SERVER_RESPONSE_CODE_1002 = preferences.getString("DEVICE_REGISTRATION_SERVER_RESPONSE_CODE_1002", "<RegistrationViewProperties.SERVER_RESPONSE_CODE_1002>");
    }

    return SERVER_RESPONSE_CODE_1002;
  }

  private String getServerResponseCode98() {
    if(SERVER_RESPONSE_CODE_98 == null) {
      SERVER_RESPONSE_CODE_98 = preferences.getString("DEVICE_REGISTRATION_SERVER_RESPONSE_CODE_98", "<RegistrationViewProperties.SERVER_RESPONSE_CODE_98>");
    }

    return SERVER_RESPONSE_CODE_98;
  }

  private String getCancel() {
    if(CANCEL == null) {
      CANCEL = preferences.getString("registration_dialog_cancel_button", "<RegistrationViewProperties.CANCEL>");
    }

    return CANCEL;
  }

  private String getServerResponseCode1010() {
    if(SERVER_RESPONSE_CODE_1010 == null) {
      SERVER_RESPONSE_CODE_1010 = preferences.getString("DEVICE_REGISTRATION_SERVER_RESPONSE_CODE_1010", "<RegistrationViewProperties.SERVER_RESPONSE_CODE_1010>");
    }

    return SERVER_RESPONSE_CODE_1010;
  }

  private String getServerResponseCode1011() {
    if(SERVER_RESPONSE_CODE_1011 == null) {
      SERVER_RESPONSE_CODE_1011 = preferences.getString("DEVICE_REGISTRATION_SERVER_RESPONSE_CODE_1011", "<RegistrationViewProperties.SERVER_RESPONSE_CODE_1011>");
    }

    return SERVER_RESPONSE_CODE_1011;
  }

  private String getServerResponseCode99() {
    if(SERVER_RESPONSE_CODE_99 == null) {
      SERVER_RESPONSE_CODE_99 = preferences.getString("DEVICE_REGISTRATION_SERVER_RESPONSE_CODE_99", "<RegistrationViewProperties.SERVER_RESPONSE_CODE_99>");
    }

    return SERVER_RESPONSE_CODE_99;
  }

  /**
   * The confirm text comes from the accept-button key.
   */
  private String getConfirm() {
    if(CONFIRM == null) {
      CONFIRM = preferences.getString("registration_dialog_accept_button", "<RegistrationViewProperties.CONFIRM>");
    }

    return CONFIRM;
  }

}
