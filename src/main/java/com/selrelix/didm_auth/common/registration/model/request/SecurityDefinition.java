/*
 * Model-side wrapper around a ClientSecurityDefinition under the clientSecurityDefinition key.
 */
package com.selrelix.didm_auth.common.registration.model.request;

import t9.b_2;

public class SecurityDefinition {

    @b_2("clientSecurityDefinition")
    private ClientSecurityDefinition clientSecurityDefinition;
}
