/*
 * Two-step contract that AsyncRequestTask runs: fetch a result in the background, then handle it.
 */
package net.teldalix.did.common.async;

public interface RequestCallback<T> {

    T connectionRequest();

    void validateServerResponse(T serverResponse);
}
