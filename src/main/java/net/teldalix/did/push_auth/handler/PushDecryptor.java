/*
 * Decrypts a push payload by trying every account on the device. The raw map is re-serialized to
 * JSON and parsed as PushData. For each account, its private key unwraps a symmetric key, which
 * decrypts the message, and the message's signature is then checked against that account's stored
 * DID public key. A message that passes is parsed as a BusinessMessage and stored, with its
 * account, in a shared result map. HandlerConfigException with VERSION_NOT_FOUND is thrown on
 * malformed JSON, or unless the map ends with exactly these two entries.
 */
package net.teldalix.did.push_auth.handler;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonSyntaxException;

import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.HashMap;
import java.util.Map;

import net.teldalix.did.common.account.Account;
import net.teldalix.did.common.account.AccountManager2;
import net.teldalix.did.common.account.AccountManagerImpl;
import net.teldalix.did.crypto.CryptoService;
import net.teldalix.did.firebase_service.payload.BusinessMessage;
import net.teldalix.did.firebase_service.payload.PushData;
import net.teldalix.did.push_auth.errors.HandlerConfigException;
import net.teldalix.did.push_auth.errors.HandlerErrorCode;

class PushDecryptor {
    private static final String LOG_TAG = "net.teldalix.did.push_auth.b.bXiHVi";

    static Map<String, Object> decryptPayload( Map<String, String> remoteData,
                                               AccountManager2 accountManager,
                                               CryptoService cryptoService,
                                               JsonConverter<PushData> jsonConverter )
            throws HandlerConfigException {

        Log.i(LOG_TAG, "decrypt with v6");
        Map<String, Object> result = new HashMap<>();
        try {

            String jsonData = jsonConverter.toJson(remoteData);
            PushData pushData = jsonConverter.fromJson(jsonData, PushData.class);
            // Every account is tried, even after a match, and put overwrites the earlier entries,
            // so the last matching account wins.
            for (Account account : accountManager.getAccounts()) {
                // This account key names both key files of the account, its device private key and
                // its DID public key.
                String dateString = AccountManagerImpl.accountKey(account);
                RSAPrivateKey privateKey = cryptoService.readRsaPrivateKey(dateString,
                        "DevicePrivateKeyFileName");

                decryptForAccount(cryptoService, result, jsonConverter, pushData,
                        account, dateString, privateKey);
            }
        } catch (JsonSyntaxException ex) {
            Log.i(LOG_TAG, ex.getMessage(), ex);
            throw new HandlerConfigException(HandlerErrorCode.VERSION_NOT_FOUND);
        }

        // A size of two means at least one account matched; with no accounts, or no valid
        // signature, the map is empty.
        boolean success = (result.size() == 2);
        if (!success) {
            throw new HandlerConfigException(HandlerErrorCode.VERSION_NOT_FOUND);
        }
        return result;
    }

    private static void decryptForAccount(CryptoService cryptoService,
                                          Map<String, Object> result,
                                          JsonConverter jsonConverter,
                                          PushData pushData,
                                          Account accountToCheck,
                                          String dateString,
                                          RSAPrivateKey deviceKey) {

        String symmetricKey = cryptoService.decryptAsymmetric(pushData.k, deviceKey);
        RSAPublicKey didPublicKey = cryptoService.readRsaPublicKey(dateString,
                "DIDPublicKeyFileName");

        // The account is skipped quietly when its key cannot be unwrapped or no public key is
        // stored, and the loop goes on with the next account.
        if( TextUtils.isEmpty(symmetricKey) || didPublicKey == null )
            return;

        String message = cryptoService.decryptWithKeyString(pushData.m, symmetricKey);

        // The signature is checked over the decrypted plaintext; a null plaintext counts as
        // invalid.
        boolean valid = (message != null && cryptoService
                .rsaValidateSigning(pushData.s, message, didPublicKey));

        if (valid) {
            // A JsonSyntaxException here reaches the catch in decryptPayload and becomes
            // VERSION_NOT_FOUND.
            BusinessMessage businessMessage = (BusinessMessage) jsonConverter
                    .fromJson(message, BusinessMessage.class);
            result.put("businessMessage", businessMessage);
            result.put("account", accountToCheck);
        }
    }
}
