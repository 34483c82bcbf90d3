/*
 * Holds one entry with an id, a name, a status and a Definition, each field tagged with a b_2 key
 * string. Also offers a shared EMPTY placeholder whose isEmpty() returns true where every ordinary
 * instance returns false.
 */
package com.selrelix.didm_auth.common.registration.payload.response;

import t9.b_2;

public class AdditionalDefinition {
    @b_2("definition")
    private Definition registrationMethod;

    @b_2("id")
    private int id;

    @b_2("name")
    private String name;

    @b_2("status")
    private String status;

    /**
     * Anonymous subclass that only overrides isEmpty(). Its fields keep their Java defaults (null
     * and 0), so code can call isEmpty() on this non-null placeholder instead of checking for
     * null.
     */
    public final static AdditionalDefinition EMPTY = new AdditionalDefinition(){
        @Override
        public boolean isEmpty() {
            return true;
        }
    };



    public Definition getDefinition() {
        return registrationMethod;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public boolean isEmpty(){
        return false;
    }


    public void setDefinition(Definition definition) {
        this.registrationMethod = definition;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
