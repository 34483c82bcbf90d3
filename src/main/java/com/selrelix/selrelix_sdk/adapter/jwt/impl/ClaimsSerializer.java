package com.selrelix.selrelix_sdk.adapter.jwt.impl;

import com.google.gson.TypeAdapter;

import w9.b_2;
import w9.c_2;

public class ClaimsSerializer<T> extends TypeAdapter<T> {
    @Override
    public T b(b_2 in) {
        // Reading is unsupported: the default rejectDeserialization throws, so the return below is
        // never reached.
        rejectDeserialization();
        return null;
    }

    /**
     * Subclasses may override this hook, but the default always throws rather than producing a
     * value.
     */
    public void rejectDeserialization() {
        throw new UnsupportedOperationException("Deserialization is not supported");
    }

    @Override
    public final void c(c_2 out, T value) {
        if (value == null) {
            out.c();
            throw null;
        }
        throw new ClassCastException();
    }
}
