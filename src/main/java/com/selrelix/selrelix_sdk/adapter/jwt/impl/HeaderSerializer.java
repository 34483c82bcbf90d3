/*
 * Reuses ClaimsSerializer unchanged for Object values, inheriting its rejecting read and its final
 * write.
 */
package com.selrelix.selrelix_sdk.adapter.jwt.impl;

public class HeaderSerializer extends ClaimsSerializer<Object> {}
