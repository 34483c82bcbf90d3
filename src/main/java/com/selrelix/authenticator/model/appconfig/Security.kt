/*
 * Two flags enabling biometric and mobile ID security, read from differently named JSON keys.
 */
package com.selrelix.authenticator.model.appconfig

import com.google.gson.annotations.SerializedName

data class Security(
    @SerializedName("biometric_enabled")
    val biometricEnabled: Boolean,
    @SerializedName("mobileid_enabled")
    val mobileIdEnabled: Boolean
)
