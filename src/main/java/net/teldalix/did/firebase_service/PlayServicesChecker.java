/*
 * Checks whether Google Play Services is usable on the device and logs when it is not. A
 * user-resolvable problem raises the library's error notification. An unresolvable one finishes
 * the given context as an Activity.
 */
package net.teldalix.did.firebase_service;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.privelio.did.sdk.data.utils.LogMessagePriority;
import com.privelio.did.sdk.data.utils.LogUtils;
import com.google.android.gms.common.GoogleApiAvailability;

public class PlayServicesChecker implements PlayServicesCallback {
    private Context context;

    public PlayServicesChecker(Context ctx){
        this.context = ctx;
    }

    private boolean isPlayServicesAvailable(Context ctx) {
        boolean isAvaible = false;
        try {
            final GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
            int status = googleApiAvailability.isGooglePlayServicesAvailable(ctx);
            // Zero is the library's success status; any other status leaves the result false.
            if(status == 0){
                isAvaible = true;
            } else {
                if(googleApiAvailability.isUserResolvableError(status)) {
                    googleApiAvailability.showErrorNotification(ctx, status);
                } else {
                    Log.i("DIDPush", "This device is not supported.");
                    ((Activity)ctx).finish();
                    isAvaible =  false;
                }
            }
        } catch(Exception ex) {
            LogUtils.logErrorWithPriority(PlayServicesChecker.class.getCanonicalName(), "checkPlayServices", ex.getMessage(), LogMessagePriority.IMPORTANT_AND_NOT_URGENT);
        }
        if(isAvaible){
            return true;
        }else{
            return false;
        }

    }

    @Override
    public void checkPlayServices() {
        // The result only drives a log line; the checker stores nothing.
        boolean isAvaible = isPlayServicesAvailable(this.context);
        if(!isAvaible) {
            Log.i("DIDPush", "No valid Google Play Services APK found.");
        }
    }
}
