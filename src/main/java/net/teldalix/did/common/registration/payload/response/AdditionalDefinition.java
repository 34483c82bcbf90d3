package net.teldalix.did.common.registration.payload.response;

import net.teldalix.did.config.ServerUrlSource;

/**
 * Object used for handling the additional definition data for authentication needs.
 */
public class AdditionalDefinition implements ServerUrlSource {

    /**
     * Empty AdditionalDefinition object instance.
     */
    public static final AdditionalDefinition EMPTY = new EmptyAdditionalDefinition();

    public int id;
    /**
     * Must match a handler key such as "Mobile Token" exactly for this definition to be
     * dispatched.
     */
    public String name;
    public String status;
    /**
     * Read by MobileTokenHandler. If this is null, it falls back to empty settings and saves
     * nothing.
     */
    public Definition definition;

    /**
     * Check if the current instance is empty. Returns false by default, the exception will be EmptyAdditionalDefinition.
     *
     * @return true if the object is part of the EmptyAdditionalDefinition, else false.
     */
    public boolean isEmpty(){
        return false;
    }
}
