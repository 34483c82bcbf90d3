/*
 * Loads the fingerprint transaction settings, four flags and ten texts, from the private
 * "preferences" SharedPreferences when constructed. Each value comes from a private lazy getter
 * that reads its key only while the field is still null. A missing flag defaults to false and a
 * missing text to a MESSAGES placeholder. Most keys match the extras the activity and
 * authenticator read, for example fingerp_passcode_enable, fingerp_state_lockout and
 * fingerp_validate_title.
 */
package net.teldalix.did.common.fingerprint;

import android.content.Context;
import android.content.SharedPreferences;

public class FingerprintTransactionViewProperties {
    private SharedPreferences preferences;
    public String  TITLE,MESSAGE,SUCCESS_TOUCH_STATE,
            NOT_RECOGNIZED_TOUCH_STATE,NOT_DETECTED_TOUCH_STATE,LOCKOUT_TOUCH_STATE,
            ASK_TOUCH_STATE,CANCEL,OPTIONAL_PASSCODE,TRANSACTION_NOT_AUTHORIZED_BY_FINGERPRINT;
    /**
     * Boxed Booleans so that null can mean "not loaded yet" in the lazy getters below.
     */
    public Boolean ACTIVE_PUSH_TRANSACTION,ACTIVE_QR_CODE_TRANSACTION,FORCE_FINGERPRINT_REGISTRATION,ALLOW_SECOND_PASSWORD;

    private Context context;
 public FingerprintTransactionViewProperties(Context context){
  this.context=context;
  this.preferences=this.context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
  // Fields are still null here, so each getter performs its preference read; assigning the result
  // back is redundant but harmless.
  this.ACTIVE_PUSH_TRANSACTION=this.getActivePushTransaction();
  this.ACTIVE_QR_CODE_TRANSACTION=this.getActiveQrCodeTransaction();
  this.FORCE_FINGERPRINT_REGISTRATION=this.getForceFingerprintRegistration();
  this.ALLOW_SECOND_PASSWORD=this.getAllowSecondPassword();
  this.TITLE=this.getTitle();
  this.MESSAGE=this.getMessage();
  this.SUCCESS_TOUCH_STATE=this.getSuccessTouchState();
  this.NOT_RECOGNIZED_TOUCH_STATE=this.getNotRecognizedTouchState();
  this.NOT_DETECTED_TOUCH_STATE=this.getNotDetectedTouchState();
  this.LOCKOUT_TOUCH_STATE=this.getLockoutTouchState();
  this.ASK_TOUCH_STATE=this.getAskTouchState();
  this.CANCEL=this.getCancel();
  this.OPTIONAL_PASSCODE=this.getOptionalPasscode();
  this.TRANSACTION_NOT_AUTHORIZED_BY_FINGERPRINT=this.getTRANSACTION_NOT_AUTHORIZED_BY_FINGERPRINT();
 }
 /**
  * Absent key yields false, leaving push validation off.
  */
 private Boolean getActivePushTransaction(){
  if(ACTIVE_PUSH_TRANSACTION==null){
   ACTIVE_PUSH_TRANSACTION=preferences.getBoolean("push_fingerp_validate_enable",false);
  }
  return ACTIVE_PUSH_TRANSACTION;
 }
 private Boolean getActiveQrCodeTransaction(){
  if(ACTIVE_QR_CODE_TRANSACTION==null){
   ACTIVE_QR_CODE_TRANSACTION=preferences.getBoolean("qr_fingerp_validate_enable",false);
  }
  return ACTIVE_QR_CODE_TRANSACTION;
 }
 private Boolean getForceFingerprintRegistration(){
  if(FORCE_FINGERPRINT_REGISTRATION==null){
   // Same key the activity reads from extras to choose the registration screen when no finger is
   // enrolled.
   FORCE_FINGERPRINT_REGISTRATION=preferences.getBoolean("fingerp_registry_enable",false);
  }
  return FORCE_FINGERPRINT_REGISTRATION;
 }
 private Boolean getAllowSecondPassword(){
  if(ALLOW_SECOND_PASSWORD==null){
   // Same key that decides whether the activity adds and, on lockout, reveals the passcode button.
   ALLOW_SECOND_PASSWORD=preferences.getBoolean("fingerp_passcode_enable",false);
  }
  return ALLOW_SECOND_PASSWORD;
 }

