package com.selrelix.authenticator.model.terms

import com.selrelix.authenticator.model.Localization

import t9.b_2

/**
 * Both fields are nullable with null defaults, so either may be absent.
 */
data class TermAndConditions (
        @b_2("localization")
        val localization: Localization? = null,
        @b_2("version")
        val version: String? = null
)
