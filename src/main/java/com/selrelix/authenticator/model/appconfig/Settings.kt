package com.selrelix.authenticator.model.appconfig

import t9.b_2

/**
 * defaultLanguage may be null; the four nested sections are always required.
 */
data class Settings(
    val config: Config,
    val registration: Registration,
    val inbox: Inbox,
    val security: Security,
    @b_2("default_language")
    val defaultLanguage: String?,
    @b_2("push_enabled")
    val pushEnabled: Boolean
)
