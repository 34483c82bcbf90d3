/*
 * Mutable holder with one public flag, enabled, false by default.
 */
package net.teldalix.did.common.model.contract;

public class ContractOptions {
    public boolean enabled;
}
