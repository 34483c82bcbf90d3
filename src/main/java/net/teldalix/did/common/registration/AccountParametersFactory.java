/*
 * Supplies the values that device registration needs. It produces an RSA key pair that is checked
 * against the private keys already stored for existing accounts, builds account parameters from an
 * account, and turns a challenge-token definition plus a seed into OTP settings. It also finds the
 * "Mobile Token" and "Mobile Challenge Token" entries in a registration response's authentication
 * factors. It holds no state, because the crypto service and account manager are passed in on each
 * call.
 */
package net.teldalix.did.common.registration;

import com.privelio.did.sdk.encryptor.devicerecognition.api.AccountParameters;
import com.privelio.did.sdk.encryptor.model.AccountPairKey;
import com.privelio.did.sdk.tokens.tokens.api.ChallengeOtpSettings;

import java.security.interfaces.RSAPrivateKey;
import java.util.List;

import net.teldalix.did.common.account.Account;
import net.teldalix.did.common.account.AccountManager2;
import net.teldalix.did.common.account.AccountManagerImpl;
import net.teldalix.did.common.registration.payload.response.AdditionalDefinition;
import net.teldalix.did.crypto.CryptoService;

public class AccountParametersFactory {

    /**
     * The first value is the account's stored key from AccountManagerImpl, and the second is
     * whatever the caller passes in (the controller passes the account URL).
     */
    AccountParameters createAccountParameters(Account account, String accountKey) {
        String key = AccountManagerImpl.accountKey(account);
        return new AccountParameters(key, accountKey, account.getOrganizationName(), account.getRegistrationDate());
    }

    /**
     * @return key pair to be used for device registration, generated again while a stored account key matches it
     */
    public AccountPairKey findOrCreateKeyPair(CryptoService cryptoService, AccountManager2 accountManager) {
        AccountPairKey pk = cryptoService.getRSAPairKey(2048);
        boolean reuse = false;

        List<Account> accounts = accountManager.getAccounts();
        for (Account account : accounts) {
            String key = AccountManagerImpl.accountKey(account);
            RSAPrivateKey privateKey = loadPrivateKey(cryptoService, key);
            // Accounts with no stored private key are skipped; a stored key counts as a match only
            // when both its modulus and its private exponent pass this check.
            if (privateKey != null && privateKey.getModulus() == pk.prvKey.getModulus() && privateKey.getPrivateExponent() == pk.prvKey.getPrivateExponent()) {
                reuse = true;
                break;
            }
        }
        // On a match the fresh pair is dropped and the method calls itself, so a new pair is
        // generated and every account is scanned again; with no accounts or no match the first
        // pair is returned.
        return reuse ? findOrCreateKeyPair(cryptoService, accountManager) : pk;
    }

    /**
     * Numeric fields become strings: an OTP length of 6 and a time step of 30 give "6" and "30",
     * the step type passes through unchanged, and the seed comes last.
     */
    ChallengeOtpSettings createChallengeOtpSettings(AdditionalDefinition challengeDefinition, String seed) {
        return new ChallengeOtpSettings(String.valueOf(challengeDefinition.definition.getOtpLength()),
                challengeDefinition.definition.getTimeStep().getType(),
                String.valueOf(challengeDefinition.definition.getTimeStep().getValue()),
                seed
        );
    }

    /**
     * Reads the private key stored for the given account key under a fixed file-name entry; the
     * key loop treats null as "no stored key".
     */
    RSAPrivateKey loadPrivateKey(CryptoService cryptoService, String key) {
        return cryptoService.readRsaPrivateKey(key, "DevicePrivateKeyFileName");
    }

    /**
     * Returns the first factor whose name is exactly "Mobile Challenge Token"; an empty list or no
     * match gives AdditionalDefinition.EMPTY, which callers test with isEmpty rather than null.
     */
    AdditionalDefinition findChallengeTokenDefinition(List<AdditionalDefinition> authenticationFactors) {
        for (AdditionalDefinition definition : authenticationFactors) {
            if (definition.name.equals("Mobile Challenge Token")) {
                return definition;
            }
        }
        return AdditionalDefinition.EMPTY;
    }

    AdditionalDefinition findMobileTokenDefinition(List<AdditionalDefinition> authenticationFactors) {
        for (AdditionalDefinition definition : authenticationFactors) {
            if (definition.name.equals("Mobile Token")) {
                return definition;
            }
        }
        return AdditionalDefinition.EMPTY;
    }


}