 private String getSuccessTouchState(){
  if(SUCCESS_TOUCH_STATE==null){
   SUCCESS_TOUCH_STATE=preferences.getString("fingerp_state_success",MESSAGES.SUCCESS_TOUCH_STATE);
  }
  return SUCCESS_TOUCH_STATE;
 }
 private String getNotRecognizedTouchState(){
  if(NOT_RECOGNIZED_TOUCH_STATE==null){
   NOT_RECOGNIZED_TOUCH_STATE=preferences.getString("fingerp_state_not_recognized",MESSAGES.NOT_RECOGNIZED_TOUCH_STATE);
  }
  return NOT_RECOGNIZED_TOUCH_STATE;
 }
 private String getNotDetectedTouchState(){
  if(NOT_DETECTED_TOUCH_STATE==null){
   // Stored under fingerp_state_error_detected, the text the authenticator shows for too-fast or
   // too-slow touches.
   NOT_DETECTED_TOUCH_STATE=preferences.getString("fingerp_state_error_detected",MESSAGES.NOT_DETECTED_TOUCH_STATE);
  }
  return NOT_DETECTED_TOUCH_STATE;
 }
 private String getLockoutTouchState(){
  if(LOCKOUT_TOUCH_STATE==null){
   LOCKOUT_TOUCH_STATE=preferences.getString("fingerp_state_lockout",MESSAGES.LOCKOUT_TOUCH_STATE);
  }
  return LOCKOUT_TOUCH_STATE;
 }
 private String getAskTouchState(){
  if(ASK_TOUCH_STATE==null){
   // Key fingerp_state holds the initial prompt the activity puts in its state view.
   ASK_TOUCH_STATE=preferences.getString("fingerp_state",MESSAGES.ASK_TOUCH_STATE);
  }
  return ASK_TOUCH_STATE;
 }
 /**
  * The only public getter. Since the constructor already filled the field, later calls return the
  * cached value even if the stored preference changes. Its key uses a different naming style from
  * the rest.
  */
 public String getTRANSACTION_NOT_AUTHORIZED_BY_FINGERPRINT(){
  if(TRANSACTION_NOT_AUTHORIZED_BY_FINGERPRINT==null){
   TRANSACTION_NOT_AUTHORIZED_BY_FINGERPRINT=preferences.getString("FINGERPRINT_TRANSACTION_NOT_AUTHORIZED_BY_FINGERPRINT",MESSAGES.TRANSACTION_NOT_AUTHORIZED_BY_FINGERPRINT);
  }
  return TRANSACTION_NOT_AUTHORIZED_BY_FINGERPRINT;
 }


 private String getTitle(){
    if(TITLE==null){
        TITLE=preferences.getString("fingerp_validate_title",MESSAGES.TITLE);
    }
    return TITLE;
 }
 private String getMessage(){
     if(MESSAGE==null){
         MESSAGE=preferences.getString("fingerp_validate_message",MESSAGES.MESSAGE);
     }
     return MESSAGE;
 }
 private String getCancel(){
  if(CANCEL==null){
   CANCEL=preferences.getString("fingerp_cancel_button",MESSAGES.CANCEL);
  }
  return CANCEL;
 }
 private String getOptionalPasscode(){
  if(OPTIONAL_PASSCODE==null){
   OPTIONAL_PASSCODE=preferences.getString("fingerp_passcode_button",MESSAGES.OPTIONAL_PASSCODE);
  }
  return OPTIONAL_PASSCODE;
 }
    /**
     * Placeholder defaults used only when the matching preference key is absent.
     */
    private class MESSAGES{
        final static String SUCCESS_TOUCH_STATE="<FingerprintTransactionViewProperties.SUCCESS_TOUCH_STATE>";
        final static String NOT_RECOGNIZED_TOUCH_STATE="<FingerprintTransactionViewProperties.NOT_RECOGNIZED_TOUCH_STATE>";
        final static String NOT_DETECTED_TOUCH_STATE="<FingerprintTransactionViewProperties.NOT_DETECTED_TOUCH_STATE>";
        final static String LOCKOUT_TOUCH_STATE="<FingerprintTransactionViewProperties.LOCKOUT_TOUCH_STATE>";
        final static String ASK_TOUCH_STATE="<FingerprintTransactionViewProperties.ASK_TOUCH_STATE>";
        final static String CANCEL="<FingerprintTransactionViewProperties.CANCEL>";
        final static String TITLE="<FingerprintTransactionViewProperties.TITLE>";
        final static String MESSAGE="<FingerprintTransactionViewProperties.MESSAGE>";
        final static String OPTIONAL_PASSCODE="<FingerprintTransactionViewProperties.OPTIONAL_PASSCODE>";
        final static String TRANSACTION_NOT_AUTHORIZED_BY_FINGERPRINT ="<FingerprintTransactionViewProperties.TRANSACTION_NOT_AUTHORIZED_BY_FINGERPRINT>";
    }
}
