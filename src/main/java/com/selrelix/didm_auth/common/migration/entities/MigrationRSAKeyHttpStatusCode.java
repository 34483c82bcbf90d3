/*
 * Names the three HTTP statuses that the RSA-key migration tells apart; getCode returns the
 * numeric status so callers can compare it.
 */
package com.selrelix.didm_auth.common.migration.entities;

public enum MigrationRSAKeyHttpStatusCode {

    SUCCESS(200),RSA_KEYS_ALREADY_REGISTERED(409),SYSTEM_ERROR(500);

    private final int code;

    MigrationRSAKeyHttpStatusCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

}
