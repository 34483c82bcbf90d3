/*
 * Loads the registration screen's four texts from the private "preferences" SharedPreferences when
 * constructed. A missing key falls back to a MESSAGES placeholder. The keys are the same names the
 * activity reads from its intent extras, such as fingerp_title and fingerp_regstry_button.
 */
package net.teldalix.did.common.fingerprint;

import android.content.Context;
import android.content.SharedPreferences;

public class FingerprintRegistrationViewProperties {
 private  SharedPreferences preferences;
 public String TITLE,MESSAGE,SETTINGS,CANCEL;
 private Context context;

 public FingerprintRegistrationViewProperties(Context context){
  this.context=context;
  this.preferences=this.context.getSharedPreferences("preferences", Context.MODE_PRIVATE);

  this.TITLE=this.getTitle();
  this.MESSAGE=this.getMessage();
  this.SETTINGS=this.getSettings();
  this.CANCEL=this.getCancel();
 }
 /**
  * Reads preferences only while the field is null. The constructor calls each getter once, so
  * later values are fixed at construction.
  */
 private String getSettings(){
  if(SETTINGS==null){
   SETTINGS=preferences.getString("fingerp_regstry_button",MESSAGES.CONFIRM);
  }
  return SETTINGS;
 }
 private String getTitle(){
  if(TITLE==null){
   TITLE=preferences.getString("fingerp_title",MESSAGES.TITLE);
  }
  return TITLE;
 }
 private String getCancel(){
  if(CANCEL==null){
   CANCEL=preferences.getString("fingerp_regstry_cancel_button",MESSAGES.CANCEL);
  }
  return CANCEL;
 }
 private String getMessage(){
  if(MESSAGE==null){
   MESSAGE=preferences.getString("fingerp_registry_message",MESSAGES.MESSAGE);
  }
  return MESSAGE;
 }

 private class MESSAGES{
  final static String TITLE="<FingerprintRegistrationViewProperties.TITLE>";
  final static String MESSAGE="<FingerprintRegistrationViewProperties.MESSAGE>";
  final static String CONFIRM="<FingerprintRegistrationViewProperties.CONFIRM>";
  final static String CANCEL="<FingerprintRegistrationViewProperties.CANCEL>";
 }

}
