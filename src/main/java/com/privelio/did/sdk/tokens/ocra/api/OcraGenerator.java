package com.privelio.did.sdk.tokens.ocra.api;

/**
 * OCRA OTP token generator
 */
public interface OcraGenerator {
}
