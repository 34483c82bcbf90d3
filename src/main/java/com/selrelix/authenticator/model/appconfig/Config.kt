package com.selrelix.authenticator.model.appconfig

import t9.b_2

/**
 * Because accountNameLimit has no default, omitting settingsEnabled requires named arguments.
 */
data class Config(
    @b_2("settings_enabled")
    val settingsEnabled: Boolean = false,
    @b_2("account_name_limit")
    val accountNameLimit: Int?,
    @b_2("global_config_update_frequency")
    val globalConfigUpdateFrequency: Int
)
