/*
 * Payload part telling whether the blink check is enabled.
 */
package net.teldalix.did.common.config.payload.response.faceid;

public class Blink {

    public boolean enabled;
}
