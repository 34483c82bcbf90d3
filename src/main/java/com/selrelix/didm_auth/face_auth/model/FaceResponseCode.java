/*
 * Gives names to the numeric face result codes.
 */
package com.selrelix.didm_auth.face_auth.model;

enum FaceResponseCode {
    FACE_MATCHED_CODE(1020),
    FACE_NOT_MATCHED_CODE(1010),
    USER_BLOCKED_CODE(1022),
    USER_BLOCKED_BY_THE_SYSTEM_CODE(1021),
    GENERAL_RESPONSE_CODE(0);

    private final int code;

    FaceResponseCode(int code) {
        this.code = code;
    }

    /**
     * Scans values() in declaration order and returns the first match, so 1022 gives
     * USER_BLOCKED_CODE; any unmatched value, such as 999, falls back to GENERAL_RESPONSE_CODE,
     * which 0 also yields.
     */
    public static FaceResponseCode retrieveByCode(int value) {
        for (FaceResponseCode code : FaceResponseCode.values()) {
            if (code.getCode() == value) {
                return code;
            }
        }

        return GENERAL_RESPONSE_CODE;
    }

    public int getCode() {
        return code;
    }
}
