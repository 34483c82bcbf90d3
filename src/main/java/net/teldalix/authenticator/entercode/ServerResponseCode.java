/*
 * Maps HTTP status codes from device registration to a success flag and a localized message. Only
 * the 200 entry is a success, and every listed failure uses the invalid-code message. Each
 * constant gets its own translator from the application component while the enum is initialized.
 */
package net.teldalix.authenticator.entercode;

import com.privelio.authenticator.R;

import localization.LocalizedStrings;

import net.teldalix.authenticator.application.AuthenticatorApplication;

public enum ServerResponseCode {
    SERVER_RESPONSE_CODE_200(200, true, -1, ""),
    SERVER_RESPONSE_CODE_400(400, false, R.string.message_invalid_code_i18n, "message_invalid_code_i18n"),
    SERVER_RESPONSE_CODE_404(404, false, R.string.message_invalid_code_i18n, "message_invalid_code_i18n"),
    SERVER_RESPONSE_CODE_409(409, false, R.string.message_invalid_code_i18n, "message_invalid_code_i18n"),
    SERVER_RESPONSE_CODE_410(410, false, R.string.message_invalid_code_i18n, "message_invalid_code_i18n"),
    SERVER_RESPONSE_CODE_417(417, false, R.string.message_invalid_code_i18n, "message_invalid_code_i18n"),
    SERVER_RESPONSE_CODE_422(422, false, R.string.message_invalid_code_i18n, "message_invalid_code_i18n"),
    SERVER_RESPONSE_CODE_426(426, false, R.string.message_invalid_code_i18n, "message_invalid_code_i18n"),
    SERVER_RESPONSE_CODE_500(500, false, R.string.message_invalid_code_i18n, "message_invalid_code_i18n");

    /**
     * Set by ServerResponseCodeInjector during construction; public so the injector can write it.
     */
    public LocalizedStrings translator;
    private final int httpCode;
    private final boolean success;
    private final int messageResId;
    private final String messageKey;

    ServerResponseCode(int code, boolean success, int msgId, String key) {
        this.httpCode = code;
        this.success = success;
        this.messageResId = msgId;
        this.messageKey = key;

        // Runs once per constant when the enum class is first used, so
        // AuthenticatorApplication.onCreate must already have built appComponent. Touching the
        // enum earlier throws NullPointerException.
        AuthenticatorApplication.getInstance().appComponent.inject(this);
    }

    public static ServerResponseCode fromHttpCode(int code) {

        // Linear search over the nine constants; an unlisted code falls back to the 500 entry. For
        // example, 403 yields SERVER_RESPONSE_CODE_500, with isSuccess false and the invalid-code
        // message.
        for (ServerResponseCode value : ServerResponseCode.values())
            if (value.httpCode == code)
                return value;
        return SERVER_RESPONSE_CODE_500;
    }

    public String getLocalizedMessage(){
        // Passes this constant's key and resource id to the translator's getStringOrDefault.
        return translator.getStringOrDefault(messageKey, getMessageResId());
    }

    public int getMessageResId() {
        return messageResId;
    }

    public boolean isSuccess() {
        return success;
    }
}
