package appinstance.data;

import t9.b_2;

public class AppInstanceIdData {

    /**
     * Single public field, annotated with the name "appInstanceID".
     */
    @b_2("appInstanceID")
    public String appInstanceId;
}
