/*
 * Time step size; the generator divides epoch milliseconds by value times the unit length, so 30
 * SECONDS gives 30000-millisecond steps.
 */
package com.privelio.did.sdk.tokens.ocra.model;

public class TimeStamp {

    private TimeStampUnit unit;
    private int value;

    public TimeStamp(TimeStampUnit unit, int value) {
        this.unit = unit;
        this.value = value;
    }

    public TimeStampUnit getUnit() {
        return unit;
    }

    public int getValue() {
        return value;
    }
}
