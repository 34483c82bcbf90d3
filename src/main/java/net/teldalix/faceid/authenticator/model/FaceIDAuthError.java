package net.teldalix.faceid.authenticator.model;

import com.google.gson.annotations.SerializedName;

/**
 * Error passed to onError. The SerializedName values fix its JSON field names, so renaming the Java
 * fields leaves them unchanged.
 */
public class FaceIDAuthError {
    @SerializedName("errorType")
    private ErrorType errorType;
    @SerializedName("message")
    private String message;

    public FaceIDAuthError() {
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public String getMessage() {
        return message;
    }

    public void setErrorType(ErrorType errorType) {
        this.errorType = errorType;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public FaceIDAuthError(ErrorType errorType, String message) {
        this.errorType = errorType;
        this.message = message;
    }
}
