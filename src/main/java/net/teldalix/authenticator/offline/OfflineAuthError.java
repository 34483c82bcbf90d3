/*
 * Maps numeric error codes from the offline token call to a localized message. Each constant holds
 * a code, a string resource id and a lookup key, and its constructor asks the application
 * component to inject a translator, so the application instance must exist when the enum class is
 * first loaded. fromCode searches the constants by code, and getMessage looks the key up through
 * the translator, with the resource as the fallback.
 */
package net.teldalix.authenticator.offline;

import com.privelio.authenticator.R;

import localization.LocalizedStrings;

import net.teldalix.authenticator.application.AuthenticatorApplication;

public enum OfflineAuthError {
    ERROR_INVALID_PARAMETER(20510, false, R.string.message_service_error_i18n, "message_service_error_i18n"),
    ERROR_INVALID_QR_CODE(20511, false, R.string.message_service_error_i18n, "message_service_error_i18n"),
    ERROR_ENCRYPTION_ERROR(20512, false, R.string.message_service_error_i18n, "message_service_error_i18n"),
    ERROR_UNKNOWN_ERROR(20513, false, R.string.message_service_error_i18n, "message_service_error_i18n");


    private final int code;
    private final int messageResId;
    private final String messageKey;
    
    public LocalizedStrings translator;

    OfflineAuthError(int code, boolean flag, int messageResId, String messageKey) {
        this.code = code;
        this.messageResId = messageResId;
        this.messageKey = messageKey;
        // Each constant gets its translator from the application component
        AuthenticatorApplication.getInstance().appComponent.inject(this);
    }

    public static OfflineAuthError fromCode(int code) {
        OfflineAuthError[] values = values();
        for (OfflineAuthError offlineAuthError : values) {
            if (offlineAuthError.code == code) {
                return offlineAuthError;
            }
        }

        // Any code other than 20510 to 20513, for example 0 or 404, gives the unknown-error
        // constant rather than null.
        return OfflineAuthError.ERROR_UNKNOWN_ERROR;
    }


    public String getMessage() {
        // Fails if the translator field was never injected, because the constructor is the only
        // place that triggers injection.
        return translator.getStringOrDefault(messageKey, getMessageResId());
    }

    public int getMessageResId() {
        return messageResId;
    }
}
