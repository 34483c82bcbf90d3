/*
 * Static helpers that locate an authentication factor in a container's service definition,
 * matching the id that AuthFactorIds.mapCode gives for a numeric type, either to read the factor
 * or to swap its definition.
 */
package accountstore;

import authfactor.AuthFactorIds;

import com.selrelix.didm_auth.common.account.entities.AccountContainer;
import com.selrelix.didm_auth.common.registration.payload.response.AdditionalDefinition;
import com.selrelix.didm_auth.common.registration.payload.response.Definition;

public abstract class AuthFactors
{

    public static AdditionalDefinition findAuthFactor(AccountContainer accountContainer, int type)
    {
        for (AdditionalDefinition additionalDefinition : accountContainer.getServiceDefinition().getAuthenticationFactors())
        {
            if (AuthFactorIds.mapCode(type) == additionalDefinition.getId())
            {
                return additionalDefinition;
            }
        }
        // When nothing matches, callers get AdditionalDefinition.EMPTY rather than null.
        return AdditionalDefinition.EMPTY;
    }

    public static void updateAuthFactor(AccountContainer accountContainer, int type, Definition definition)
    {
        for (AdditionalDefinition additionalDefinition : accountContainer.getServiceDefinition().getAuthenticationFactors())
        {
            if (AuthFactorIds.mapCode(type) == additionalDefinition.getId())
            {
                additionalDefinition.setDefinition(definition);
                // Only the first matching factor is changed; when nothing matches, the container
                // is left as it was.
                break;
            }
        }
    }
}
