package com.selrelix.authenticator.model.appconfig

import t9.b_2

/**
 * The biometric and mobile ID switches are separate, non-null flags.
 */
data class Security(
    @b_2("biometric_enabled")
    val biometricEnabled: Boolean,
    @b_2("mobileid_enabled")
    val mobileIdEnabled: Boolean
)
