/*
 * Groups what registration returns about the service: the organization name, a SecurityDefinition,
 * and two lists of AdditionalDefinition entries. Getters hand back the stored list references as
 * they are. They therefore return null until a setter runs, and changes made to a returned list
 * are seen by this object.
 */
package com.selrelix.didm_auth.common.registration.payload.response;

import java.util.List;

import t9.b_2;

public class ServiceDefinition {
    @b_2("additionalDefinitions")
    private List<AdditionalDefinition> additionalDefinitions;

    /**
     * Uses the same element type as additionalDefinitions, so each authentication factor also
     * carries an id, a name, a status and a Definition.
     */
    @b_2("authenticationFactors")
    private List<AdditionalDefinition> authenticationFactors;

    @b_2("organizationName")
    private   String organizationName;

    @b_2("securityDefinition")
    private SecurityDefinition securityDefinition;

    public List<AdditionalDefinition> getAdditionalDefinitions() {
        return additionalDefinitions;
    }

    public List<AdditionalDefinition> getAuthenticationFactors() {
        return authenticationFactors;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public SecurityDefinition getSecurityDefinition() {
        return securityDefinition;
    }

    public void setAdditionalDefinitions(List<AdditionalDefinition> additionalDefinitions) {
        this.additionalDefinitions = additionalDefinitions;
    }

    public void setAuthenticationFactors(List<AdditionalDefinition> authenticationFactors) {
        this.authenticationFactors = authenticationFactors;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public void setSecurityDefinition(SecurityDefinition securityDefinition) {
        this.securityDefinition = securityDefinition;
    }
}
