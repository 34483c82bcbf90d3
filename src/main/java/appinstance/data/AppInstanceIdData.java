/*
 * Holds one string that Gson fills from the JSON key appInstanceID.
 */
package appinstance.data;

import com.google.gson.annotations.SerializedName;

public class AppInstanceIdData {

    @SerializedName("appInstanceID")
    public String appInstanceId;
}
