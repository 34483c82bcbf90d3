/*
 * Groups a version number, Accounts settings, a mutable list of Factor entries and an untyped JSON
 * dictionary.
 */
package net.teldalix.authenticator.model.appconfig

import com.google.gson.JsonObject

import java.util.ArrayList

import net.teldalix.authenticator.model.Factor

data class AppConfig(
  val version:Int,
  val accounts: Accounts,
  val factors: ArrayList<Factor>,
  val dictionary: JsonObject
) {}
