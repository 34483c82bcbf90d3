/*
 * Wraps a single Gson JsonObject, named common, as localization data.
 */
package com.selrelix.authenticator.model

import com.google.gson.JsonObject

data class Localization(val common: JsonObject)
