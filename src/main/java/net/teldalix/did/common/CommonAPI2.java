/*
 * Declares the common SDK operations: building init parameters, storing a push registration ID,
 * checking and processing push messages, swapping the persistence store and reaching the
 * transaction inbox.
 */
package net.teldalix.did.common;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;

import java.util.Map;

import net.teldalix.did.common.model.contract.InitParams;
import net.teldalix.did.inbox.TransactionInboxAPI;

public interface CommonAPI2{
    InitParams createInitParams();
    void saveRegistrationId(String regId);
    void onPushMessage(Map<String, String> message);
    @Deprecated void initialize(InitParams details);
    void setPersistence(Persistence persistence);
    TransactionInboxAPI getTransactionInbox();
    boolean handlePushMessage(Map<String, String> message);
}
