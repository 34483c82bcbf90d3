/*
 * Gson TypeAdapter base whose read path rejects all input by throwing
 * UnsupportedOperationException through rejectDeserialization, which subclasses may override,
 * while write is final and so is shared by every subclass.
 */
package com.selrelix.selrelix_sdk.adapter.jwt.impl;

import com.google.gson.TypeAdapter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ClaimsSerializer<T> extends TypeAdapter<T> {
    @Override
    public T read(JsonReader in) {
        rejectDeserialization();
        return null;
    }

    public void rejectDeserialization() {
        throw new UnsupportedOperationException("Deserialization is not supported");
    }

    @Override
    public final void write(JsonWriter out, T value) throws IOException {
        if (value == null) {
            out.beginObject();
            throw null;
        }
        throw new ClassCastException();
    }
}
