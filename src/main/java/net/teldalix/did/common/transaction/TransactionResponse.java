/*
 * Maps server result codes, held as strings, to named outcomes, of which only SUCCESS_TRANSACTION
 * counts as successful.
 */
package net.teldalix.did.common.transaction;

import com.privelio.did.sdk.data.utils.LogMessagePriority;
import com.privelio.did.sdk.data.utils.LogUtils;

import java.util.Locale;

public enum TransactionResponse {

    INVALID_DATA            ( "96", false),
    PARAMETER_MISSING       ("98", false),
    SERVICE_ERROR           ("99", false),
    TRANSACTION_NOT_AVAILABLE ("1002", false),
    EXPIRED_TRANSACTION     ("1012", false),
    SUCCESS_TRANSACTION     ("1020", true),
    AUTH_FACTOR_NOT_ENABLED ("1001", false),
    CLIENT_BLOCKED_BY_ADMIN ("1021", false),
    CLIENT_BLOCKED_BY_SYS   ("1022", false);

    private final String value;
    private final boolean isSuccessful;

    TransactionResponse(String aValue, boolean isSuccesfull) {
        value = aValue;
        this.isSuccessful = isSuccesfull;
    }

    public static final String UNKNOWN_RESPONSE_SERVER_CODE_ERROR =
            "Unknown server code: %s";

    /**
     * Converts the number to its decimal text, so 1020 finds SUCCESS_TRANSACTION.
     */
    public static TransactionResponse byCode(final int code) {
        return byCode(String.valueOf(code));
    }

    /**
     * Matching is exact string equality, so "096" or a null code does not match "96". Any
     * unmatched code is logged as a warning and then an AssertionError is thrown. That is an Error
     * rather than an Exception, so catch blocks for Exception do not stop it.
     */
    public static TransactionResponse byCode(final String code) {
        for (final TransactionResponse aCode : values()) {
            if (aCode.getValue().equals(code)) {
                return aCode;
            }
        }
        LogUtils.logWarningWithPriority(TransactionResponse.class.getSimpleName(), "byCode",
                String.format(Locale.ENGLISH, UNKNOWN_RESPONSE_SERVER_CODE_ERROR, code),
                LogMessagePriority.NOT_IMPORTANT_AND_URGENT);
        throw new AssertionError();
    }

    public String getValue() {
        return value;
    }

    public boolean isSuccessful() {
        return isSuccessful;
    }
}
