package net.teldalix.did.client;

import android.content.Context;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;
import com.privelio.did.sdk.encryptor.devicerecognition.api.DeviceRecognition;

import net.teldalix.did.common.account.Account;
import net.teldalix.did.crypto.CryptoService;

import org.json.JSONException;
import org.json.JSONObject;

public class FingerprintAccountChecker {
    Context context;
    Persistence persistence;
    DeviceRecognition deviceRecognition;
    private final CryptoService cryptoService;

    public FingerprintAccountChecker(Context ctx,
                                     Persistence persistence,
                                     DeviceRecognition deviceRecon,
                                     CryptoService cryptoService) {
        this.context = ctx;
        this.persistence = persistence;
        this.deviceRecognition = deviceRecon;
        this.cryptoService = cryptoService;
    }

    /**
     * Returns null for null input or text that is not a JSON object. On a later JSON error it
     * returns the Account with whatever fields were set before the failure. clientName and
     * registrationDate are required.
     */
    public Account parseAccount(String json) {
        Account account = null;
        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                account = new Account();
                account.organizationName = jsonObject.getString("clientName");
                account.registrationDate = jsonObject.getLong("registrationDate");
                // Optional keys are read only when they are present in the JSON object.
                if (jsonObject.has("username")) {
                    account.username = jsonObject.getString("username");
                }
                if (jsonObject.has("activeVeldeNor")) {
                    account.activeVeldeNor = jsonObject.getBoolean("activeVeldeNor");
                }
                if (jsonObject.has("activeOTPAuth")) {
                    account.activeOTPAuth = jsonObject.getBoolean("activeOTPAuth");
                }
                if (jsonObject.has("activeQRAuth")) {
                    account.activeQRAuth = jsonObject.getBoolean("activeQRAuth");
                }
                if (jsonObject.has("activePushAlert")) {
                    account.activePushAlert = jsonObject.getBoolean("activePushAlert");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return account;
    }

    /**
     * Sets fingerprint_valid to 1 when no accounts are stored, or when at least one stored account
     * decrypts and has an organization name. Otherwise the flag is left as it was.
     */
    public void updateFingerprintValidity() {
        String accounts = persistence.get("push_accounts", null);
        if (accounts != null) {
            // Stored accounts are encrypted separately and joined with "|". split takes a regex,
            // so the bar is escaped.
            String[] acc = accounts.split("\\|");
            for (String ac : acc) {
                String decrypted = cryptoService.decryptWithDeviceKey(ac);
                if (decrypted != null) {
                    Account account = parseAccount(decrypted);
                    // parseAccount returns null when the text is not a JSON object, so the
                    // account is checked before organizationName is read.
                    if (account != null && account.organizationName != null) {
                        persistence.put("fingerprint_valid", 1);
                        break;
                    }
                }
            }
        } else {
            persistence.put("fingerprint_valid", 1);
        }
    }
}
