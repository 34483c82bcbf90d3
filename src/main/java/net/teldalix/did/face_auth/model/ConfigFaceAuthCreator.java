/*
 * Contract for building liveness configuration for authentication and for registration from
 * persisted settings. EMPTY holds one shared EmptyConfigFaceAuthCreator, which the factory returns
 * for versions it does not handle.
 */
package net.teldalix.did.face_auth.model;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;

import net.teldalix.did.common.transaction.TransactionInfo;
import net.teldalix.liveness.model.LivenessConfigProperties;

public interface ConfigFaceAuthCreator {

    ConfigFaceAuthCreator EMPTY = new EmptyConfigFaceAuthCreator();

    LivenessConfigProperties createAuthenticationConfigFaceAuth(Persistence persistence, TransactionInfo transactionInfo);

    LivenessConfigProperties createRegistrationConfigFaceAuth(Persistence persistence, TransactionInfo transactionInfo);

    boolean isEmpty();
}
