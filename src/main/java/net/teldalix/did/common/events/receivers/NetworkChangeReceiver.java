/*
 * Broadcast receiver for connectivity changes. When a network is connected or connecting and
 * device recognition says the fingerprint is not yet updated, it runs the update-service check. It
 * then logs a warning on every call, whatever the outcome.
 */
package net.teldalix.did.common.events.receivers;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.privelio.did.sdk.data.utils.LogMessagePriority;
import com.privelio.did.sdk.data.utils.LogUtils;

import net.teldalix.did.locator.AppComponentProvider;
import net.teldalix.did.services.UpdateDeviceInformationService;

public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * Returns false when UpdateDeviceInformationService is among the running services. It returns
     * true when the service is absent or when no ActivityManager is available.
     */
    private boolean isUpdateServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (UpdateDeviceInformationService.class.getName().equals(service.service.getClassName())) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    private void checkUpdateService(Context context) {
        // The boolean result is discarded, so this call only queries the running services.
        isUpdateServiceRunning(context);
    }

    private boolean isNetworkAvailable(Context context) {
        // Uses the constant through the context instance. It is the static
        // Context.CONNECTIVITY_SERVICE.
        ConnectivityManager networkManager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        return isNetworkConnected(networkManager);
    }

    private boolean isNetworkConnected(ConnectivityManager networkManager) {
        // A missing ConnectivityManager counts as no network.
        if (networkManager == null) return false;
        NetworkInfo activeNetwork = networkManager.getActiveNetworkInfo();
        // Connecting counts as available, so this is true before the link is fully up, and false
        // when there is no active network.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    private boolean needsFingerprintUpdate(Context context) {
        // Negated, so true means device recognition has not yet reported an updated fingerprint.
        // This is checked only after the network test passes, because of the && short-circuit.
        return !AppComponentProvider.provideAppComponent(context).deviceRecognition().hasUpdatedFingerprint();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (isNetworkAvailable(context) && needsFingerprintUpdate(context)) {
            checkUpdateService(context);
        }
        // Runs on every broadcast, even when neither condition held and nothing was checked.
        LogUtils.logWarningWithPriority(NetworkChangeReceiver.class.getCanonicalName(), "onReceive", "Updating device information", LogMessagePriority.IMPORTANT_AND_NOT_URGENT);
    }
}
