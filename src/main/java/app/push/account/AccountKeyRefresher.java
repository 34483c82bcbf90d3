/*
 * Walks the accounts from the migrator's account source and makes sure each one has a 2048-bit RSA
 * server public key before handing it to RsaKeyMigrator.migrateKey. If the account's container
 * already holds that key, the account is migrated at once. Otherwise the key is fetched over HTTP
 * from the account's server, checked, saved into the container, read back and then migrated. The
 * migrator's accountCount and currentIndex are reset at the start and advanced per account. A
 * PhoneIdChangeCallback built from this object's flags is passed to each migration, or destroyed
 * directly when there are no accounts.
 */
package app.push.account;

import android.net.Uri;

import com.selrelix.selrelix_sdk.data.utils.AppLogger;
import com.selrelix.didm_auth.common.account.entities.Account;
import com.selrelix.didm_auth.common.account.entities.AccountContainer;
import com.selrelix.didm_auth.common.migration.entities.MigrationRSAKeyHttpStatusCode;
import com.selrelix.didm_auth.common.migration.entities.ServerPublicKey;
import com.selrelix.didm_auth.common.registration.payload.request.RsaPublicKeyEntity;

import accountstore.AccountKeyStore;
import app.http.HttpExecutor;
import app.http.HttpRequest;
import app.http.response.HttpResponse;
import app.keys.PublicKeyHolder;
import app.keystore.RsaKeyMigrator;
import app.util.Base64Utils;

import java.math.BigInteger;
import java.net.URL;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;

/**
 * The two flags are not read here; they are only forwarded to the PhoneIdChangeCallback created in
 * run.
 */
public final class AccountKeyRefresher implements Runnable {
    public final VeldeNorManager manager;
    public final boolean accountsRefreshed;
    public final boolean detectIdChanged;

    public AccountKeyRefresher(VeldeNorManager context, boolean accountsRefreshed, boolean detectIdChanged) {
        this.manager = context;
        this.accountsRefreshed = accountsRefreshed;
        this.detectIdChanged = detectIdChanged;
    }

