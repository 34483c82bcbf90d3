/*
 * Maps a configuration version number to a creator: 6 and 7 each get their own class, and any
 * other value gets the shared EMPTY instance.
 */
package net.teldalix.did.face_auth.model;

public class ConfigFaceAuthCreatorFactory {

    private ConfigFaceAuthCreatorFactory() {
    }

    public static ConfigFaceAuthCreator getCreator(int version) {

        switch (version) {
            case 6:
                return new ConfigFaceAuthCreatorV6();
            case 7:
                return new ConfigFaceAuthCreatorV7();
        }

        return ConfigFaceAuthCreator.EMPTY;
    }
}
