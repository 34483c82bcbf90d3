/*
 * Kinds of local broadcast, each holding the intent action string that getValue returns.
 */
package net.teldalix.did.common.broadcast;

public enum BroadcastAction {

    UPDATE_DEVICE_INFORMATION("updateDevice"),
    CREATE_UNIQUE_FINGERPRINT("createUniqueFingerprint");

    private String value;

    BroadcastAction(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
