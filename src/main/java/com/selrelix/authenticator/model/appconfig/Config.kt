/*
 * General app settings whose properties map to snake_case JSON keys through Gson SerializedName
 * annotations.
 */
package com.selrelix.authenticator.model.appconfig

import com.google.gson.annotations.SerializedName

data class Config(
    @SerializedName("settings_enabled")
    val settingsEnabled: Boolean = false,
    @SerializedName("account_name_limit")
    val accountNameLimit: Int?,
    @SerializedName("global_config_update_frequency")
    val globalConfigUpdateFrequency: Int
)
