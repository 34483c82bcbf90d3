/*
 * Response payload part that holds the face settings.
 */
package net.teldalix.did.common.config.payload.response;

import net.teldalix.did.common.config.payload.response.faceid.Face;

public class Factors {

    public Face face;
}
