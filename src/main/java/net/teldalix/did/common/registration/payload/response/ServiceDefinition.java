package net.teldalix.did.common.registration.payload.response;

import java.util.List;

/**
 * Object used for handling the service definition information retrieved from the server.
 */
public class ServiceDefinition {

    public SecurityDefinition securityDefinition;
    /**
     * Both lists start null. MultiDefinitionDispatcher throws if handed a null list.
     */
    public List<AdditionalDefinition> authenticationFactors;
    public List<AdditionalDefinition> additionalDefinitions;
    public String organizationName;
}
