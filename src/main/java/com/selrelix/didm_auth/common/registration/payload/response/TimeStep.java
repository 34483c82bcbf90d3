/*
 * Immutable pair of an integer value and a type string; the constructor takes the value first and
 * the type second.
 */
package com.selrelix.didm_auth.common.registration.payload.response;

import t9.b_2;

public class TimeStep {
    @b_2("type")
    private final String type;

    @b_2("value")
    private final int value;

    public TimeStep(int value, String type){
        this.value = value;
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public int getValue() {
        return value;
    }

}
