/*
 * Maps numeric server status codes to the translation key of the message shown to the user. Code
 * 200 has an empty key, and every listed error code shares one invalid-code key. Each constant
 * takes the application's translator when the enum class is initialized, so
 * AuthenticatorApplication.instance and its component must already be set then, or initialization
 * fails.
 */
package app.enterurl;

import androidx.datastore.preferences.protobuf.t;

import com.selrelix.authenticator.application.AuthenticatorApplication;

public enum ServerResponseCode {
    SERVER_RESPONSE_CODE_200(200, ""),
    SERVER_RESPONSE_CODE_400(400, "message_invalid_code_i18n"),
    SERVER_RESPONSE_CODE_404(404, "message_invalid_code_i18n"),
    SERVER_RESPONSE_CODE_409(409, "message_invalid_code_i18n"),
    SERVER_RESPONSE_CODE_410(410, "message_invalid_code_i18n"),
    SERVER_RESPONSE_CODE_417(417, "message_invalid_code_i18n"),
    SERVER_RESPONSE_CODE_422(422, "message_invalid_code_i18n"),
    SERVER_RESPONSE_CODE_426(426, "message_invalid_code_i18n"),
    /**
     * The lookup in TaskRunnable reports any code not listed here as SERVER_RESPONSE_CODE_500.
     */
    SERVER_RESPONSE_CODE_500(500, "message_invalid_code_i18n");

    public final int code;
    public final String messageKey;
    public final t translator;

    ServerResponseCode(final int code, final String messageKey) {
        this.code = code;
        this.messageKey = messageKey;
        this.translator = AuthenticatorApplication.instance.component.getTranslator();
    }
}
