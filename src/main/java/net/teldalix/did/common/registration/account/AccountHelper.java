package net.teldalix.did.common.registration.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.privelio.did.sdk.data.utils.LogMessagePriority;
import com.privelio.did.sdk.data.utils.LogUtils;
import com.privelio.did.sdk.encryptor.devicerecognition.requests.ClientSecurityDefinition;
import com.privelio.did.sdk.encryptor.devicerecognition.requests.RsaPublicKeyEntity;
import com.privelio.did.sdk.encryptor.devicerecognition.requests.SecurityDefinition;
import com.privelio.did.sdk.encryptor.model.AccountPairKey;

import java.util.LinkedList;
import java.util.List;

/**
 * Helper class used to extract the account information used by the SDK.
 */
public class AccountHelper {

    /**
     * Method which extract the username from the device google account.
     *
     * @param context - current application context.
     * @return a string representing the username of the device account.
     */
    public String getUsername(Context context) {
        // Stays null when there is no usable account or any lookup step throws, so callers must
        // handle null.
        String username = null;
        try {
            // Any exception from the account lookup is logged here and not rethrown.
            AccountManager manager = AccountManager.get(context);
            Account[] accounts = manager.getAccountsByType("com.google");

            List<String> possibleEmails = new LinkedList<>();

            for (Account account : accounts) {
                possibleEmails.add(account.name);
            }
            // Only the first Google account is used, in the order the manager returned them.
            username = extractUsername(possibleEmails);
        } catch (Exception e) {
            LogUtils.logWarningWithPriority(AccountHelper.class.getCanonicalName(), "getUsername", e.getMessage(),
                    LogMessagePriority.IMPORTANT_AND_NOT_URGENT);
        }
        return username;
    }

    /**
     * Returns the text before the first "@" of the first entry, so "a@b" gives "a". An entry
     * without "@" is returned whole. An entry of only "@" gives null, and so do an empty list and
     * a null first entry.
     */
    String extractUsername(List<String> emails) {
        if (!emails.isEmpty() && emails.get(0) != null) {
            String email = emails.get(0);
            String[] name = email.split("@");
            if(name.length > 0 && name[0] != null){
                return name[0];
            }
        }
        return null;
    }

    /**
     * Method which populates security definition retrieved from device key pair information and
     * SecurityDefinition.
     *
     * @param keyPair - a device account key pair.
     * @param securityDefinition - a security definition retrieved from server.
     */
    public void populateClientSecurity(AccountPairKey keyPair, SecurityDefinition securityDefinition) {
        // Replaces any existing client security definition. The modulus and public exponent are
        // stored as the text of the key's values.
        securityDefinition.clientSecurityDefinition = new ClientSecurityDefinition();
        securityDefinition.clientSecurityDefinition.rsaPublicKeyEntity = new RsaPublicKeyEntity();
        securityDefinition.clientSecurityDefinition.rsaPublicKeyEntity.modulus = keyPair.pblKey.getModulus().toString();
        securityDefinition.clientSecurityDefinition.rsaPublicKeyEntity.exponent = keyPair.pblKey.getPublicExponent().toString();
    }
}
