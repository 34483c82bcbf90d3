package net.teldalix.did.push_auth.handler;

import java.util.Map;

import net.teldalix.did.push_auth.errors.HandlerConfigException;

/**
 * Contract to receive push authentication
 */
public interface VeldeNorHandler {

    /**
     * Sets user callback function
     * @param callback user transaction callback
     * @return {@link VeldeNorHandler} this
     */
    VeldeNorHandler setCallback(TransactionCallback callback);

    /**
     * Decrypt and process incoming push request
     * @param data push data
     */
    void process(Map<String, String> data) throws HandlerConfigException;

    /**
     * Decrypts push notification
     * @param data push data
     * @return validates decrypted data
     * @throws HandlerConfigException
     */
    boolean isValid(Map<String, String> data) throws HandlerConfigException;
}
