/*
 * Carries one public url value and has no behavior of its own.
 */
package net.teldalix.did.common.transaction;

public class Config {

    public String url;

}
