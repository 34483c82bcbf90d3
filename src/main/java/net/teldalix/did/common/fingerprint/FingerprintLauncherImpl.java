/*
 * Starts the fingerprint authentication activity with screen texts and switches copied from a
 * private preference store, and passes the screen's outcome to one listener. Both launch methods
 * read the preferences at call time, put the same keys with the same defaults into the intent, and
 * start the activity in a new task before returning. Results come back separately: the holder of
 * this object calls notifySuccess or notifyDismissed, which reach a listener only after
 * setListener has given one.
 */
package net.teldalix.did.common.fingerprint;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class FingerprintLauncherImpl implements FingerprintLauncher {

    /**
     * Used both to build intents and to start the activity; it need not be an Activity, since
     * every launch adds FLAG_ACTIVITY_NEW_TASK.
     */
    private Context context;
    /**
     * The private file named "preferences", opened once here; values are read from it on each
     * launch, so settings saved between launches take effect on the next one.
     */
    private SharedPreferences preferences;
    /**
     * Only receiver of outcomes; null until setListener runs, and while null both notify methods
     * do nothing.
     */
    private FingerprintOutcomeListener listener;

    public FingerprintLauncherImpl(Context context){
        this.context = context;
        preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    /**
     * Copies every screen setting into the intent; a key never stored falls back to false for
     * switches or to a fixed default text, so the activity gets each of these keys even on first
     * use.
     */
    @Override
    public void showAuthenticationScreen(){
        Intent intent = new Intent(context, FingerprintAuthenticationActivity.class);
        intent.putExtra("fingerp_registry_enable",preferences.getBoolean("fingerp_registry_enable", false));
        intent.putExtra("fingerp_passcode_button",preferences.getString("fingerp_passcode_button", "<FingerprintTransactionViewProperties.OPTIONAL_PASSCODE>"));
        intent.putExtra("fingerp_cancel_button",preferences.getString("fingerp_cancel_button", "<FingerprintRegistrationViewProperties.CANCEL>"));
        intent.putExtra("fingerp_passcode_enable",preferences.getBoolean("fingerp_passcode_enable", false));
        intent.putExtra("fingerp_regstry_button",preferences.getString("fingerp_regstry_button", "<FingerprintRegistrationViewProperties.CONFIRM>"));
        intent.putExtra("fingerp_regstry_cancel_button",preferences.getString("fingerp_regstry_cancel_button", "<FingerprintRegistrationViewProperties.CANCEL>"));
        // The state texts use the names the authenticator runnables read from their extras, such
        // as fingerp_state for the first prompt and fingerp_state_lockout after a lockout error.
        intent.putExtra("fingerp_state",preferences.getString("fingerp_state", "<FingerprintTransactionViewProperties.ASK_TOUCH_STATE>"));
        intent.putExtra("fingerp_validate_message",preferences.getString("fingerp_validate_message", "<FingerprintRegistrationViewProperties.MESSAGE>"));
        intent.putExtra("fingerp_registry_message",preferences.getString("fingerp_registry_message", "<FingerprintRegistrationViewProperties.MESSAGE>"));
        intent.putExtra("fingerp_validate_title",preferences.getString("fingerp_validate_title", "<FingerprintRegistrationViewProperties.TITLE>"));
        intent.putExtra("fingerp_title",preferences.getString("fingerp_title", "<FingerprintRegistrationViewProperties.TITLE>"));
        intent.putExtra("fingerp_passcode_enable",preferences.getBoolean("fingerp_passcode_enable", false));
        intent.putExtra("fingerp_state_not_recognized",preferences.getString("fingerp_state_not_recognized", "<FingerprintTransactionViewProperties.NOT_RECOGNIZED_TOUCH_STATE>"));
        intent.putExtra("fingerp_state_error_detected",preferences.getString("fingerp_state_error_detected", "<FingerprintTransactionViewProperties.NOT_DETECTED_TOUCH_STATE>"));
        intent.putExtra("fingerp_state_lockout",preferences.getString("fingerp_state_lockout", "<FingerprintTransactionViewProperties.LOCKOUT_TOUCH_STATE>"));
        intent.putExtra("fingerp_state_success",preferences.getString("fingerp_state_success", "<FingerprintTransactionViewProperties.SUCCESS_TOUCH_STATE>"));

        // Android only lets a Context that is not an Activity start an activity with
        // FLAG_ACTIVITY_NEW_TASK; setFlags also drops any flags set on the intent before.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Returns at once; the screen's result is not seen here but arrives through the notify
        // methods.
        context.startActivity(intent);
    }

    /**
     * Fills the intent with the same keys and defaults as showAuthenticationScreen, so when a key
     * or default changes in one method it must change in the other too.
     */
    @Override
    public void launchAuthenticationScreen(){
        Intent intent = new Intent(context, FingerprintAuthenticationActivity.class);
        intent.putExtra("fingerp_registry_enable",preferences.getBoolean("fingerp_registry_enable", false));
        intent.putExtra("fingerp_passcode_button",preferences.getString("fingerp_passcode_button", "<FingerprintTransactionViewProperties.OPTIONAL_PASSCODE>"));
        intent.putExtra("fingerp_cancel_button",preferences.getString("fingerp_cancel_button", "<FingerprintRegistrationViewProperties.CANCEL>"));
        intent.putExtra("fingerp_passcode_enable",preferences.getBoolean("fingerp_passcode_enable", false));
        intent.putExtra("fingerp_regstry_button",preferences.getString("fingerp_regstry_button", "<FingerprintRegistrationViewProperties.CONFIRM>"));
        intent.putExtra("fingerp_regstry_cancel_button",preferences.getString("fingerp_regstry_cancel_button", "<FingerprintRegistrationViewProperties.CANCEL>"));
        intent.putExtra("fingerp_cancel_button",preferences.getString("fingerp_cancel_button", "<FingerprintRegistrationViewProperties.CANCEL>"));
        intent.putExtra("fingerp_state",preferences.getString("fingerp_state", "<FingerprintTransactionViewProperties.ASK_TOUCH_STATE>"));
        intent.putExtra("fingerp_validate_title",preferences.getString("fingerp_validate_title", "<FingerprintRegistrationViewProperties.TITLE>"));
        intent.putExtra("fingerp_validate_message",preferences.getString("fingerp_validate_message", "<FingerprintRegistrationViewProperties.MESSAGE>"));
        intent.putExtra("fingerp_registry_message",preferences.getString("fingerp_registry_message", "<FingerprintRegistrationViewProperties.MESSAGE>"));
        intent.putExtra("fingerp_title",preferences.getString("fingerp_title", "<FingerprintRegistrationViewProperties.TITLE>"));
        intent.putExtra("fingerp_passcode_enable",preferences.getBoolean("fingerp_passcode_enable", false));
        intent.putExtra("fingerp_state_not_recognized",preferences.getString("fingerp_state_not_recognized", "<FingerprintTransactionViewProperties.NOT_RECOGNIZED_TOUCH_STATE>"));
        intent.putExtra("fingerp_state_error_detected",preferences.getString("fingerp_state_error_detected", "<FingerprintTransactionViewProperties.NOT_DETECTED_TOUCH_STATE>"));
        intent.putExtra("fingerp_state_lockout",preferences.getString("fingerp_state_lockout", "<FingerprintTransactionViewProperties.LOCKOUT_TOUCH_STATE>"));
        intent.putExtra("fingerp_state_success",preferences.getString("fingerp_state_success", "<FingerprintTransactionViewProperties.SUCCESS_TOUCH_STATE>"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Replaces any earlier listener; passing null makes both notify methods silent.
     */
    @Override
    public void setListener(FingerprintOutcomeListener listener) {
        this.listener = listener;
    }

    /**
     * Calls onSuccess on the current listener, if any, on the caller's thread.
     */
    @Override
    public void notifySuccess() {
        if(listener != null){
            listener.onSuccess();
        }
    }

    /**
     * Reports a dismissal through the listener's onCancel; does nothing while no listener is set.
     */
    @Override
    public void notifyDismissed() {
        if(listener != null){
            listener.onCancel();
        }
    }
}
