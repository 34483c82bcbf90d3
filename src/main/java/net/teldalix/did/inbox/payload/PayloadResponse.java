package net.teldalix.did.inbox.payload;

import java.util.List;

import net.teldalix.did.common.registration.payload.response.ResponseCode;

/**
 * This class represents the information about pending transaction form the response of the server.
 */
public class PayloadResponse {
    /** Response information about to the Payload send forom the server */
    public ResponseCode response;

    /** Information about pagination in Service */
    public Pagination pagination;

    /** List of message that had download form Service */
    public List<PushRegistry> registries;
}
