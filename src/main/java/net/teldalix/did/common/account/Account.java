/*
 * Plain data holder for one stored account. The account manager reads and writes its fields
 * directly, turns them into a JSON object keyed by the tag constants below, and parses them back.
 */
package net.teldalix.did.common.account;

/**
 * This is a Entity class stores common information for all accounts
 */
public class Account {

    /**
     * Each tag is a JSON key for serializing and parsing, so changing a value leaves records
     * already stored unreadable for that field.
     */
    public static final String USER_NAME_TAG = "username";
    public static final String REGISTRATION_DATE_TAG = "registrationDate";
    public static final String ORGANIZATION_NAME_TAG = "clientName";
    public static final String ACTIVE_PUSH_AUTH_TAG = "activeVeldeNor";
    public static final String ACTIVE_PUSH_ALERT_TAG = "activePushAlert";
    public static final String ACTIVE_OTP_AUTH_TAG = "activeOTPAuth";
    public static final String ACTIVE_QR_AUTH_TAG = "activeQRAuth";
    public static final String TOKEN_NAME_TAG = "token";
    public static final String REGISTRATION_METHOD_TAG = "registrationMethod";

    public String username;
    public String organizationName;
    public long registrationDate;
    public int registrationMethod;
    public boolean activeVeldeNor;
    public boolean activeOTPAuth;
    public boolean activeQRAuth;
    public boolean activePushAlert;
    /**
     * Neither flag has a tag constant: face is written under a literal key, and voice is never
     * serialized, so it reads back false after a reload.
     */
    public boolean activeVoiceAuth = false;
    public boolean activeFaceAuth = false;

    public String getOrganizationName() {
        return organizationName;
    }

    public long getRegistrationDate() {
        return registrationDate;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public void setRegistrationDate(long registrationDate) {
        this.registrationDate = registrationDate;
    }
}
