/*
 * Immutable root bundling a version number, Settings, a Factor list and Localization into one
 * configuration.
 */
package com.selrelix.authenticator.model.appconfig

import com.selrelix.authenticator.model.Factor
import com.selrelix.authenticator.model.Localization
import java.util.ArrayList

data class AppConfig(val version: Int, val settings: Settings,
                     val factors: ArrayList<Factor>, val localization: Localization)
