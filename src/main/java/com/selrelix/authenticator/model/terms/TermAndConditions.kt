/*
 * Gson-mapped terms-and-conditions record with a localization and a version string, each null when
 * absent from the JSON.
 */
package com.selrelix.authenticator.model.terms

import com.selrelix.authenticator.model.Localization

import com.google.gson.annotations.SerializedName

data class TermAndConditions (
        @SerializedName("localization")
        val localization: Localization? = null,
        @SerializedName("version")
        val version: String? = null
)
