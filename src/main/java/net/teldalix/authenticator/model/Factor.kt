/*
 * Holds one factor entry, with every field nullable and config kept as a raw JSON object.
 */
package net.teldalix.authenticator.model

import com.google.gson.JsonObject

data class Factor(
  val id:String?,
  val label:String?,
  val icon:String?,
  val action:String?,
  val enabled:Boolean?,
  val config:JsonObject?
) {}
