/*
 * Adds no methods to KeyBasedEncryptor, so it only marks implementations by type.
 */
package com.privelio.did.sdk.encryptor.encryption.api;

public interface SymmetricalEncryptor extends KeyBasedEncryptor {

}
