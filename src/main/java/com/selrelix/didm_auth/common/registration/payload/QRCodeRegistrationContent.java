/*
 * Two-field registration payload with a shared EMPTY sentinel that callers can return in place of
 * null and detect with isEmpty.
 */
package com.selrelix.didm_auth.common.registration.payload;

import t9.b_2;

public class QRCodeRegistrationContent {

    @b_2("l")
    private int l;

    @b_2("u")
    private String u;

    /**
     * EMPTY is one shared instance with default fields, where l is 0 and u is null; calling its
     * setters changes it for every holder.
     */
    public static final QRCodeRegistrationContent EMPTY = new QRCodeRegistrationContent() {
        @Override
        public boolean isEmpty() {
            return true;
        }
    };

    public int getL() {
        return this.l;
    }

    public String getU() {
        return this.u;
    }

    /**
     * Any ordinary instance reports false even when its fields are unset, so only EMPTY answers
     * true.
     */
    public boolean isEmpty() {
        return false;
    }

    public void setL(int l) {
        this.l = l;
    }

    public void setU(String u) {
        this.u = u;
    }
}
