package net.teldalix.authenticator.model.appconfig

import d.a.c.m_2

import java.util.ArrayList

import net.teldalix.authenticator.model.Factor

/**
 * Factors is a mutable ArrayList, and equality compares its contents element by element.
 */
data class AppConfig(
  val version:Int,
  val accounts: Accounts,
  val factors: ArrayList<Factor>,
  val dictionary: m_2
) {}
