package com.selrelix.authenticator.model.appconfig

import t9.b_2

/**
 * All three flags are required and non-null.
 */
data class Inbox(
    val enabled: Boolean,
    @b_2("filter_by_alert")
    val filterByAlert: Boolean,
    @b_2("filter_by_authentication")
    val filterByAuthentication: Boolean
)
