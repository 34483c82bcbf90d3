/*
 * Maps each factor kind to the action key a Factor carries, so FactorsPresenterImpl can pick a
 * screen for a configured factor. Lookup scans values() in declaration order and stops at the
 * first exact match. A null or unknown key never matches and yields null, so callers must check
 * before switching on the result.
 */
package net.teldalix.authenticator.factors;

public enum FactorAction {
    OFFLINE("offline_otp_action"),
    QR("qr_auth_action"),
    CHALLENGE_OTP("challenge_otp_action"),
    CHALLENGE_PUSH("challenge_push_action"),
    SOFT_OTP("soft_otp_action");


    private final String action;

    FactorAction(String action) {
        this.action = action;
    }

    public final String getAction() {
        return action;
    }


    public static final Lookup Companion = new Lookup();

    public static final class Lookup {


        // Returns the action whose key equals the given one, or null if none matches.
        public final FactorAction findByAction(String action) {
            FactorAction[] values = values();

            FactorAction found = null;
            int length = values.length;

            for (int index = 0; index < length; ++index) {
                FactorAction value = values[index];
                if (value.getAction().equals(action)) {
                    found = value;
                    break;
                }
            }
            return found;
        }

        private Lookup() {
        }
    }
}
