/*
 * On a long click, puts the text of the activity's device ID view on the clipboard as plain text
 * labelled "MobileID" and shows a short toast.
 */
package app.settings;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

public final class MobileIdCopyListener implements View.OnLongClickListener {
    public final SettingsBaseActivity activity;

    public MobileIdCopyListener(SettingsBaseActivity settingsBaseActivity) {
        this.activity = settingsBaseActivity;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        int i = SettingsBaseActivity.NONE;
        SettingsBaseActivity settingsBaseActivity = this.activity;
        ((ClipboardManager) settingsBaseActivity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("MobileID", settingsBaseActivity.deviceIdText.getText().toString()));
        Toast.makeText(settingsBaseActivity, "MobileID Copied", 0).show();
        // Returning false reports the long click as not consumed.
        return false;
    }
}
