package com.privelio.did.sdk.offline.errors;

/**
 * Errors handed to OfflineAuthListener.onError. The app maps the codes to its own messages.
 */
public enum OfflineErrors {
    ERROR_INVALID_PARAMETERS(20510, "Invalid parameters"),
    ERROR_INVALID_QR_CODE(20511, "Invalid QR code"),
    ERROR_ENCRYPTION_ERROR(20512, "Encryption error"),
    ERROR_UNKNOWN_ERROR(20513, "Unknown error");

    private final int code;
    private final String message;

    OfflineErrors(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