    @Override
    public final void run() {
        VeldeNorManager manager = this.manager;
        RsaKeyMigrator migrator = manager.progressTracker;
        PhoneIdChangeCallback callback = new PhoneIdChangeCallback(manager, accountsRefreshed, detectIdChanged);
        AccountKeyStore keyStore = migrator.keyStore;
        ArrayList accounts = (ArrayList) migrator.accountSource.getAccounts();
        // The progress counters are 1-based: with three accounts, accountCount is 3 and
        // currentIndex is 1, 2 and 3 while each account is handled, ending at 4.
        migrator.accountCount = accounts.size();
        migrator.currentIndex = 1;
        // With no accounts the loop is skipped and the callback is destroyed right away; otherwise
        // run returns after the loop without calling destroy, and the callback only goes to
        // migrateKey.
        if (!accounts.isEmpty()) {
            int size = accounts.size();
            int index = 0;
            while (index < size) {
                Object item = accounts.get(index);
                index++;
                Account account = (Account) item;
                // The account is loaded before its container is read, and a missing container is
                // treated the same as a container without a 2048-bit key.
                keyStore.load(account, true);
                AccountContainer container = keyStore.getContainer(account);
                PublicKeyHolder storedKey = null;
                PublicKeyHolder publicServerKey2048;
                if (container != null) {
                    publicServerKey2048 = container.getPublicServerKey2048();
                } else {
                    publicServerKey2048 = null;
                }
                // Without a stored 2048-bit server key, fetch and validate one before migrating
                fetchKey: {
                    if (publicServerKey2048 == null) {
                        HttpExecutor executor = new HttpExecutor();
                        HttpResponse response;
                        try {
                            // The request URL is the base of the account's server URL followed by
                            // /detect/public/rest/mobile/public-keys, with size=2048 added as a
                            // query parameter.
                            String url = Uri.parse(new URL(new StringBuilder()
                                    .append(AppLogger.baseUrl(new URL(keyStore.getServerUrl(account))))
                                    .append("/detect/public/rest/mobile/public-keys").toString()).toString())
                                    .buildUpon().appendQueryParameter("size", String.valueOf(2048)).build().toString();
                            HttpRequest request = new HttpRequest(new URL(url));
                            request.addHeader("Accept", "application/vnd.detectid.v9");
                            request.addHeader("Content-Type", "application/json");
                            response = executor.execute(request.build());
                        } catch (Exception e) {
                            // Any failure while building or sending the request becomes a
                            // SYSTEM_ERROR response, so it fails the SUCCESS check and the account
                            // is skipped without migration.
                            response = new HttpResponse(MigrationRSAKeyHttpStatusCode.SYSTEM_ERROR.getCode());
                        }
                        if (response.getStatusCode() == MigrationRSAKeyHttpStatusCode.SUCCESS.getCode()) {
                            try {
                                ServerPublicKey key = (ServerPublicKey) AppLogger.fromJson(ServerPublicKey.class,
                                        Base64Utils.decodeString(response.getBody()));
                                // The key is accepted only if every level of the decoded JSON down
                                // to the RSA entity is present, the modulus parses to exactly 2048
                                // bits and an exponent is given; a failed check breaks out of
                                // fetchKey, so this account is not migrated while the loop goes
                                // on.
                                if (key == null || key.getSecurityDefinition() == null
                                        || key.getSecurityDefinition().getServerSecurityDefinition() == null
                                        || key.getSecurityDefinition().getServerSecurityDefinition()
                                        .getRsaPublicKeyEntity() == null || key.getSecurityDefinition()
                                        .getServerSecurityDefinition().getRsaPublicKeyEntity().getModulus() == null
                                        || new BigInteger(key.getSecurityDefinition().getServerSecurityDefinition()
                                        .getRsaPublicKeyEntity().getModulus()).bitLength() != 2048
                                        || key.getSecurityDefinition().getServerSecurityDefinition()
                                        .getRsaPublicKeyEntity().getExponent() == null) {
                                    break fetchKey;
                                }
                                // The exponent is compared as text, so a string for the same
                                // number written differently, such as with a leading zero, is
                                // rejected.
                                if (!key.getSecurityDefinition().getServerSecurityDefinition().getRsaPublicKeyEntity()
                                        .getExponent().equals("65537")) {
                                    break fetchKey;
                                }
                            } catch (NumberFormatException e) {
                                break fetchKey;
                            }
                            RsaPublicKeyEntity rsaPublicKeyEntity = ((ServerPublicKey) AppLogger.fromJson(ServerPublicKey.class,
                                    Base64Utils.decodeString(response.getBody()))).getSecurityDefinition()
                                    .getServerSecurityDefinition().getRsaPublicKeyEntity();
                            PublicKeyHolder newKey = new PublicKeyHolder();
                            newKey.setKeySpec(new RSAPublicKeySpec(new BigInteger(rsaPublicKeyEntity.getModulus()),
                                    new BigInteger(rsaPublicKeyEntity.getExponent())));
                            // The container is fetched again because the earlier one may have been
                            // null; without a container there is nowhere to save the key, and the
                            // account is not migrated.
                            AccountContainer updatedContainer = keyStore.getContainer(account);
                            if (updatedContainer == null) {
                                break fetchKey;
                            }
                            updatedContainer.setPublicServerKey2048(newKey);
                            keyStore.saveContainer(updatedContainer);
                            // Migration uses the key as read back from the store after saving, not
                            // newKey itself; if the reread container is missing, migrateKey
                            // receives null.
                            AccountContainer savedContainer = keyStore.getContainer(account);
                            if (savedContainer != null) {
                                storedKey = savedContainer.getPublicServerKey2048();
                            }
                            migrator.migrateKey(account, storedKey, callback);
                        }
                    } else {
                        migrator.migrateKey(account, publicServerKey2048, callback);
                    }
                }
                // Incremented for each account, whether it was migrated or skipped.
                migrator.currentIndex++;
            }
            return;
        }
        callback.destroy();
    }
}
