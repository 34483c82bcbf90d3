/*
 * Holds the SDK version in a public field, with no accessors, under the b_2 key version.
 */
package com.selrelix.didm_auth.common.registration.payload.request;

import t9.b_2;

public class Sdk {

    @b_2("version")
    public String version;

}
