/*
 * Package-private class with no members; instances carry no data.
 */
package net.teldalix.did.common.model.contract;

class ContractPlaceholder {
    
}
