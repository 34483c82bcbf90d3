/*
 * Holds two string values with plain getters and setters and no checks; both start null.
 */
package com.selrelix.authenticator.config;

public class QRObject {

    private String l;
    private String u;

    public String getL() {
        return l;
    }

    public String getU() {
        return u;
    }

    public void setL(String l) {
        this.l = l;
    }

    public void setU(String u) {
        this.u = u;
    }
}
