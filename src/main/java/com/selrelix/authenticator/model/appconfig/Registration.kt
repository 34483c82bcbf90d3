package com.selrelix.authenticator.model.appconfig

import t9.b_2

/**
 * qrUrl and codeUrl are nullable, independent of the byQr and byCode flags.
 */
data class Registration(
    @b_2("by_qr")
    val byQr: Boolean,
    @b_2("by_code")
    val byCode: Boolean,
    @b_2("qr_url")
    val qrUrl: String?,
    @b_2("code_url")
    val codeUrl: String?
)
