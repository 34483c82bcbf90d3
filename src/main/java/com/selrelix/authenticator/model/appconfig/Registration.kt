/*
 * Registration options for whether QR or code entry is allowed, each with its own optional URL.
 */
package com.selrelix.authenticator.model.appconfig

import com.google.gson.annotations.SerializedName

data class Registration(
    @SerializedName("by_qr")
    val byQr: Boolean,
    @SerializedName("by_code")
    val byCode: Boolean,
    @SerializedName("qr_url")
    val qrUrl: String?,
    @SerializedName("code_url")
    val codeUrl: String?
)
