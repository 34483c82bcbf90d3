/*
 * Groups the Config, Registration, Inbox and Security sections with a default language and a push
 * flag.
 */
package com.selrelix.authenticator.model.appconfig

import com.google.gson.annotations.SerializedName

data class Settings(
    val config: Config,
    val registration: Registration,
    val inbox: Inbox,
    val security: Security,
    @SerializedName("default_language")
    val defaultLanguage: String?,
    @SerializedName("push_enabled")
    val pushEnabled: Boolean
)
