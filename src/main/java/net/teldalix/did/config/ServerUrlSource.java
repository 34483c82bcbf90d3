/*
 * Empty interface; implementing it adds no methods or contract.
 */
package net.teldalix.did.config;

public interface ServerUrlSource {
}
