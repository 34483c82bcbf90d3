/*
 * Inbox switches for whether it is enabled and whether filtering by alert or by authentication
 * applies.
 */
package com.selrelix.authenticator.model.appconfig

import com.google.gson.annotations.SerializedName

data class Inbox(
    val enabled: Boolean,
    @SerializedName("filter_by_alert")
    val filterByAlert: Boolean,
    @SerializedName("filter_by_authentication")
    val filterByAuthentication: Boolean
)
