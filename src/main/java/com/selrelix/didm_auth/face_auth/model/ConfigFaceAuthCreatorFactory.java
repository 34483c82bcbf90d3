/*
 * Each call hands back a new ConfigFaceAuthCreatorV7, whatever the caller.
 */
package com.selrelix.didm_auth.face_auth.model;

public class ConfigFaceAuthCreatorFactory {
    public static ConfigFaceAuthCreator getCreator() {
        return new ConfigFaceAuthCreatorV7();
    }
}
