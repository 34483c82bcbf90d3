/*
 * Collects the SDK-wide constants in one class that cannot be instantiated: preference key names,
 * intent and broadcast names, request type names, media-type strings, server error identifiers and
 * a few integer settings. Every member is a static final field initialised with a literal, so the
 * compiler inlines these values into the classes that use them, and changing one means recompiling
 * those classes. The strings act as lookup keys and identifiers. Editing a value changes which
 * stored entry or message is matched, while renaming only the field leaves stored data untouched.
 */
package com.privelio.did.sdk.data;

public class ConfApp {

    public static final String SDK_VERSION = "8.3.0";
    public static final String TAG = "DID_AUTH_SDK";
    public static final String KEY_SP = "6ae98c523460d1b5f08b7f4ba41042ce";
    /**
     * Two distinct int codes; any code that compares against them relies on 1 and 2 staying
     * different.
     */
    public static final int FINGERPRINTNORMAL = 1;
    public static final int FINGERPRINBYCPUABI = 2;

    public static final int CONFIRM_NOTIFICATION_ID = 1001;

    // SharedPreferences conf
    public static final String SHARED_PREFERENCES = "preferences";
    /**
     * Only the string values are stored as preference keys, not the field names, so two fields
     * holding equal strings would read and write the same entry.
     */
    public static final String DEVICE_PUBLIC_KEY_NAME_SP = "DevicePublicKeyFileName";
    public static final String DEVICE_PRIVATE_KEY_NAME_SP = "DevicePrivateKeyFileName";
    public static final String DEVICE_REGISTRATION_MESSAGE_SP = "registration_dialog_message";
    public static final String DEVICE_REGISTRATION_ACCEPT_SP = "registration_dialog_accept_button";
    public static final String DEVICE_REGISTRATION_CANCEL_SP = "registration_dialog_cancel_button";
    public static final String DEVICE_REGISTRATION_TITLE_SP = "registration_dialog_title";
    public static final String CONFIRM_BUTTON_TEXT_SP = "transaction_confirm_text";
    public static final String DECLINE_BUTTON_TEXT_SP = "transaction_decline_text";
    public static final String PROPERTY_APP_VERSION_SP = "appVersion";
    public static final String IS_REGISTERED_SP = "is_registered";
    public static final String ACCOUNTS_SP = "push_accounts";
    public static final String ACCOUNT_URL_SP = "account_url";
    public static final String DID_PUBLIC_KEY_NAME_SP = "DIDPublicKeyFileName";
    public static final String DID_SIGN_PUBLIC_KEY_NAME_SP = "DIDSignPublicKeyFileName";
    public static final String SERVER_DID_SP = "server_did";

    public static final String GCM_REG_ID_SP = "registration_id";
    public static final String GCM_PROJECT_ID_SP = "sender_id";
    public static final String VALID_TRANSACTION_SP = "valid_transaction";
    public static final String PUSH_SECURITY = "push_security";
    public static final String PROTECT_KEYS_SP= "protectKeys";
    public static final String DID_STORE_ID = "store_id";
    public static final String DID_STORE_KEY_SALT = "store_key";
    public static final String SHOW_REGISTRATION_RESPONSE_ALERTS_SP = "showRegistrationResponseAlerts";
    public static final String CONVERT_LEGACY_ACCOUNTS_V135_SP = "convert_legacy_accounts_v135";
    public static final String CONVERT_LEGACY_ACCOUNTS_SP = "convert_legacy_accounts";
    public static final String LEGACY_FINGERPRINT = "legacy_fingerprint";
    public static final String UUID_FINGERPRINT = "uuid_fingerprint";
    public static final String FINGERPRINTVALID = "fingerprint_valid";
    public static final String UPDATED_ACCOUNT_TAG = "updatedAccountTag";

    /**
     * An absolute device file path rather than a preference key name, unlike the constants around
     * it.
     */
    public static final String SUPERUSER_APK_PATH = "/system/app/Superuser.apk";

    // Push Authentication intent conf
    public static final String PUSH_AUTHENTICATION = "PUSH_AUTHENTICATION";
    public static final String PUSH_ALERT = "PUSH_ALERT";
    public static final String METHOD_INTENT = "registration_method";
    public static final String AGREEMENT_INTENT = "agreementURL";
    public static final String AGREEMENT_CONTEXT = "mobile-authentication-terms-agreement";
    public static final String DECLINE_AGREEMENT_CONTEXT = "decline_agreement";

