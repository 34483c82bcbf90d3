package com.selrelix.authenticator.config;

public class UrlConfig {
    /**
     * Ports are kept as strings, so they are joined into URLs as text rather than as numbers.
     */
    public static final String VB_API_PORT = "8082";
    public static final String DID_API_PORT = "8181";

    /* VB Paths */
    public static final String VB_API_PATH = "/api/transactional/";

    /* DetectID Paths */
    public static final String DID_API_PATH = "/detect/";

    public static final String LICENSE_KEY = "YOUR_LICENSE_KEY";

    public static final String SESSION_OBJECT = "SessionObject";

    public static final String SHARED_KEY = "sharedKey";

    /** Path of the mobile services endpoint used to respond to transactions. */
    public static final String TRANSACTION_URL_TO_RESPONSE = DID_API_PATH + "public/mobileServices.htm";

    /**
     * Since we only have static members, we need to ensure we are not
     * constructed anywhere
     */
    private UrlConfig() {
    }
}
