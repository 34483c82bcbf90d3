/*
 * Base activity that asks for the notification permission each time it resumes, passing the result
 * to a handler built from this activity.
 */
package app.ui.auth;

import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;

import com.google.gson.internal.c_2;

import base.BaseActivity;
import permissions.PermissionsRequestContract;
import preferences.DataStore;

public abstract class NotificationPermissionActivity extends BaseActivity {
    public static final int NOTIFICATION_REQUEST_CODE = 0;
    public DataStore dataStore;
    public PermissionCallback callback = null;
    public final ActivityResultLauncher permissionLauncher = registerForActivityResult(new PermissionsRequestContract(), new c_2(15, this));

    @Override
    public final void onResume() {
        super.onResume();
        dataStore.getClass();
        // POST_NOTIFICATIONS is a runtime permission only from API 33; below that, or when the
        // check returns PERMISSION_GRANTED (0), nothing is requested.
        if (Build.VERSION.SDK_INT < 33 || checkSelfPermission("android.permission.POST_NOTIFICATIONS") == 0) return;
        permissionLauncher.launch(new String[]{"android.permission.POST_NOTIFICATIONS"});
    }
}
