/*
 * Holds one factor's id, label, icon, action and flags, each nullable, plus a config.
 */
package com.selrelix.authenticator.model

import com.google.gson.p_2

data class Factor(
    val id: String?,
    val label: String?,
    val icon: String?,
    val action: String?,
    val enabled: Boolean?,
    val autoshow: Boolean?,
    val config: p_2?)
