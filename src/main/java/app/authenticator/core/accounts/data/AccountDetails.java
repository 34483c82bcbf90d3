/*
 * Holds one account's organization name, username, registration date and method, and six
 * activation flags as a read-only value. The private constructor means instances come only from
 * the nested Builder, whose chained setters collect values until build copies them in.
 * AccountMapper converts between this type and the SDK's Account, and Serializable lets it go
 * through Java serialization.
 */
package app.authenticator.core.accounts.data;

import java.io.Serializable;

public class AccountDetails implements Serializable {
    /**
     * Filled from the builder's organizationName and returned by getOrganizationName; only the
     * field itself is called name.
     */
    private String name;
    private String username;
    /**
     * Date and method are copied verbatim from Account by AccountMapper; nothing in this class
     * reads or checks their values.
     */
    private long registrationDate;
    private int registrationMethod;
    private boolean voiceAuthActive;
    private boolean pushAlertActive;
    private boolean veldeNorActive;
    private boolean faceAuthActive;
    private boolean otpAuthActive;
    private boolean qrAuthActive;

    /**
     * Copies each builder field once, so later calls on the same builder do not change an object
     * already built.
     */
    private AccountDetails(AccountDetails.Builder builder) {
        this.name = builder.organizationName;
        this.username = builder.username;
        this.registrationDate = builder.registrationDate;
        this.registrationMethod = builder.registrationMethod;
        this.voiceAuthActive = builder.voiceAuthActive;
        this.pushAlertActive = builder.pushAlertActive;
        this.veldeNorActive = builder.veldeNorActive;
        this.faceAuthActive = builder.faceAuthActive;
        this.otpAuthActive = builder.otpAuthActive;
        this.qrAuthActive = builder.qrAuthActive;
    }

    public String getOrganizationName() {
        return this.name;
    }

    public long getRegistrationDate() {
        return this.registrationDate;
    }

    public int getRegistrationMethod() {
        return this.registrationMethod;
    }

    public String getUsername() {
        return this.username;
    }

    public boolean isFaceAuthActive() {
        return this.faceAuthActive;
    }

    public boolean isOtpAuthActive() {
        return this.otpAuthActive;
    }

    public boolean isPushAlertActive() {
        return this.pushAlertActive;
    }

    public boolean isVeldeNorActive() {
        return this.veldeNorActive;
    }

    public boolean isQrAuthActive() {
        return this.qrAuthActive;
    }

    public boolean isVoiceAuthActive() {
        return this.voiceAuthActive;
    }

    /**
     * Every setter returns this for chaining; a value never set keeps the Java default, so a bare
     * new Builder().build() gives null strings, zero date and method, and all six flags false.
     */
    public static class Builder {
        private String organizationName;
        private String username;
        private long registrationDate;
        private int registrationMethod;
        private boolean voiceAuthActive;
        private boolean pushAlertActive;
        private boolean veldeNorActive;
        private boolean faceAuthActive;
        private boolean otpAuthActive;
        private boolean qrAuthActive;

        public Builder() {
        }

        public AccountDetails.Builder registrationMethod(int registrationMethod) {
            this.registrationMethod = registrationMethod;
            return this;
        }

        public AccountDetails.Builder registrationDate(long registrationDate) {
            this.registrationDate = registrationDate;
            return this;
        }

        public AccountDetails.Builder organizationName(String organizationName) {
            this.organizationName = organizationName;
            return this;
        }

        public AccountDetails.Builder faceAuthActive(boolean active) {
            this.faceAuthActive = active;
            return this;
        }

        /**
         * Can be called repeatedly; each call snapshots the current values, so one builder can
         * produce several objects that differ only in what was set between calls.
         */
        public AccountDetails build() {
            return new AccountDetails(this);
        }

        public AccountDetails.Builder username(String username) {
            this.username = username;
            return this;
        }

        public AccountDetails.Builder otpAuthActive(boolean active) {
            this.otpAuthActive = active;
            return this;
        }

        public AccountDetails.Builder pushAlertActive(boolean active) {
            this.pushAlertActive = active;
            return this;
        }

        public AccountDetails.Builder veldeNorActive(boolean active) {
            this.veldeNorActive = active;
            return this;
        }

        public AccountDetails.Builder qrAuthActive(boolean active) {
            this.qrAuthActive = active;
            return this;
        }

        public AccountDetails.Builder voiceAuthActive(boolean active) {
            this.voiceAuthActive = active;
            return this;
        }
    }
}
