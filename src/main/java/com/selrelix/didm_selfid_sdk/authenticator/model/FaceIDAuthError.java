package com.selrelix.didm_selfid_sdk.authenticator.model;

import json.JsonKey;

/**
 * Error passed to onError. The JsonKey values fix its JSON field names, so renaming the Java
 * fields leaves them unchanged.
 */
public class FaceIDAuthError {
    @JsonKey("errorType")
    private ErrorType errorType;
    @JsonKey("message")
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
