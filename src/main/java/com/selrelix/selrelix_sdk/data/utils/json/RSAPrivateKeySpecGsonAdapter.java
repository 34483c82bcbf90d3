/*
 * Converts an RSAPrivateKeySpec to and from a modulus field and a privateExponent field, each
 * holding a BigInteger as a decimal string. Writing places the fields between the writer's c and f
 * calls. Reading takes the two names in any order and builds a spec only when both are found.
 */
package com.selrelix.selrelix_sdk.data.utils.json;

import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.math.BigInteger;
import java.security.spec.RSAPrivateKeySpec;

import w9.b_2;
import w9.c_2;
import w9.d_2;

public class RSAPrivateKeySpecGsonAdapter extends TypeAdapter<RSAPrivateKeySpec> {

    @Override public final void c(c_2 writer, RSAPrivateKeySpec spec) throws IOException {
        writer.c();

        // A null spec still gets the opening and closing calls, with no fields written between
        // them.
        if (spec != null ) {
            writer.g("modulus");
            writer.q(spec.getModulus().toString());
            writer.g("privateExponent");
            writer.q(spec.getPrivateExponent().toString());
        }

        writer.f();
    }

    @Override public final RSAPrivateKeySpec b(b_2 reader) throws d_2 {
        String modulus = "";
        // An empty string marks a field as not yet seen, and a repeated name overwrites the
        // earlier value.
        String privateExponent = "";

        reader.b();

        while (reader.i()) {
            String token = reader.p();
            switch (token) {
                case "modulus":
                    modulus = reader.t();
                    break;
                case "privateExponent":
                    privateExponent = reader.t();
                    break;
            }
        }

        reader.f();


        // A missing or empty field gives null, so input with only a modulus returns null, and
        // non-decimal text makes the BigInteger constructor throw NumberFormatException.
        if(modulus.length() > 0 && privateExponent.length() > 0) {
            return new RSAPrivateKeySpec(new BigInteger(modulus), new BigInteger(privateExponent));
        } else {
            return null;
        }
    }
}
