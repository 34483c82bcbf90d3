/*
 * Starts the fingerprint authentication screen, copying its texts and switches from shared
 * preferences into the launch Intent. Each extra has the same key as the preference it is read
 * from, with a default when that preference was never saved, so the screen shows whatever was last
 * stored under those keys. The settings store is looked up once, at construction, from the
 * application-wide component.
 */
package fingerprint;

import callbacks.FingerprintCallback;
import di.AppComponentProvider;
import storage.PreferenceStore;
import preferences.PreferencesStore;

import android.content.Context;
import android.content.Intent;

import com.selrelix.didm_auth.common.fingerprint.FingerprintAuthenticationActivity;

public final class FingerprintLauncher implements FingerprintPrompt {
    public final Context context;
    public final PreferenceStore settings;
    public FingerprintCallback resultCallback;

    public FingerprintLauncher(Context context) {
        this.context = context;
        // The store comes from the component fetched with the application context, while the
        // activity is still started from the context passed in.
        this.settings = AppComponentProvider.getInstance(context.getApplicationContext()).getPreferenceStore();
    }

    @Override // fingerprint.FingerprintPrompt
    public void launchFingerprintActivity() {
        Intent intent = new Intent(this.context, FingerprintAuthenticationActivity.class);
        // Reads sharedPreferences directly, so settings must be a PreferencesStore or this cast
        // throws ClassCastException.
        PreferencesStore store = (PreferencesStore) this.settings;
        // Boolean switches default to false, so the registry and passcode options are off until
        // saved as true.
        intent.putExtra("fingerp_registry_enable", store.sharedPreferences.getBoolean("fingerp_registry_enable", false));
        // String defaults are the bracketed literal text, sent as-is when the preference is
        // absent.
        intent.putExtra("fingerp_passcode_button", store.sharedPreferences.getString("fingerp_passcode_button", "<FingerprintTransactionViewProperties.OPTIONAL_PASSCODE>"));
        intent.putExtra("fingerp_cancel_button", store.sharedPreferences.getString("fingerp_cancel_button", "<FingerprintRegistrationViewProperties.CANCEL>"));
        intent.putExtra("fingerp_passcode_enable", store.sharedPreferences.getBoolean("fingerp_passcode_enable", false));
        intent.putExtra("fingerp_regstry_button", store.sharedPreferences.getString("fingerp_regstry_button", "<FingerprintRegistrationViewProperties.CONFIRM>"));
        intent.putExtra("fingerp_regstry_cancel_button", store.sharedPreferences.getString("fingerp_regstry_cancel_button", "<FingerprintRegistrationViewProperties.CANCEL>"));
        // Same key and lookup as the earlier cancel-button extra; putExtra replaces the first
        // value with an identical one.
        intent.putExtra("fingerp_cancel_button", store.sharedPreferences.getString("fingerp_cancel_button", "<FingerprintRegistrationViewProperties.CANCEL>"));
        intent.putExtra("fingerp_state", store.sharedPreferences.getString("fingerp_state", "<FingerprintTransactionViewProperties.ASK_TOUCH_STATE>"));
        intent.putExtra("fingerp_validate_title", store.sharedPreferences.getString("fingerp_validate_title", "<FingerprintRegistrationViewProperties.TITLE>"));
        intent.putExtra("fingerp_validate_message", store.sharedPreferences.getString("fingerp_validate_message", "<FingerprintRegistrationViewProperties.MESSAGE>"));
        intent.putExtra("fingerp_registry_message", store.sharedPreferences.getString("fingerp_registry_message", "<FingerprintRegistrationViewProperties.MESSAGE>"));
        intent.putExtra("fingerp_title", store.sharedPreferences.getString("fingerp_title", "<FingerprintRegistrationViewProperties.TITLE>"));
        // Repeats the earlier passcode-enable extra with the same value, so the intent still
        // carries one entry.
        intent.putExtra("fingerp_passcode_enable", store.sharedPreferences.getBoolean("fingerp_passcode_enable", false));
        intent.putExtra("fingerp_state_not_recognized", store.sharedPreferences.getString("fingerp_state_not_recognized", "<FingerprintTransactionViewProperties.NOT_RECOGNIZED_TOUCH_STATE>"));
        intent.putExtra("fingerp_state_error_detected", store.sharedPreferences.getString("fingerp_state_error_detected", "<FingerprintTransactionViewProperties.NOT_DETECTED_TOUCH_STATE>"));
        intent.putExtra("fingerp_state_lockout", store.sharedPreferences.getString("fingerp_state_lockout", "<FingerprintTransactionViewProperties.LOCKOUT_TOUCH_STATE>"));
        intent.putExtra("fingerp_state_success", store.sharedPreferences.getString("fingerp_state_success", "<FingerprintTransactionViewProperties.SUCCESS_TOUCH_STATE>"));
        // setFlags replaces any flags already on the intent rather than adding to them.
        intent.setFlags(268435456);
        this.context.startActivity(intent);
    }
}
