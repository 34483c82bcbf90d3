/*
 * Carries one domain user string; the no-argument constructor leaves it null until setDomainUser
 * assigns it.
 */
package com.selrelix.authenticator.config;

public class SessionObject {

    private String domainUser;

    public SessionObject() {
        //Default empty constructor
    }

    public String getDomainUser() {
        return domainUser;
    }

    public void setDomainUser(String domainUser) {
        this.domainUser = domainUser;
    }
}