    // Mobile Services conf
    public static final String MOBILE_SERVICES = "mobileServices";
    public static final String FACE_LIVENESS_AUTHENTICATION_REQUEST = "FACE_LIVENESS_AUTHENTICATION_REQUEST";
    public static final String FACE_AUTHENTICATION_REQUEST = "FACE_AUTHENTICATION_REQUEST";
    /**
     * Here and in VOICE_REGISTRATION_REQUEST the field says REGISTRATION but the value says
     * ENROLLMENT; anything that compares or sends the string sees ENROLLMENT.
     */
    public static final String FACE_REGISTRATION_REQUEST = "FACE_ENROLLMENT_REQUEST";
    public static final String VOICE_AUTHENTICATION_REQUEST = "VOICE_AUTHENTICATION_REQUEST";
    public static final String VOICE_REGISTRATION_REQUEST = "VOICE_ENROLLMENT_REQUEST";
    /**
     * Media-type strings in Accept-header form. Only the v7 value carries the +json suffix, so the
     * two differ by more than their version number.
     */
    public static final String FACE_CONFIG_HEADER_REQUEST_V7 = "application/vnd.detectid.v7+json";
    public static final String FACE_CONFIG_HEADER_REQUEST_V6 = "application/vnd.detectid.v6";

    // Error conf
    public static final String DEVICE_REGISTRATION_SERVER_RESPONSE_CODE_1002 = "DEVICE_REGISTRATION_SERVER_RESPONSE_CODE_1002";
    public static final String DEVICE_REGISTRATION_SERVER_RESPONSE_CODE_1020 = "DEVICE_REGISTRATION_SERVER_RESPONSE_CODE_1020";
    public static final String DEVICE_REGISTRATION_SERVER_RESPONSE_CODE_1012 = "DEVICE_REGISTRATION_SERVER_RESPONSE_CODE_1012";
    public static final String DEVICE_REGISTRATION_SERVER_RESPONSE_CODE_1010 = "DEVICE_REGISTRATION_SERVER_RESPONSE_CODE_1010";
    public static final String DEVICE_REGISTRATION_SERVER_RESPONSE_CODE_1013 = "DEVICE_REGISTRATION_SERVER_RESPONSE_CODE_1013";
    public static final String DEVICE_REGISTRATION_SERVER_RESPONSE_CODE_1011 = "DEVICE_REGISTRATION_SERVER_RESPONSE_CODE_1011";
    public static final String DEVICE_REGISTRATION_SERVER_RESPONSE_CODE_1014 = "DEVICE_REGISTRATION_SERVER_RESPONSE_CODE_1014";
    public static final String DEVICE_REGISTRATION_SERVER_RESPONSE_CODE_99 = "DEVICE_REGISTRATION_SERVER_RESPONSE_CODE_99";
    public static final String DEVICE_REGISTRATION_SERVER_RESPONSE_CODE_98 = "DEVICE_REGISTRATION_SERVER_RESPONSE_CODE_98";

    // OS conf
    public static final String OS = "Android";

    // Service conf
    public static final String PUSH_SERVICE_ENABLE = "push_service_enable";

    // Broadcast action conf
    public static final String NOTIFICATION_MANAGEMENT = "Notification_Management";

    public static final String SDK_VERSION_TAG = "sdk_version";

    public static final String OS_SUPPORTED_VERSION = "android";

    public static final String IS_SDK_SUPPORTED_VERSION = "IS_SDK_SUPPORTED_VERSION";

    public static final String SECURE_CERTIFICATE_PINNING_ENABLE = "secure_certificate_pinning_enable";

    //Googleplay services resolution request conf
    public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * The standard Android permission name for binding a notification listener service, kept as a
     * plain string.
     */
    public static final String PERMISION_NOTIFICATION_LISTENER = "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE";

    /**
     * The name gives no unit; read as milliseconds, 60000 is one minute, so confirm the consumer's
     * unit before changing it.
     */
    public static final int UPDATE_DEVICE_INFORMATION_ALARM_TIME_INTERVAL =60000;

    public static final String CPU_ABI = "cpu_abi";

    /**
     * Private so the class serves only as a holder of static fields and is never instantiated from
     * outside.
     */
    private ConfApp(){
    }


}
