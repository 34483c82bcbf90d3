/*
 * Wraps a single response code in a public field.
 */
package net.teldalix.did.firebase_service.payload;

import net.teldalix.did.common.registration.payload.response.ResponseCode;

public class BusinessResponse {
    public ResponseCode response;
}
