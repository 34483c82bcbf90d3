/*
 * Turns numeric server response codes into user-facing messages. fromCode scans the constants for
 * a matching code, and getMessage passes that constant's string key and resource id to a
 * LocalizedStrings resolver, which is filled in through the application component when the
 * constant is built.
 */
package net.teldalix.authenticator.transactiondetail.messages;

import com.privelio.authenticator.R;

import localization.LocalizedStrings;
import net.teldalix.authenticator.application.AuthenticatorApplication;

public enum ServerResponseCode {
    /**
     * Several codes share one message: 96, 98, 99, 1001 and 1002 all give the service error text,
     * and 1021 and 1022 both give the push denied text.
     */
    SERVER_RESPONSE_CODE_96(96, R.string.message_service_error_i18n, "message_service_error_i18n"),

    SERVER_RESPONSE_CODE_98(98, R.string.message_service_error_i18n, "message_service_error_i18n"),

    SERVER_RESPONSE_CODE_99(99, R.string.message_service_error_i18n, "message_service_error_i18n"),

    SERVER_RESPONSE_CODE_1001(1001, R.string.message_service_error_i18n, "message_service_error_i18n"),

    SERVER_RESPONSE_CODE_1002(1002, R.string.message_service_error_i18n, "message_service_error_i18n"),

    SERVER_RESPONSE_CODE_1012(1012, R.string.message_expired_validation_i18n, "message_expired_validation_i18n"),

    SERVER_RESPONSE_CODE_1020(1020, R.string.message_transaction_success_i18n, "message_transaction_success_i18n"),

    SERVER_RESPONSE_CODE_1021(1021, R.string.inbox_option_push_denied_i18n, "inbox_option_push_denied_i18n"),

    SERVER_RESPONSE_CODE_1022(1022, R.string.inbox_option_push_denied_i18n, "inbox_option_push_denied_i18n"),
    ;

    private final int code;
    private final int messageResId;
    private final String messageKey;

    public LocalizedStrings resolver;

    ServerResponseCode(int code, int messageResId, String messageKey) {
        this.code = code;
        this.messageResId = messageResId;
        this.messageKey = messageKey;

        // Runs once per constant when the enum class loads, so the application instance must
        // already exist by then.
        AuthenticatorApplication.getInstance().appComponent.inject(this);
    }

    public static ServerResponseCode fromCode(int code) {
        for (ServerResponseCode val : values()) {
            if (val.code == code) {
                return val;
            }
        }
        // A code that is not listed, for example 97, throws AssertionError instead of returning a
        // default.
        throw new AssertionError();
    }

    public String getMessage() {
        return resolver.getStringOrDefault(messageKey, getMessageResId());
    }

    public int getMessageResId() {
        return messageResId;
    }
}
