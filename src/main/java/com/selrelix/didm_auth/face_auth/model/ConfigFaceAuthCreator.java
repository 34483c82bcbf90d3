/*
 * Sets out how liveness settings are built for authentication or registration from a preference
 * store and transaction data. ConfigFaceAuthCreatorV7 implements it and reports isEmpty as false.
 */
package com.selrelix.didm_auth.face_auth.model;

import com.selrelix.didm_auth.common.transaction.TransactionInfo;
import com.selrelix.didm_selfid_sdk.liveness.model.LivenessConfigProperties;

import preferences.PreferenceStore;

public interface ConfigFaceAuthCreator {
    boolean isEmpty();

    LivenessConfigProperties createAuthenticationConfigFaceAuth(PreferenceStore preferenceStore, TransactionInfo transactionInfo);

    LivenessConfigProperties createRegistrationConfigFaceAuth(PreferenceStore preferenceStore, TransactionInfo transactionInfo);
}
