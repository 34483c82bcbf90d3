/*
 * Holds a single migration response code as a string; the same string 1011 also means
 * ACTIVATION_CODE_NOT_FOUND in RegistrationServerResponse.
 */
package com.selrelix.didm_auth.common.migration.entities;

public enum MigrationResponseCodeType {

    DEVICE_NOT_FOUND("1011");

    private final String code;

    MigrationResponseCodeType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

}
