/*
 * Accepts a header element only when it is a p_2 and otherwise throws a RuntimeException. It then
 * looks up the alg, typ, cty and kid members and calls t on each one that is present and not an
 * o_2. Whatever the member values are, the result is a new EmptySerializable.
 */
package com.selrelix.selrelix_sdk.adapter.jwt.serializable;

import com.google.gson.Gson;
import com.google.gson.l_2;
import com.google.gson.m_2;
import com.google.gson.o_2;
import com.google.gson.p_2;

import app.push.account.EmptySerializable;

public class HeaderDeserializer implements l_2 {
    @Override
    public final Object a(m_2 je) {
        m_2 element = je;
        if (!(element instanceof p_2)) {
            throw new RuntimeException("Parsing the Header's JSON resulted in a non-object structure");
        }
        p_2 jObj = element.h();
        // A null lookup or an o_2 value skips the t call, and the same check repeats for typ, cty
        // and kid below.
        m_2 alg = jObj.u("alg");
        if (alg != null && !(alg instanceof o_2)) {
            alg.t();
        }
        m_2 typ = jObj.u("typ");
        if (typ != null && !(typ instanceof o_2)) {
            typ.t();
        }
        m_2 cty = jObj.u("cty");
        if (cty != null && !(cty instanceof o_2)) {
            cty.t();
        }
        m_2 kid = jObj.u("kid");
        if (kid != null && !(kid instanceof o_2)) {
            kid.t();
        }
        new Gson();
        return new EmptySerializable();
    }
}
