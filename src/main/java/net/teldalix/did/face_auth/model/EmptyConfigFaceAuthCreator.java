/*
 * Null-object creator: both create methods return null without touching persistence or the
 * transaction, and isEmpty reports true so it can be told apart from a real creator.
 */
package net.teldalix.did.face_auth.model;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;

import net.teldalix.did.common.transaction.TransactionInfo;
import net.teldalix.liveness.model.LivenessConfigProperties;

final class EmptyConfigFaceAuthCreator implements ConfigFaceAuthCreator {
  @Override
  public LivenessConfigProperties createAuthenticationConfigFaceAuth(Persistence persistence, TransactionInfo transactionInfo) {
    return null;
  }

  @Override
  public LivenessConfigProperties createRegistrationConfigFaceAuth(Persistence persistence, TransactionInfo transactionInfo) {
    return null;
  }

  @Override
  public boolean isEmpty() {
    return true;
  }
}
