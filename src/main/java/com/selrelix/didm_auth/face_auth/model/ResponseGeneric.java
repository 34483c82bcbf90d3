/*
 * Gathers into one read-only object the four fields that FaceResponse and its attempts and global
 * lock subclasses keep apart, under the same keys, with the lock held as a GlobalLockGeneric.
 * Because remainingFailedAttempts is a primitive int, an unset count reads as 0, the same as a
 * real zero.
 */
package com.selrelix.didm_auth.face_auth.model;

import t9.b_2;

public class ResponseGeneric {
    @b_2("responseCodeType")
    private String responseCodeType;

    @b_2("responseCodeTypeDescription")
    private String responseCodeTypeDescription;

    @b_2("globalLock")
    private GlobalLockGeneric globalLock;

    @b_2("remainingFailedAttempts")
    private int remainingFailedAttempts;

    public GlobalLockGeneric getGlobalLock() {
        return globalLock;
    }

    public int getRemainingFailedAttempts() {
        return remainingFailedAttempts;
    }

    public String getResponseCodeType() {
        return responseCodeType;
    }

    public String getResponseCodeTypeDescription() {
        return responseCodeTypeDescription;
    }
}
