/*
 * Base activity that adds a camera-permission request with a callback on top of the validation
 * base activity. requestCameraPermission stores the callback and answers at once when the
 * permission is already held. Otherwise it asks the system, whose answer arrives in
 * onRequestPermissionsResult and is forwarded to the same callback.
 */
package net.teldalix.authenticator.application.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

public abstract class CameraPermissionActivity extends ValidationBaseActivity {

    /**
     * Request code that identifies the camera request in onRequestPermissionsResult; other codes
     * pass to the superclass.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 1201;

    public interface PermissionCallback {
        void onPermissionResult(boolean granted);
    }

    private PermissionCallback permissionCallback = null;

    /**
     * Returns true when no prompt is needed: below API 23 permissions are granted at install, and
     * on newer versions when the permission is already held. Otherwise it starts the system prompt
     * and returns false, and the answer arrives asynchronously.
     */
    private boolean ensurePermission(String permission, final int permissionCode){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, permissionCode);
            return false;
        } else {
            return true;
        }
    }

    public void requestCameraPermission(PermissionCallback callback) {
        // The callback is kept after use, so a later call replaces it. With a null callback the
        // request still runs, but nothing is notified.
        this.permissionCallback = callback;
        boolean result = ensurePermission(Manifest.permission.CAMERA, REQUEST_CAMERA_PERMISSION);
        if(result && permissionCallback != null) {
            permissionCallback.onPermissionResult(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                if(permissionCallback == null)
                    return;

                // An empty grantResults array, which the system delivers when the request is
                // interrupted, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionCallback.onPermissionResult(true);
                } else {
                    permissionCallback.onPermissionResult(false);
                }

                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
