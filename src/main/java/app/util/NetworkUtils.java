/*
 * Reports connectivity from the application singleton's ConnectivityManager: a missing manager or
 * no active network gives false, and a network that is still connecting already counts as
 * available.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;

import net.teldalix.authenticator.application.AuthenticatorApplication;

public class NetworkUtils {
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) AuthenticatorApplication.getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager != null
                && connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
    }
}
