/*
 * Holds two lookup tables that translate the ordinals of TransactionInfo.TransactionType and
 * TransactionInfo.BiometricTransactionType into fixed case numbers starting at 1, filled once in
 * the static initializer.
 */
package app.push.account;

import com.selrelix.didm_auth.common.transaction.TransactionInfo;

public abstract class TransactionSwitchMap {
    /**
     * Each array is sized by values().length, so every constant has a slot; unlisted constants
     * keep the default 0, so a TransactionType other than the three mapped ones yields 0 and
     * matches none of the cases 1 to 3.
     */
    public static final int[] $SwitchMap$com$selrelix$didm_auth$common$transaction$TransactionInfo$TransactionType = new int[TransactionInfo.TransactionType.values().length];
    public static final int[] $SwitchMap$com$selrelix$didm_auth$common$transaction$TransactionInfo$BiometricTransactionType;

    static {
        // Each assignment is guarded on its own: if a constant does not exist at run time, the
        // NoSuchFieldError is swallowed and the remaining entries are still filled.
        try {
            $SwitchMap$com$selrelix$didm_auth$common$transaction$TransactionInfo$TransactionType[TransactionInfo.TransactionType.PUSH_AUTHENTICATION.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$selrelix$didm_auth$common$transaction$TransactionInfo$TransactionType[TransactionInfo.TransactionType.PUSH_ALERT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$selrelix$didm_auth$common$transaction$TransactionInfo$TransactionType[TransactionInfo.TransactionType.BIOMETRICS.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$selrelix$didm_auth$common$transaction$TransactionInfo$BiometricTransactionType = new int[TransactionInfo.BiometricTransactionType.values().length];
        try {
            $SwitchMap$com$selrelix$didm_auth$common$transaction$TransactionInfo$BiometricTransactionType[TransactionInfo.BiometricTransactionType.FACE_ENROLLMENT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$selrelix$didm_auth$common$transaction$TransactionInfo$BiometricTransactionType[TransactionInfo.BiometricTransactionType.FACE_AUTHENTICATION.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
    }
}
