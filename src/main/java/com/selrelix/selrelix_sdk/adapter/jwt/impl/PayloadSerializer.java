/*
 * Serializer for Object values that makes both deserialization entry points final, with each one
 * throwing UnsupportedOperationException itself.
 */
package com.selrelix.selrelix_sdk.adapter.jwt.impl;

import com.google.gson.stream.JsonReader;

public class PayloadSerializer extends ClaimsSerializer<Object> {
    @Override
    public final void rejectDeserialization() {
        throw new UnsupportedOperationException("Deserialization is not supported");
    }

    @Override
    public final Object read(JsonReader in) {
        throw new UnsupportedOperationException("Deserialization is not supported");
    }
}
