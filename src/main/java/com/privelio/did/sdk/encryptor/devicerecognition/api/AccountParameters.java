/*
 * Holds one account's client id, account URL, organization name, registration date and optional
 * seed as a mutable bean. DeviceRecognition.getAccountUpdatedTag takes it to build an account
 * update tag. Every public constructor requires organization name and registration date, and
 * setters can change any field afterwards.
 */
package com.privelio.did.sdk.encryptor.devicerecognition.api;

public class AccountParameters {

    private String clientId;

    private String accountUrl;

    private String organizationName;

    private long registrationDate;

    private String seed;

    /**
     * Private, so no caller can build an instance that lacks organization name and registration
     * date.
     */
    private AccountParameters() {
        //only constructors allowed
    }

    public AccountParameters(String organizationName, long registrationDate) {
        // Fills clientId and accountUrl with empty strings rather than null, so their getters
        // never return null here, while seed stays null.
        this("", "", organizationName, registrationDate);
    }

    /**
     * Seed is not set here, so getSeed returns null until setSeed is called.
     */
    public AccountParameters(String clientId, String accountUrl, String organizationName, long registrationDate) {
        this.clientId = clientId;
        this.accountUrl = accountUrl;
        this.organizationName = organizationName;
        this.registrationDate = registrationDate;
    }

    /**
     * The only constructor that sets the seed.
     */
    public AccountParameters(String clientId, String accountUrl, String organizationName, long registrationDate, String seed) {
        this.clientId = clientId;
        this.accountUrl = accountUrl;
        this.organizationName = organizationName;
        this.registrationDate = registrationDate;
        this.seed = seed;
    }

    public String getAccountUrl() {
        return accountUrl;
    }

    public String getClientId() {
        return clientId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public long getRegistrationDate() {
        return registrationDate;
    }

    public String getSeed() {
        return seed;
    }

    public void setAccountUrl(String accountUrl) {
        this.accountUrl = accountUrl;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public void setRegistrationDate(long registrationDate) {
        this.registrationDate = registrationDate;
    }

    public void setSeed(String seed) {
        this.seed = seed;
    }
}
