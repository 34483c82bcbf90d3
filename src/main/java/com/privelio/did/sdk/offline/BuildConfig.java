package com.privelio.did.sdk.offline;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.privelio.did.sdk.offline";
    public static final String BUILD_TYPE = "release";
    @Deprecated
    public static final String APPLICATION_ID = "com.privelio.did.sdk.offline";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "8.3.0";
}
