/*
 * Bundles an Account with its service definition, its account URL, two pairs of AccountKeys and
 * migration status flags, all tagged with @JsonKey. The account, URL and service definition are
 * final and assigned only by a constructor. publicServerKey and sdkPairKey have no setters, so
 * they are fixed at construction. The 2048-suffixed keys, the flags and the migration date can be
 * updated later through setters. With the three-argument constructor, both original key getters
 * return null.
 */
package com.selrelix.didm_auth.common.account.entities;

import com.selrelix.didm_auth.common.registration.payload.response.ServiceDefinition;

import keys.AccountKeys;
import serialization.JsonKey;

public class AccountContainer {

  @JsonKey("account")
  private final Account account;

  @JsonKey("accountUrl")
  private final String accountUrl;

  /**
   * This field is not final, but it is set only by the five-argument constructor and has no
   * setter, so it cannot change afterwards.
   */
  @JsonKey("publicServerKey")
  private AccountKeys publicServerKey;

  @JsonKey("sdkPairKey")
  private AccountKeys sdkPairKey;

  /**
   * This key is null after either constructor until setPublicServerKey2048 runs.
   */
  @JsonKey("publicServerKey2048")
  private AccountKeys publicServerKey2048;

  @JsonKey("sdkPairKey2048")
  private AccountKeys sdkPairKey2048;

  public static final String PREF_PENDING_TO_UPDATE = "Account-PendingToUpdate-";
  @JsonKey("pendingToUpdate")
  private boolean pendingToUpdate = false;

  /**
   * Every boolean flag and migrationDateRSA2048 start as false or 0, whichever constructor is
   * used.
   */
  @JsonKey("pendingToMigrateRSAKey")
  private boolean pendingToMigrateRSAKey = false;

  @JsonKey("onlineAccountServicesDisable")
  private boolean onlineAccountServicesDisable = false;

  /**
   * The value remains 0 until setMigrationDateRSA2048 is called, and this class gives 0 no other
   * meaning.
   */
  @JsonKey("migrationDateRSA2048")
  private long migrationDateRSA2048 = 0;

  @JsonKey("serviceDefinition")
  private final ServiceDefinition serviceDefinition;

  /**
   * Assigns all three final fields plus the first key pair. The 2048 keys stay null.
   */
  public AccountContainer(Account account, AccountKeys publicServerKey, AccountKeys sdkPairKey,
      ServiceDefinition serviceDefinition, String accountUrl) {
    this.publicServerKey = publicServerKey;
    this.sdkPairKey = sdkPairKey;

    this.serviceDefinition = serviceDefinition;
    this.accountUrl = accountUrl;
    this.account = account;
  }

  /**
   * Both original key fields stay null. This constructor must still take the account, definition
   * and URL because final fields have to be assigned in every constructor.
   */
  public AccountContainer(Account account, ServiceDefinition serviceDefinition, String accountUrl) {
    this.serviceDefinition = serviceDefinition;
    this.accountUrl = accountUrl;
    this.account = account;
  }

  public Account getAccount() {
    return account;
  }

  public String getAccountURL() {
    return accountUrl;
  }

  public long getMigrationDateRSA2048() {
    return migrationDateRSA2048;
  }

  public AccountKeys getPublicServerKey() {
    return publicServerKey;
  }

  public AccountKeys getPublicServerKey2048() {
    return publicServerKey2048;
  }

  public AccountKeys getSdkPairKey() {
    return sdkPairKey;
  }

  public AccountKeys getSdkPairKey2048() {
    return sdkPairKey2048;
  }

  public ServiceDefinition getServiceDefinition() {
    return serviceDefinition;
  }

  public boolean isOnlineAccountServicesDisable() {
    return onlineAccountServicesDisable;
  }

  public boolean isPendingToMigrateRSAKey() {
    return pendingToMigrateRSAKey;
  }

  public boolean isPendingToUpdate() {
    return pendingToUpdate;
  }

  public void setMigrationDateRSA2048(long migrationDateRSA2048) {
    this.migrationDateRSA2048 = migrationDateRSA2048;
  }

  public void setOnlineAccountServicesDisable(boolean onlineAccountServicesDisable) {
    this.onlineAccountServicesDisable = onlineAccountServicesDisable;
  }

  public void setPendingToMigrateRSAKey(boolean pendingToMigrateRSAKey) {
    this.pendingToMigrateRSAKey = pendingToMigrateRSAKey;
  }

  public void setPendingToUpdate(boolean pendingToUpdate) {
    this.pendingToUpdate = pendingToUpdate;
  }

  public void setPublicServerKey2048(AccountKeys publicServerKey2048) {
    this.publicServerKey2048 = publicServerKey2048;
  }

  public void setSdkPairKey2048(AccountKeys sdkPairKey2048) {
    this.sdkPairKey2048 = sdkPairKey2048;
  }
}
