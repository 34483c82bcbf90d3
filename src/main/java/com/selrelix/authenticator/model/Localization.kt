package com.selrelix.authenticator.model

import com.google.gson.p_2

/**
 * common is declared non-null, unlike every field of Factor.
 */
data class Localization(val common: p_2)
