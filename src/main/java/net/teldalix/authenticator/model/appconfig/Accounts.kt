/*
 * Holds one integer limit for account names; it cannot be null.
 */
package net.teldalix.authenticator.model.appconfig

data class Accounts(
  val account_name_limit:Int
) {}
