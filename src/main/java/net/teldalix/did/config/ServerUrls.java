/*
 * Static helpers for deriving URLs and values from strings. Errors are logged, never thrown.
 */
package net.teldalix.did.config;

import android.content.Context;
import android.util.Log;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;

public class ServerUrls {


    public static String buildVersionUrl(Context mContext, Persistence persistence) {
        try {
            String serverDid = persistence.get("server_did", null);
            return (serverDid == null) ? null : serverDid.split("public")[0] + "public/rest/mobile/version/" +
                    "8.3.0" + "/" +
                    "android";
        } catch (Exception e) {
            Log.e("Error", "Exception on split server url - Utils");
            return null;
        }
    }
    private static final String TAG = "sLMDwZ";

    public static String extractValue(String url) {
        String value = "";
        try {
            // For example, "id= 42 " gives "42", and "a=b=c" gives "b". Input without "=" or a
            // null url is logged and yields "".
            value = url.split("=")[1].trim();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return value;
    }
}
