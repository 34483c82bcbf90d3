/*
 * Response payload part holding whether the server demands an app update.
 */
package net.teldalix.did.common.config.payload.response;

public class App {

    public boolean forceUpdate;
}
