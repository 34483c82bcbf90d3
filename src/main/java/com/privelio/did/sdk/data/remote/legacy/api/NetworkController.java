/*
 * One-method contract that posts a DataRequest and returns a DataResponse.
 */
package com.privelio.did.sdk.data.remote.legacy.api;

public interface NetworkController {
    DataResponse post(final DataRequest dataRequest);
}
