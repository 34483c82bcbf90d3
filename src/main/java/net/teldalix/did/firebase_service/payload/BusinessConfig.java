/*
 * Data holder grouping an app section, a factors section and a response code, with public fields
 * and no behavior.
 */
package net.teldalix.did.firebase_service.payload;

import net.teldalix.did.common.config.payload.response.App;
import net.teldalix.did.common.config.payload.response.Factors;
import net.teldalix.did.common.registration.payload.response.ResponseCode;

public class BusinessConfig {
    public App app;
    public Factors factors;
    public ResponseCode response;
}
