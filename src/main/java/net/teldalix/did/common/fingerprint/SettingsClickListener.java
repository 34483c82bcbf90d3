/*
 * Handles the settings button by setting the activity's cancel flag and opening the system
 * Settings screen, leaving this activity unfinished.
 */
package net.teldalix.did.common.fingerprint;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class SettingsClickListener implements View.OnClickListener {
    final FingerprintAuthenticationActivity activity;

    SettingsClickListener(FingerprintAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.cancel = true;
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        // Needed because the start goes through activity.context, which may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.context.startActivity(intent);
    }
}
